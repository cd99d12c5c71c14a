/*
 * Opens the memo dialogs the way the engine would and checks the text and font that reach it
 * through `c.info`. Each test goes through `open`, which sets the memo as editable and
 * restyleable, gives it a caption and a size-10 font, and shows the menu dialog. Taps are on
 * numeric view ids inside `mDialogLabel`, `mDialogFont` and `mDialogColorPicker`. The font dialog
 * and the colour picker send their choice only after a back press followed by `later`.
 */
package oz.viewer.ui.main.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static oz.viewer.ui.main.overlay.Chrome.tap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page memo written and applied, and its font set, through the memo dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MemoTest {

	/** The engine opens the dialog of a memo that may be edited and restyled. */
	static AMemoController open(Chrome c, String caption) {
		AMemoController memo = c.overlay.getMemoController();
		memo.setProperties(true, true, true);
		memo.setLabelCaption(caption);
		// Size 10 is the third argument here but the first field of "memo:font", as the colour
		// test's "10,0,0,…" shows.
		memo.setFont(0, 0, 10, 0);
		memo.openMenuDialog();
		return memo;
	}

	@Test
	public void aMemoIsWrittenAppliedAndSetInBoldAtTwenty() throws Exception {
		Chrome c = Chrome.open();
		AMemoController memo = open(c, "Old note");
		memo.m_labelEditText.setText("Check totals");
		// Id 1002 applies the typed text, sends it and closes the label dialog.
		tap(memo.mDialogLabel.findViewById(1002));
		assertEquals("Check totals", c.info("memo:text"));
		assertFalse(memo.mDialogLabel.isShowing());

		// The memo is opened again because applying closed the label dialog.
		memo = open(c, "Check totals");
		tap(memo.mDialogLabel.findViewById(1200));
		assertTrue(memo.mDialogFont.isShowing());
		tap(memo.mDialogFont.findViewById(1211));
		tap(memo.mDialogFont.findViewById(2020));
		memo.mDialogFont.onBackPressed();
		Chrome.later(10);
		// Starting from 10,0,0,0, the two taps leave size 20 and the second field 1, while the
		// text applied earlier is unchanged.
		assertEquals("20,1,0,0", c.info("memo:font"));
		assertEquals("Check totals", c.info("memo:text"));
	}

	@Test
	public void cancelPutsBackTheTextTheMemoHadAndSendsNothing() throws Exception {
		Chrome c = Chrome.open();
		AMemoController memo = open(c, "Kept note");
		String before = c.info("memo:text");
		memo.m_labelEditText.setText("Typed over");
		// Id 1001 cancels: the edit field returns to the caption it was opened with, and
		// "memo:text" keeps the value read before typing.
		tap(memo.mDialogLabel.findViewById(1001));
		assertEquals("Kept note", memo.m_labelEditText.getText().toString());
		assertEquals(before, c.info("memo:text"));
	}

	/**
	 * Depth-first, parent before children, returns the first `SeekBar` found or null. Views that
	 * are not groups skip the loop.
	 */
	static SeekBar firstSeekBar(View view) {
		if (view instanceof SeekBar)
			return (SeekBar) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			SeekBar found = firstSeekBar(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void aFontColourMixedInTheColourPickerReachesTheEngine() throws Exception {
		Chrome c = Chrome.open();
		AMemoController memo = open(c, "Note");
		tap(memo.mDialogLabel.findViewById(1200));
		tap(memo.mDialogFont.findViewById(1278));
		assertTrue(memo.mDialogColorPicker.isShowing());
		// the red bar moved to 200
		firstSeekBar(memo.mDialogColorPicker.getWindow().getDecorView()).setProgress(200);
		memo.mDialogColorPicker.onBackPressed();
		Chrome.later(10);
		// A red value of 200 packs into bits 16 to 23 of the colour field, so the engine gets 200
		// << 16, which is 13107200.
		assertEquals("10,0,0," + (200 << 16), c.info("memo:font"));
	}
}
