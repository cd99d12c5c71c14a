/*
 * Drives an opened viewer with synthetic touches and checks what reaches the engine through the
 * strings `c.info` reports. The link test rests a finger on the page and then plays the engine's
 * part by hand, setting the outline's bounds and showing it. It then reads a pixel from the
 * outline's own rendered view and moves the finger away. The scroll bar test gives the page
 * surface a size and a 1000 by 2000 scroll area, enters comment mode so the bar shows, and drags
 * its thumb near the right edge.
 */
package oz.viewer.ui.main.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static oz.viewer.ui.main.overlay.Chrome.drag;
import static oz.viewer.ui.main.overlay.Chrome.later;
import static oz.viewer.ui.main.overlay.Chrome.tap;
import static oz.viewer.ui.main.overlay.Chrome.touch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.main.OZPageView;

/** A link outlined where the finger rests, and the scroll bar's thumb dragged. */
@RunWith(RobolectricTestRunner.class)
public class LinkAndScrollBarTest {

	/**
	 * Renders the view into a new ARGB bitmap of its current size, so the view must already be
	 * laid out; a zero width or height makes `createBitmap` throw.
	 */
	static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void aFingerOnALinkOutlinesItUntilThePageMoves() throws Exception {
		Chrome c = Chrome.open();
		View frame = c.started.frame();
		long down = SystemClock.uptimeMillis();
		touch(frame, down, down, MotionEvent.ACTION_DOWN, 100, 150);
		// The finger's down point is reported as "x,y", here "100,150".
		assertEquals("100,150", c.info("link:at"));
		// the engine outlines the link found there
		c.overlay.getLink().setBounds(1, 80, 140, 200, 170);
		c.overlay.getLink().show();
		later(10);
		// The sampled point (80,155) uses the 80 and falls between the 140 and 170 given to
		// `setBounds`.
		assertEquals(0xbbffa500, draw(c.overlay.getLink().getView()).getPixel(80, 155));

		// The down time stays the same and the event is 50 ms later and 100 pixels lower, so the
		// gesture continues as a move and the reported link point becomes an empty string.
		touch(frame, down, down + 50, MotionEvent.ACTION_MOVE, 100, 250);
		assertEquals("", c.info("link:at"));
	}

	@Test
	public void theBigScrollBarsThumbScrollsThePageInCommentMode() throws Exception {
		Chrome c = Chrome.open();
		OZPageView page = c.started.page();
		// the surface gets its size; the engine lays the report out and hands the page to the bars
		page.surfaceChanged(null, PixelFormat.RGBA_8888, page.getWidth(), page.getHeight());
		page.setScrollSize(1000, 2000);
		c.overlay.getScrollManager().setPageView(page);
		c.overlay.getIconToolbar().setButtonTypeVisibility(AToolbarManager.BUTTON_TYPE_COMMENT, true);
		c.overlay.getIconToolbar().show();
		tap(c.find(ACommentButtonInfo.COMMENT_BTN_OPEN));
		assertTrue(c.overlay.getScrollManager().getView().isShown());
		draw(c.started.frame());

		// The drag runs six pixels inside the page's right edge, from y 2 through 52 to 102, so
		// the finger travels 100 pixels.
		drag(c.started.frame(), page.getWidth() - 6, 2, page.getWidth() - 6, 52, page.getWidth() - 6, 102);
		assertTrue(page.getScrollPositionY() > 100);
		// The reported scroll is "x,y" with x still 0 and y equal to the page's own rounded
		// position, and a scrolling flag of "0" follows the drag.
		assertEquals("0," + Math.round(page.getScrollPositionY()), c.info("page:scroll"));
		assertEquals("0", c.info("page:scrolling"));
	}
}
