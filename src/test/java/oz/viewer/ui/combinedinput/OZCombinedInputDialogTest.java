/*
 * Robolectric tests for the combined input dialog over an opened viewer. make builds a dialog with
 * header properties and three rows. Component types 53, 81 and 57 come back as OZCombinedCheck,
 * OZCombinedRadio and OZCombinedSign, in the order given. Ticking the agree-all box answers every
 * row, and the last button closes the dialog. A row answered the other way clears both all-boxes.
 * With the name fields set, one sign row gives two pads, and drawn strokes show up as their
 * component data. Every test ends with unlockDeviceRotation on the activity.
 */
package oz.viewer.ui.combinedinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.viewer.android.app.StartedViewer;

/**
 * The combined input dialog over the opened viewer. The engine makes it and gives it the
 * form's checks, choices and sign rows; when it closes, the engine reads the rows' answers.
 */
@RunWith(RobolectricTestRunner.class)
public class OZCombinedInputDialogTest {

	/**
	 * init runs before any property call. Rows are indexed by the first value of each
	 * setCompProperties array, and getCompLayout returns them in that order.
	 */
	static OZCombinedInputDialog make(StartedViewer started) {
		OZCombinedInputDialog input = new OZCombinedInputDialog(started.activity, started.frame());
		input.init();
		input.setProperties(new Object[] {"Agreements", "All of them", "", "", "Sign here", "", "", "", "", "3", false, false, null, null});
		input.setCompProperties(new Object[] {0, 53, 0, "Terms", "I agree to the terms", true, ""});
		input.setCompProperties(new Object[] {1, 81, 0, "", "Send me offers", false, ""});
		input.setCompProperties(new Object[] {2, 57, 1, "", "I sign the contract", false, "defaultsign_1"});
		return input;
	}

	@Test
	public void agreeingToAllAnswersEveryRowAndOkCloses() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZCombinedInputDialog input = make(started);
		Dialog dialog = input.showDialog();

		dialog.findViewById(input.AGREE_ID).performClick();
		// The last Button found in depth-first order is pressed as the closing button, so the test
		// depends on its place in the view tree.
		List buttons = all(dialog.getWindow().getDecorView(), Button.class, new ArrayList());
		((Button) buttons.get(buttons.size() - 1)).performClick();
		StartedViewer.idle();

		List rows = input.getCompLayout();
		assertEquals(3, rows.size());
		assertTrue(((OZCombinedCheck) rows.get(0)).isChecked());
		assertTrue(((OZCombinedRadio) rows.get(1)).isCheckedAgree());
		assertTrue(((OZCombinedSign) rows.get(2)).isChecked());
		// The expected 2 is the same number given as this row's first property.
		assertEquals(2, ((OZCombinedSign) rows.get(2)).getDFIndex());
		assertFalse(dialog.isShowing());
		OZCombinedInputDialog.unlockDeviceRotation(started.activity);
	}

	@Test
	public void aRowAnsweredOtherwiseClearsTheAllBoxes() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZCombinedInputDialog input = make(started);
		Dialog dialog = input.showDialog();

		dialog.findViewById(input.AGREE_ID).performClick();
		OZCombinedRadio radio = (OZCombinedRadio) input.getCompLayout().get(1);
		// Disagreeing on the radio row after agree-all is the case that must clear both all-boxes.
		dialog.findViewById(radio.DISAGREE_ID).performClick();

		assertFalse(((CheckBox) dialog.findViewById(input.AGREE_ID)).isChecked());
		assertFalse(((CheckBox) dialog.findViewById(input.DISAGREE_ID)).isChecked());
		assertTrue(radio.isCheckedDisagree() && !radio.isCheckedAgree());
		dialog.cancel();
		OZCombinedInputDialog.unlockDeviceRotation(started.activity);
	}

	@Test
	public void theSignsWrittenInTheDialogAreTheEnginesToRead() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZCombinedInputDialog input = new OZCombinedInputDialog(started.activity, started.frame());
		input.init();
		// Compared with make, this header fills the name and sign labels and sets the first flag
		// true. With it, getSign below yields two pads for the single sign row.
		input.setProperties(new Object[] {"Agreements", "All of them", "", "", "Sign here", "Name", "", "name", "sign", "3", true, false, null, null});
		input.setCompProperties(new Object[] {0, 57, 1, "Contract", "I sign the contract", true, "defaultsign_1"});
		input.showDialog();

		List pads = input.getSign();
		assertEquals(2, pads.size());
		for (Object pad : pads) {
			// The first OZSignView inside each pad's simpler sign view receives the touches.
			oz.client.shape.ui.OZSignView view = (oz.client.shape.ui.OZSignView) all(((OZCombinedSignWnd) pad).getSignPad().getSimplerSignView(), oz.client.shape.ui.OZSignView.class, new ArrayList()).get(0);
			long t = android.os.SystemClock.uptimeMillis();
			// One stroke: down at (10,10), a move to (60,40) after 20 ms, then up at (90,30) after
			// 40 ms.
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 90, 30, 0));
		}
		StartedViewer.idle();

		assertTrue(((OZCombinedSignWnd) pads.get(0)).getSignPad().getComponentData().length() > 0);
		assertTrue(((OZCombinedSignWnd) pads.get(1)).getSignPad().getComponentData().length() > 0);
		OZCombinedInputDialog.unlockDeviceRotation(started.activity);
	}

	/**
	 * Collects every view of the given type in pre-order, with a parent before its children, and
	 * returns the same list it was given.
	 */
	static List all(View view, Class type, List found) {
		if (type.isInstance(view))
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all(((ViewGroup) view).getChildAt(i), type, found);
		return found;
	}
}
