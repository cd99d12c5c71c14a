/*
 * Robolectric tests for the engine's parameter dialog. openParameters fills the view with two
 * keys, and a value for the first only, then shows it in a title-less Dialog. The tests then type
 * values and press a button. Apply, the second button, is expected to store each value as
 * parameter:<key>; Cancel, the first button, leaves the stored value as it was and sets
 * m_isCanceled.
 */
package oz.viewer.ui.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Window;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.viewer.android.app.StartedViewer;

/** The parameter dialog the engine opens before it binds the report. */
@RunWith(RobolectricTestRunner.class)
public class OZCParameterViewTest {

	/** The engine's parameter dialog with the report's two parameters and their values. */
	private static OZCParameterView openParameters(StartedViewer started) {
		OZCParameterView params = new OZCParameterView(started.activity);
		// init(2) sizes the view for two parameters, and keys and values are then set by index;
		// dept gets no value.
		params.init(2);
		params.UpdateKeyData(0, "year");
		params.UpdateValueData(0, "2023");
		params.UpdateKeyData(1, "dept");
		// showDialog runs before the Dialog is attached and shown, the same order the other dialog
		// tests use.
		params.showDialog();
		Dialog dialog = new Dialog(started.activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		params.setDialog(dialog);
		Views.show(dialog, params);
		return params;
	}

	@Test
	public void theValuesTypedReachTheEngineOnApply() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZCParameterView params = openParameters(started);

		Views.type(params.u_valueEdit[0], "2024");
		Views.type(params.u_valueEdit[1], "sales");
		// The second button applies the values, so the engine holds both typed values under their
		// keys and the view is not marked cancelled.
		Views.click(Views.get(params, Button.class, 1));

		assertEquals("2024", started.viewer().GetInformation("parameter:year"));
		assertEquals("sales", started.viewer().GetInformation("parameter:dept"));
		assertFalse(params.m_isCanceled);
		assertFalse(params.m_dialog.isShowing());
	}

	@Test
	public void cancelKeepsNoValue() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZCParameterView params = openParameters(started);
		// The value is read before typing so that Cancel can be checked against it and not against
		// a fixed string.
		String kept = started.viewer().GetInformation("parameter:year");

		Views.type(params.u_valueEdit[0], "1999");
		Views.click(Views.get(params, Button.class, 0));

		assertTrue(params.m_isCanceled);
		assertFalse(params.m_dialog.isShowing());
		assertEquals(kept, started.viewer().GetInformation("parameter:year"));
	}
}
