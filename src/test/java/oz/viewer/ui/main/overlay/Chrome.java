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
final class Chrome {
	final StartedViewer started;
	final OZOverlayLayout overlay;

	private Chrome(StartedViewer started) {
		this.started = started;
		this.overlay = started.frame().getOverlayLayout();
	}

	static Chrome open() throws IOException {
		return new Chrome(StartedViewer.open());
	}

	String info(String key) {
		return started.viewer().GetInformation(key);
	}

	View find(int id) {
		return started.activity.findViewById(id);
	}

	/** A tap, and the time the bars wait before they take the next one. */
	static void tap(View view) {
		view.performClick();
		later(400);
	}

	static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A finger put down at the first point, moved through the others and lifted at the last. */
	static void drag(View view, float... xy) {
		long down = SystemClock.uptimeMillis();
		touch(view, down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2)
			touch(view, down, down + i * 10, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		touch(view, down, down + xy.length * 10, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
		StartedViewer.idle();
	}

	static void touch(View view, long downTime, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
