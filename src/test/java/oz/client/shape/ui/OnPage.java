package oz.client.shape.ui;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import oz.util.OZButton;

import oz.main.OZPageView$OnFindCompWndListenerBase;
import oz.viewer.android.app.StartedViewer;

/**
 * Test helper: does the engine's part for an input component on a started viewer's page (bounds,
 * enabled, added where the page view looks for its components), and hands it the user's tap the
 * way the page view's touch search does.
 */
public final class OnPage {
	private OnPage() {
	}

	public static <T extends OZInputComponent> T place(StartedViewer started, T comp) {
		final ViewGroup[] compWnd = new ViewGroup[1];
		started.page().findComp(new OZPageView$OnFindCompWndListenerBase() {
			@Override
			public void OnFindStart(ViewGroup group) {
				compWnd[0] = group;
			}

			@Override
			public boolean OnFind(ViewGroup group, OZInputComponent component) {
				return false;
			}
		}, false);
		comp.setComponentBounds(20, 20, 220, 80, 1);
		comp.setComponentEnabled(true);
		compWnd[0].addView(comp);
		StartedViewer.idle();
		return comp;
	}

	/**
	 * What the document tells the engine (an option of its page), told in its place: the stand-in
	 * parses no document (image.c's test-only native takes any key); null forgets it.
	 */
	public static void tell(String key, String value) {
		ImageFieldDocument.tell(key, value);
	}

	/** A finished tap inside the component, as the page view hands it on. */
	public static void tap(OZInputComponent comp) {
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, comp.m_left + 5, comp.m_top + 5, 0);
		comp.onTouch(up, comp.getPageView(), false, false, false);
		StartedViewer.idle();
	}

	/** The buttons of the dialog that is up, in a toolbar (11210 left, 11230 right), in their order. */
	public static List<OZButton> buttons(int toolbar) {
		List<OZButton> found = new ArrayList<OZButton>();
		collect(ShadowDialog.getLatestDialog().findViewById(toolbar), found);
		return found;
	}

	private static void collect(View view, List<OZButton> found) {
		if (view instanceof OZButton)
			found.add((OZButton) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), found);
	}

	/** Clicks the right toolbar's last button: confirm. */
	public static void confirm() {
		List<OZButton> right = buttons(11230);
		right.get(right.size() - 1).performClick();
		StartedViewer.idle();
	}

	/** Lets the posted work of the next second run. */
	public static void later() {
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}
}
