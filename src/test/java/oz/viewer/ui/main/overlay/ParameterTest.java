/*
 * Feeds the parameter bar one text box and one combo box, changes both, and presses find. It then
 * checks that each value and exactly one rebind reach the engine.
 */
package oz.viewer.ui.main.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static oz.viewer.ui.main.overlay.Chrome.later;
import static oz.viewer.ui.main.overlay.Chrome.tap;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The report parameters bar sends each typed or chosen value, then a rebind. */
@RunWith(RobolectricTestRunner.class)
public class ParameterTest {

	@Test
	public void typedAndChosenValuesReachTheEngineOnFind() throws Exception {
		Chrome c = Chrome.open();
		AParameterManager bar = c.overlay.getParameter();
		// the engine hands over the report's parameters; the bar opens by itself
		bar.addTextBoxData("Year", "year", "2023", 50);
		// Labels and values are lists split on "$OZ$", and "N" is the starting value.
		bar.addCommboBoxData("Region", "region", "North$OZ$South", "N$OZ$S", 50, "N");
		later(10);
		assertTrue(bar.getView().isShown());
		// Prefixing "0" lets an empty answer parse as 0, while "3" becomes "03", which is 3.
		int rebinds = Integer.parseInt("0" + c.info("parameter:rebinds"));

		EditText year = (EditText) ((ParameterData) bar.mDatas.get(0)).getFocusView();
		year.setText("2024");
		((Spinner) ((ParameterData) bar.mDatas.get(1)).getFocusView()).setSelection(1);
		tap(bar.getView().findViewById(2));

		assertEquals("2024", c.info("parameter:year"));
		assertEquals("S", c.info("parameter:region"));
		assertEquals(String.valueOf(rebinds + 1), c.info("parameter:rebinds"));
	}
}
