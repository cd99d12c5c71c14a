package oz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static oz.viewer.ui.main.overlay.Chrome.drag;
import static oz.viewer.ui.main.overlay.Chrome.later;
import static oz.viewer.ui.main.overlay.Chrome.pinch;
import static oz.viewer.ui.main.overlay.Chrome.touch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.api.OZReportCommandListener;
import oz.client.shape.ui.OnPage;
import oz.viewer.ui.main.AViewPager;
import oz.viewer.ui.main.ViewPagerAdapter;
import oz.viewer.ui.main.overlay.Chrome;

/** The user scrolls, zooms and flips the report's pages, which the engine draws. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {

	/** The display's frames for a while: each draws the screen. */
	static void frames(View screen) {
		for (int i = 0; i < 10; i++) {
			screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
			later(50);
		}
	}

	/** Two quick taps at a point. */
	static void doubleTap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
		touch(view, t, t + 50, MotionEvent.ACTION_UP, x, y);
		touch(view, t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
		touch(view, t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
		later(400);
	}

	@After
	public void forgetTheDocument() {
		OnPage.tell("page:zoomByDoubleTap", null);
	}

	@Test
	public void aDragScrollsThePageAndAPinchZoomsIt() throws Exception {
		Chrome c = Chrome.open();
		OZPageView page = c.started.page();
		// the engine lays the report out larger than the screen
		page.setScrollSize(1000, 2000);

		drag(page, 160, 400, 160, 300, 160, 200, 160, 100);
		assertEquals(300, page.getScrollPositionY(), 0.5);
		assertEquals("0,300", c.info("page:scroll"));
		assertEquals("0", c.info("page:scrolling"));

		pinch(page, 160, 200, 250, 500);
		assertTrue(page.getZoomScale() > 1.5f);
		assertEquals(String.valueOf(Math.round(page.getZoomScale() * 100)), c.info("page:zoom"));
		assertEquals("0", c.info("page:zooming"));
	}

	@Test
	public void aTouchThatHardlyMovesIsATapNotAScroll() throws Exception {
		Chrome c = Chrome.open();
		OZPageView page = c.started.page();
		page.setScrollSize(1000, 2000);

		drag(page, 100, 100, 101, 101);
		assertEquals(0, page.getScrollPositionY(), 0);
		assertEquals("101,101", c.info("page:tap"));
	}

	@Test
	public void aDoubleTapZoomsInAboutThePointAndTheNextOneBackOut() throws Exception {
		Chrome c = Chrome.open();
		OZPageView page = c.started.page();
		// the document zooms by double tap; the engine lays its page out to the view's width
		OnPage.tell("page:zoomByDoubleTap", "1");
		page.setScrollSize(page.getWidth(), 2000);

		doubleTap(page, 100, 150);
		assertEquals(2, page.getZoomScale(), 0.01);
		// the point stays under the finger
		assertEquals(100, page.getScrollPositionX(), 0.5);
		assertEquals(150, page.getScrollPositionY(), 0.5);
		assertEquals("100,150", c.info("page:doubleTap"));

		doubleTap(page, 100, 150);
		assertEquals(1, page.getZoomScale(), 0.01);
		assertEquals(0, page.getScrollPositionY(), 0.5);
	}

	@Test
	public void aSwipeFlipsToTheNextPageWhichIsDrawnThen() throws Exception {
		Chrome c = Chrome.open();
		// a host that lets the pages move (the demo's listener refuses every move)
		c.started.viewer().setListener(new OZReportCommandListener() {
		});
		MainFrameView frame = c.started.frame();
		// the engine shows three pages one at a time in a pager under the overlay
		AViewPager pager = new AViewPager(frame.getContext());
		ViewPagerAdapter adapter = new ViewPagerAdapter(frame.getContext());
		for (int i = 0; i < 3; i++)
			adapter.addCount(false, true, 0);
		pager.setAdapter(adapter);
		frame.addView(pager, 1, new FrameLayout.LayoutParams(-1, -1));
		View screen = c.started.activity.getWindow().getDecorView();
		frames(screen);
		assertEquals("1", c.info("page:drawn"));

		drag(pager, 300, 200, 220, 200, 140, 200, 60, 200, 10, 200);
		frames(screen);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("1", c.info("pager:page"));
		assertEquals("2", c.info("page:drawn"));
	}
}
