package oz.viewer.ui.main.overlay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.time.Duration;

import oz.viewer.android.app.StartedViewer;

/**
 * Test helper: a viewer opened by the start, its overlay, and the user's taps and touches on it.
 * What the engine's stand-in kept is read back through the viewer's GetInformation.
 */
public final class Chrome {
	public final StartedViewer started;
	public final OZOverlayLayout overlay;

	private Chrome(StartedViewer started) {
		this.started = started;
		this.overlay = started.frame().getOverlayLayout();
	}

	public static Chrome open() throws IOException {
		return new Chrome(StartedViewer.open());
	}

	public String info(String key) {
		return started.viewer().GetInformation(key);
	}

	public View find(int id) {
		return started.activity.findViewById(id);
	}

	/** A tap, and the time the bars wait before they take the next one. */
	public static void tap(View view) {
		view.performClick();
		later(400);
	}

	public static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A finger put down at the first point, moved through the others and lifted at the last. */
	public static void drag(View view, float... xy) {
		long down = SystemClock.uptimeMillis();
		touch(view, down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2)
			touch(view, down, down + i * 10, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		// the finger rests before it lifts, so the drag ends without a fling
		long rest = down + xy.length * 10 + 500;
		touch(view, down, rest, MotionEvent.ACTION_MOVE, xy[xy.length - 2], xy[xy.length - 1]);
		touch(view, down, rest + 10, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
		StartedViewer.idle();
	}

	public static void touch(View view, long downTime, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Two fingers at the centre, moved apart from one distance to the other and lifted. */
	public static void pinch(View view, float cx, float cy, float fromSpan, float toSpan) {
		long down = SystemClock.uptimeMillis();
		pinchEvent(view, down, down, MotionEvent.ACTION_DOWN, 1, cx, cy, fromSpan);
		pinchEvent(view, down, down + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, fromSpan);
		for (int i = 1; i <= 5; i++)
			pinchEvent(view, down, down + 10 + i * 20, MotionEvent.ACTION_MOVE, 2, cx, cy, fromSpan + (toSpan - fromSpan) * i / 5);
		pinchEvent(view, down, down + 500, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, toSpan);
		pinchEvent(view, down, down + 510, MotionEvent.ACTION_UP, 1, cx, cy, toSpan);
		StartedViewer.idle();
	}

	private static void pinchEvent(View view, long downTime, long time, int action, int count, float cx, float cy, float span) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = cx + (i == 0 ? -span / 2 : span / 2);
			coords[i].y = cy;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		MotionEvent event = MotionEvent.obtain(downTime, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
