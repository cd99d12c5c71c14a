package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.main.OZPageView;
import oz.viewer.android.app.StartedViewer;
import oz.viewer.ui.main.overlay.Chrome;

/** The memo, wrapped memo and image label objects the engine puts on a page. */
@RunWith(RobolectricTestRunner.class)
public class ICEditObjectWndTest {

	private static ICEditObjectWnd placed(StartedViewer started, ICEditObjectWnd memo) throws Exception {
		OnPage.place(started, memo);
		memo.setMemoLabelOpt(true, true, true, false);
		memo.realDraw(20, 20, 220, 80, 1);
		return memo;
	}

	private static void touch(ICEditObjectWnd memo, int action, int touchMode) {
		memo.onTouch(MotionEvent.obtain(0, 0, action, 30, 30, 0), memo.getPageView(), touchMode);
	}

	/** A drag on the object goes to the engine; a rotation takes the object off the page. */
	@Test
	public void dragAndRotationReachTheEngine() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditObjectWnd[] memos = { new ICMemoLabelWnd(started.activity), new ICMemoWrapWnd(started.activity),
				new ICImageLabelWnd(started.activity) };
		// body pressed, bottom-right handle pressed, left handle let go
		int[] modes = { 0, 1, -1 }, actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP };
		for (int i = 0; i < memos.length; i++) {
			ICEditObjectWnd memo = placed(started, memos[i]);
			int removed = Integer.parseInt("0" + started.viewer().GetInformation("memo:removed"));

			touch(memo, actions[i], modes[i]);
			assertEquals(String.valueOf(modes[i]), started.viewer().GetInformation("memo:dragMode"));
			memo.dispatchConfigurationChanged(new Configuration());
			OnPage.later();
			assertEquals(String.valueOf(removed + 1), started.viewer().GetInformation("memo:removed"));
		}
	}

	/** Moving a left-corner handle (touch mode -1) drags nothing. */
	@Test
	public void leftHandleMoveIsNoDrag() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditObjectWnd memo = placed(started, new ICMemoLabelWnd(started.activity));

		touch(memo, MotionEvent.ACTION_DOWN, 1);
		touch(memo, MotionEvent.ACTION_MOVE, -1);

		assertEquals("1", started.viewer().GetInformation("memo:dragMode"));
	}

	/** A memo's body pressed on the page, dragged by (40, 30) and lifted moves it; its left handle drags nothing. */
	@Test
	public void aMemoDraggedOnThePageMovesThere() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZPageView page = started.page();
		ICEditObjectWnd memo = placed(started, new ICMemoLabelWnd(started.activity));
		// the engine lets the page's memos be selected
		page.setEditMode(true);

		Chrome.drag(page, 60, 50, 80, 65, 100, 80);
		assertEquals(new RectF(60, 50, 260, 110), memo.getCompRect());

		// a tap on its top-left handle tells -1: no drag starts, nor from there
		Chrome.drag(page, 40, 30);
		assertEquals("-1", started.viewer().GetInformation("memo:dragMode"));
		Chrome.drag(page, 40, 30, 80, 60);
		assertEquals(new RectF(60, 50, 260, 110), memo.getCompRect());
	}
}
