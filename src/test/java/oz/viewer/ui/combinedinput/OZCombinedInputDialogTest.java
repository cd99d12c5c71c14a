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
 * Job 71: the combined input dialog over the opened viewer. The engine makes it and gives it the
 * form's checks, choices and sign rows; when it closes, the engine reads the rows' answers.
 */
@RunWith(RobolectricTestRunner.class)
public class OZCombinedInputDialogTest {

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
		List buttons = all(dialog.getWindow().getDecorView(), Button.class, new ArrayList());
		((Button) buttons.get(buttons.size() - 1)).performClick();
		StartedViewer.idle();

		List rows = input.getCompLayout();
		assertEquals(3, rows.size());
		assertTrue(((OZCombinedCheck) rows.get(0)).isChecked());
		assertTrue(((OZCombinedRadio) rows.get(1)).isCheckedAgree());
		assertTrue(((OZCombinedSign) rows.get(2)).isChecked());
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
		dialog.findViewById(radio.DISAGREE_ID).performClick();

		assertFalse(((CheckBox) dialog.findViewById(input.AGREE_ID)).isChecked());
		assertFalse(((CheckBox) dialog.findViewById(input.DISAGREE_ID)).isChecked());
		assertTrue(radio.isCheckedDisagree() && !radio.isCheckedAgree());
		dialog.cancel();
		OZCombinedInputDialog.unlockDeviceRotation(started.activity);
	}

	static List all(View view, Class type, List found) {
		if (type.isInstance(view))
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all(((ViewGroup) view).getChildAt(i), type, found);
		return found;
	}
}
