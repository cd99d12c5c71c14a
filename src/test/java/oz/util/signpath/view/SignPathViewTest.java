/*
 * Tests SignPathView by sending synthetic touch events to a 300x150 view placed in the viewer's
 * frame, then reading the sign value's path string or drawing the view onto a bitmap. Each stroke
 * is a down, two moves and an end action: an UP end keeps the stroke and a CANCEL end drops it.
 */
package oz.util.signpath.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.util.signpath.view.model.SignPathValue;
import oz.util.signpath.view.model.SignPathViewBasicProvider;
import oz.viewer.android.app.StartedViewer;

/** The sign path view takes strokes by touch into the engine's sign path model. */
@RunWith(RobolectricTestRunner.class)
public class SignPathViewTest {
	private SignPathView view;

	/** A host's own sign UI over the viewer: the view with the basic parts. */
	@Before
	public void show() throws Exception {
		StartedViewer started = StartedViewer.open();
		view = new SignPathView(started.activity, new SignPathViewBasicProvider());
		// The 300x150 size matters, because the path's coordinates are stored as fractions of it.
		started.frame().addView(view, new FrameLayout.LayoutParams(300, 150));
		StartedViewer.idle();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * The first move lands at the midpoint, so each stroke has three points before its end action.
	 */
	private void stroke(float x1, float y1, float x2, float y2, int end) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(end, x2, y2);
		StartedViewer.idle();
	}

	@Test
	public void strokesBecomeTheSignPathsValue() {
		stroke(30, 30, 150, 60, MotionEvent.ACTION_UP);
		stroke(60, 120, 270, 15, MotionEvent.ACTION_UP);

		String value = view.getSignValue().getValueAsSignPath().getPathString();
		// Points are fractions of the view size to three decimals: 30/300 = 0.100 and 30/150 =
		// 0.200 start the first stroke, 60,120 gives 0.200,0.800, and 270,15 ends at 0.900,0.100.
		assertTrue(value, value.matches("data:image/ozvp;M0\\.100,0\\.200 L[^M]* M0\\.200,0\\.800 L.*0\\.900,0\\.100"));
	}

	@Test
	public void aCancelledStrokeIsNotKept() {
		stroke(30, 30, 150, 60, MotionEvent.ACTION_CANCEL);
		// A cancelled stroke with none before it leaves no value at all, not an empty one.
		assertNull(view.getSignValue());

		stroke(30, 30, 150, 60, MotionEvent.ACTION_UP);
		stroke(60, 120, 270, 15, MotionEvent.ACTION_CANCEL);
		// Splitting on M and subtracting one counts the strokes: one is kept after the second
		// stroke is cancelled.
		assertEquals(1, view.getSignValue().getValueAsSignPath().getPathString().split("M").length - 1);
	}

	/** Drawn after two strokes, the view shows them where they were drawn (the pen is red). */
	@Test
	public void theStrokesAreDrawnWhereTheyWereMade() {
		stroke(30, 30, 150, 30, MotionEvent.ACTION_UP);
		stroke(60, 120, 270, 120, MotionEvent.ACTION_UP);
		Bitmap shown = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));

		// 90,30 lies on the first horizontal stroke and 200,120 on the second; 90,75, between
		// them, must be transparent.
		assertEquals(Color.RED, shown.getPixel(90, 30));
		assertEquals(Color.RED, shown.getPixel(200, 120));
		assertEquals(0, Color.alpha(shown.getPixel(90, 75)));
		// saved as fit to frame, the sign keeps its strokes
		SignPathValue saved = SignPathValue.saveAsFitToFrame(view.getSignValue());
		assertEquals(view.getSignValue().getValueAsSignPath().getPathString(), saved.getValueAsSignPath().getPathString());
	}
}
