package oz.viewer.ui.main.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static oz.viewer.ui.main.overlay.Chrome.drag;
import static oz.viewer.ui.main.overlay.Chrome.tap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/** Job 73 (and job 40's undo and redo): comments drawn on the page, undone, redone and cleared. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	static Chrome openCommentMode() throws Exception {
		Chrome c = Chrome.open();
		c.overlay.getIconToolbar().setButtonTypeVisibility(AToolbarManager.BUTTON_TYPE_COMMENT, true);
		c.overlay.getIconToolbar().show();
		tap(c.find(ACommentButtonInfo.COMMENT_BTN_OPEN));
		return c;
	}

	static View button(Chrome c, int id) {
		return c.overlay.getCommentManager().getBaseView().getBottomBar().getToolbarButton(id);
	}

	static void answer(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.getButton(which).performClick();
		Chrome.later(10);
	}

	@Test
	public void twoStrokesAreDrawnUndoneRedoneAndClearedAfterAConfirmation() throws Exception {
		Chrome c = openCommentMode();
		View frame = c.started.frame();
		drag(frame, 50, 150, 100, 150, 150, 160);
		drag(frame, 50, 250, 100, 260);
		assertEquals("1", c.info("comment:page"));
		int strokes = Integer.parseInt(c.info("comment:strokes"));
		// the engine refreshes the bar after the strokes
		c.overlay.getScreenToolController().updateBottomBar();
		assertTrue(button(c, 3).isEnabled());

		tap(button(c, 3));
		assertEquals(String.valueOf(strokes - 1), c.info("comment:strokes"));
		tap(button(c, 4));
		assertEquals(String.valueOf(strokes), c.info("comment:strokes"));

		int clears = Integer.parseInt("0" + c.info("comment:clears"));
		tap(button(c, 2));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", c.info("comment:strokes"));
		assertEquals(String.valueOf(clears + 1), c.info("comment:clears"));
	}

	@Test
	public void aClearNotConfirmedKeepsTheStrokesAndAnUndoWithNothingLeftDoesNothing() throws Exception {
		Chrome c = openCommentMode();
		drag(c.started.frame(), 50, 150, 100, 150);
		String strokes = c.info("comment:strokes");
		tap(button(c, 2));
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(strokes, c.info("comment:strokes"));

		tap(button(c, 2));
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(button(c, 3));
		assertEquals("0", c.info("comment:strokes"));
		assertEquals("0", c.info("comment:undone"));
	}
}
