/*
 * Drives a placed ICCheckWnd and reads the value the engine keeps as "check:value", or the box's
 * own m_isChecked. Plain taps toggle the value. In e-form mode with box type 1, the prev/next call
 * opens a dialog, and the test touches that dialog's first list row directly. Each test starts
 * from an unchecked box, so the value expected after one toggle is known.
 */
package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.viewer.android.app.StartedViewer;

/** The check box the engine puts on a page. */
@RunWith(RobolectricTestRunner.class)
public class ICCheckWndTest {

	@Test
	public void eachTapTogglesTheValueTheEngineKeeps() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICCheckWnd check = OnPage.place(started, new ICCheckWnd(started.activity));
		check.setComponentText("I agree");
		check.setComponentChecked(false);

		// From false, the first tap must give "true" and the second "false". Checking after each
		// tap shows that a tap toggles the value rather than setting it.
		OnPage.tap(check);
		assertEquals("true", started.viewer().GetInformation("check:value"));
		OnPage.tap(check);
		assertEquals("false", started.viewer().GetInformation("check:value"));
	}

	/** Opened by prev/next in its dialog, a toggled box that is cancelled keeps its value. */
	@Test
	public void cancelledDialogPutsTheValueBack() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICCheckWnd check = OnPage.place(started, new ICCheckWnd(started.activity));
		check.setComponentText("I agree");
		check.setComponentChecked(false);
		check.setIsEform(true);
		check.setCheckBoxType(1);

		// The idle after the prev/next call lets the dialog's list lay out, so that getChildAt(0)
		// finds a row.
		check.OnShowPrevNextClick();
		StartedViewer.idle();
		ViewGroup row = (ViewGroup) check.listView.getChildAt(0);
		// A lone ACTION_UP at (1, 1), with no DOWN before it, counts as a tap on the row's second
		// child and must check the box.
		row.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		OnPage.later();
		assertTrue(check.m_isChecked);
		// Clicking the first view OnPage.buttons finds for 11230 must undo the toggle, both in the
		// box's field and in the engine's value.
		OnPage.buttons(11230).get(0).performClick();
		StartedViewer.idle();

		assertFalse(check.m_isChecked);
		assertEquals("false", started.viewer().GetInformation("check:value"));
	}

	/** Pressing a row in the dialog, dragging more than 5 px and lifting is a drag, not a tap. */
	@Test
	public void dragAcrossTheRowLeavesTheValue() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICCheckWnd check = OnPage.place(started, new ICCheckWnd(started.activity));
		check.setComponentText("I agree");
		check.setComponentChecked(false);
		check.setIsEform(true);
		check.setCheckBoxType(1);

		check.OnShowPrevNextClick();
		StartedViewer.idle();
		ViewGroup row = (ViewGroup) check.listView.getChildAt(0);
		// Down at y 1, move to y 30, then up there: a 29 px movement, well past the 5 px limit, so
		// the up ends a drag and m_isChecked stays false.
		row.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		row.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 1, 30, 0));
		row.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 1, 30, 0));
		OnPage.later();

		assertFalse(check.m_isChecked);
	}
}
