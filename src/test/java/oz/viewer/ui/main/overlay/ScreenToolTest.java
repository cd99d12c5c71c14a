/*
 * Checks that the icon toolbar's comment buttons move the screen tool between comment and hand
 * mode. Each change is also reported to the comment manager and reflected in which button and bar
 * show.
 */
package oz.viewer.ui.main.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static oz.viewer.ui.main.overlay.Chrome.tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The comment button switches the screen tool between hand and comment mode. */
@RunWith(RobolectricTestRunner.class)
public class ScreenToolTest {

	@Test
	public void theCommentButtonOpensTheCommentBarAndClosesIt() throws Exception {
		Chrome c = Chrome.open();
		// the engine shows the comment button
		c.overlay.getIconToolbar().setButtonTypeVisibility(AToolbarManager.BUTTON_TYPE_COMMENT, true);
		c.overlay.getIconToolbar().show();

		tap(c.find(ACommentButtonInfo.COMMENT_BTN_OPEN));
		assertTrue(c.overlay.getScreenToolController().isCommentMode());
		// In comment mode, "screenTool:mode" is "1" and the comment side reports "handMode" as
		// "0"; the open button hides once the comment bar shows.
		assertEquals("1", c.info("screenTool:mode"));
		assertEquals("0", c.info("comment:handMode"));
		assertTrue(c.overlay.getCommentManager().getView().isShown());
		assertFalse(c.find(ACommentButtonInfo.COMMENT_BTN_OPEN).isShown());

		tap(c.find(ACommentButtonInfo.COMMENT_BTN_CLOSE));
		assertTrue(c.overlay.getScreenToolController().isHandMode());
		// Closing reverses every value: mode "0", hand mode "1", and the comment bar hidden.
		assertEquals("0", c.info("screenTool:mode"));
		assertEquals("1", c.info("comment:handMode"));
		assertFalse(c.overlay.getCommentManager().getView().isShown());
	}
}
