/*
 * Runs the numeric up/down the engine puts on a page through its dialog and reads the engine's
 * value afterwards. Each test places the component, opens its dialog with a tap, changes the value
 * with the plus button or by typing, then confirms with the dialog's positive button.
 */
package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.viewer.android.app.StartedViewer;

/** The numeric up/down the engine puts on a page. */
@RunWith(RobolectricTestRunner.class)
public class ICNumericUpDownWndTest {

	/**
	 * Each test starts at 5 in the range 0 to 10 with a step of 1. One plus press should give 6,
	 * and a typed 15 lies over the maximum.
	 */
	private static ICNumericUpDownWnd numeric(StartedViewer started) {
		ICNumericUpDownWnd numeric = OnPage.place(started, new ICNumericUpDownWnd(started.activity));
		numeric.setIsEform(true);
		numeric.setComponentText("5");
		numeric.setMinValue(0);
		numeric.setMaxValue(10);
		numeric.setUpDownValue(1);
		return numeric;
	}

	/**
	 * After the positive button is clicked, the viewer idles so the work the click posted has run
	 * before the test reads the engine.
	 */
	private static void ok() {
		((AlertDialog) OnPage.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartedViewer.idle();
	}

	@Test
	public void plusStepsTheValueUp() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICNumericUpDownWnd numeric = numeric(started);

		OnPage.tap(numeric);
		// Only a down event is sent. That is enough for the plus button to add the step once: 5 +
		// 1 = 6.
		numeric.OZButtonPlus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ok();

		assertEquals("6", started.viewer().GetInformation("numeric:value"));
	}

	@Test
	public void typedValueOverTheMaximumIsSentAsTheMaximum() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICNumericUpDownWnd numeric = numeric(started);

		OnPage.tap(numeric);
		// 15 is over the maximum of 10, so the engine is expected to receive 10 after confirm.
		numeric.numberEdit.setText("15");
		ok();

		assertEquals("10", started.viewer().GetInformation("numeric:value"));
	}
}
