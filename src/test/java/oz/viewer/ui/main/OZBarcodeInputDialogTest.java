/*
 * Robolectric tests of entering a barcode text box's value by hand. keypadOpened() places an
 * ICEditWnd set to barcode mode on the page and taps it to open the scan view m_cap. It then
 * creates the camera preview's surface by hand and clicks the first Button in the scan view, which
 * opens the input dialog. The tests check that a typed value reaches the engine, the box and the
 * scan view's result field, and that the clear button empties it.
 */
package oz.viewer.ui.main;

import static org.junit.Assert.assertEquals;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.OnPage;
import oz.viewer.android.app.StartedViewer;

/** A barcode text box's value typed by hand in the barcode input dialog. */
@RunWith(RobolectricTestRunner.class)
public class OZBarcodeInputDialogTest {

	/**
	 * The search is depth-first and returns the first Button found, or null.
	 */
	private static Button button(View view) {
		if (view instanceof Button)
			return (Button) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	/** Opens the barcode text box's scan dialog and, with its keypad button, the input dialog. */
	private static ICEditWnd keypadOpened(StartedViewer started) {
		// the device plays the scan dialog's beep
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ICEditWnd box = OnPage.place(started, new ICEditWnd(started.activity));
		box.setEditType(ICEditWnd.EDIT_TYPE_BARCODE);
		OnPage.tap(box);
		// the window system creates the camera preview's surface
		box.m_cap.surfaceCreated(((SurfaceView) box.m_cap.getChildAt(0)).getHolder());
		// The keypad button is taken as the first Button in the scan view.
		button(box.m_cap).performClick();
		StartedViewer.idle();
		return box;
	}

	@Test
	public void typedBarcodeReachesTheEngineAndTheScanDialog() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = keypadOpened(started);

		box.m_barcodeEditText.setText("4901234");
		// Confirming the input dialog sends the value to all three places checked below.
		OnPage.confirm();

		assertEquals("4901234", started.viewer().GetInformation("edit:value"));
		assertEquals("4901234", box.m_text);
		assertEquals("4901234", box.m_cap.getResultEdit().getText().toString());
	}

	@Test
	public void clearButtonEmptiesTheValue() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = keypadOpened(started);

		box.m_barcodeEditText.setText("4901234");
		// The first button registered under id 11230 clears both the engine's value and the input
		// field.
		OnPage.buttons(11230).get(0).performClick();

		assertEquals("", started.viewer().GetInformation("edit:value"));
		assertEquals("", box.m_barcodeEditText.getText().toString());
	}
}
