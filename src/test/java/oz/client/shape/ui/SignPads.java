package oz.client.shape.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowChoreographer;

import oz.client.shape.ui.view.OZSignPadEraseGroupVIew;
import oz.util.OZButton;
import oz.viewer.android.app.StartedViewer;

/** Test helper: does the engine's part for a sign pad on the started viewer's page, and a user's strokes. */
public final class SignPads {
	private static View page;

	private SignPads() {
	}

	/** A sign pad as the engine puts one on the page: an e-form's enabled pad of the given type. */
	public static ICSignPadWnd add(StartedViewer started, int mode, int viewType, String group) {
		// a sign view redraws on every frame: frames come only as the clock moves on
		ShadowChoreographer.setPaused(true);
		page = started.page();
		ICSignPadWnd pad = new ICSignPadWnd(started.activity);
		pad.setComponentSize(200, 80);
		pad.setComponentBounds(20, 40, 220, 120, 1f);
		pad.setComponentGravity(Gravity.CENTER, true);
		pad.setComponentEnabled(true);
		pad.setComponentText("");
		pad.setComponentGroupName(group, 0);
		pad.setSignPadType(mode, viewType);
		pad.setGroupPadRect(0, 0, 200, 80);
		pad.setZoomScale(2f, 20, 40);
		pad.setSignDrawMode(ICSignPadWnd.SIGNDRAW_PATH);
		pad.setSignPadIconPos(ICSignPadWnd.SIGNPADICONPOS_VIEWERBOTTOM);
		pad.setSignPenColor(0);
		pad.setComponentPenWidth(2, 2, 2);
		started.frame().addView(pad, new FrameLayout.LayoutParams(200, 80));
		return pad;
	}

	/** The page hands a finished tap to the component under it. */
	public static void tap(StartedViewer started, ICSignPadWnd pad) {
		long now = SystemClock.uptimeMillis();
		pad.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 30, 50, 0), started.page(), false, false, false);
		settle();
	}

	/** A stroke from (x1, y1) to (x2, y2) over the view, in four steps. */
	public static void stroke(View view, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 4; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y2, 0));
		settle();
	}

	/** Half a second goes by: what the pad posted runs, and its windows are laid out. */
	public static void settle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Robolectric draws no frames: the page's running animation takes its step as a drawn
			// frame would make it
			Animation animation = page != null ? page.getAnimation() : null;
			if (animation != null)
				animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
		}
	}

	/** The pad's buttons on screen, in layout order (the draw/erase switch left out). */
	static List<OZButton> buttons(ICSignPadWnd pad) {
		return buttons(pad.getDialogController().getContentView().getRootView());
	}

	static List<OZButton> buttons(View root) {
		List<OZButton> found = new ArrayList<>();
		collect(root, found);
		return found;
	}

	private static void collect(View view, List<OZButton> found) {
		if (view instanceof OZButton && view.getVisibility() == View.VISIBLE)
			found.add((OZButton) view);
		else if (view instanceof ViewGroup && !(view instanceof OZSignPadEraseGroupVIew))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), found);
	}

	public static void click(View button) {
		button.performClick();
		settle();
	}

	/** The first view of the type under the root. */
	public static <T extends View> T find(View root, Class<T> type) {
		List<T> all = findAll(root, type);
		return all.isEmpty() ? null : all.get(0);
	}

	/** The views of the type under the root, in layout order. */
	public static <T extends View> List<T> findAll(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		else if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
		return found;
	}
}
