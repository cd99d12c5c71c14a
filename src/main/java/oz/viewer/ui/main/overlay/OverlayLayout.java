/*
 * Hosts overlay objects inside a fixed tree of container layouts. initLayout builds a full-size
 * scroll area and, on top of it, a vertical toolbar area. The toolbar area holds a top area, which
 * stacks a toolbar frame and an "other" frame, and a bottom area, and each container is recorded
 * under a layout id. Views and controllers are kept in separate tables keyed by type. Adding a
 * view also attaches its Android view through that view's own addToOverlayView, and removing an
 * object drops it from its table and calls its removeFromParent.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class OverlayLayout extends FrameLayout {
	/**
	 * findLayout checks these container ids before it tries findViewById, so a descendant view
	 * that uses one of these ids is never returned by findLayout.
	 */
	public final static int OVERLAY_LAYOUT_ID_ROOT = 0,
			OVERLAY_LAYOUT_ID_SCROLL_AREA = 10000,
			OVERLAY_LAYOUT_ID_TOOLBAR_AREA = 20000,
			OVERLAY_LAYOUT_ID_TOOLBAR_AREA_TOP = 21000,
			OVERLAY_LAYOUT_ID_TOOLBAR_AREA_TOP_TOOLBAR = 21110,
			OVERLAY_LAYOUT_ID_TOOLBAR_AREA_TOP_OTHER = 21120,
			OVERLAY_LAYOUT_ID_TOOLBAR_AREA_BOTTOM = 22000;

	/**
	 * The keys are autoboxed Integer type ids, so a get with an int and a remove with
	 * Integer.valueOf reach the same entries.
	 */
	private Hashtable mLayoutViews;
	private Hashtable mOverlayViews;
	private Hashtable mOverlayControllers;

	public OverlayLayout(Context context) {
		super(context);
		init();
	}

	private void addOverlayController(OverlayController overlayController) {
		// A second object with the same type replaces the first one in the table.
		mOverlayControllers.put(overlayController.getType(), overlayController);
	}

	private void addOverlayView(OverlayView overlayView) {
		mOverlayViews.put(overlayView.getType(), overlayView);
		// A view that already has an Android parent is registered without being attached a second
		// time.
		if (overlayView.getView().getParent() == null)
			overlayView.addToOverlayView(this, overlayView.getView());
	}

	private void init() {
		mLayoutViews = new Hashtable();
		mOverlayViews = new Hashtable();
		mOverlayControllers = new Hashtable();
		initLayout();
	}

	private void initLayout() {
		FrameLayout scrollLayout = new FrameLayout(getContext());
		addView(scrollLayout, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.TOP | Gravity.LEFT));
		mLayoutViews.put(OVERLAY_LAYOUT_ID_SCROLL_AREA, scrollLayout);
		
		LinearLayout toolbarArea = new LinearLayout(getContext());
		toolbarArea.setOrientation(LinearLayout.VERTICAL);
		addView(toolbarArea, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.TOP | Gravity.LEFT));
		mLayoutViews.put(OVERLAY_LAYOUT_ID_TOOLBAR_AREA, toolbarArea);

		FrameLayout topToolbarArea = new FrameLayout(getContext());
		toolbarArea.addView(topToolbarArea, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mLayoutViews.put(OVERLAY_LAYOUT_ID_TOOLBAR_AREA_TOP, topToolbarArea);
		
		FrameLayout topToolbar = new FrameLayout(getContext());
		topToolbarArea.addView(topToolbar, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.LEFT));
		mLayoutViews.put(OVERLAY_LAYOUT_ID_TOOLBAR_AREA_TOP_TOOLBAR, topToolbar);

		FrameLayout topOtherToolbar = new FrameLayout(getContext());
		topToolbarArea.addView(topOtherToolbar, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.TOP | Gravity.LEFT));
		mLayoutViews.put(OVERLAY_LAYOUT_ID_TOOLBAR_AREA_TOP_OTHER,
				topOtherToolbar);
		
		FrameLayout bottomToolbarArea = new FrameLayout(getContext());
		// In a vertical LinearLayout, this MATCH_PARENT bottom area takes the height that is left
		// below the wrap-content top area.
		toolbarArea.addView(bottomToolbarArea, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mLayoutViews.put(OVERLAY_LAYOUT_ID_TOOLBAR_AREA_BOTTOM,
				bottomToolbarArea);
	}

	private void removeOverlayController(OverlayController overlayController) {
		mOverlayControllers.remove(Integer.valueOf(overlayController.getType()));
		overlayController.removeFromParent();
	}

	private void removeOverlayView(OverlayView overlayView) {
		mOverlayViews.remove(Integer.valueOf(overlayView.getType()));
		overlayView.removeFromParent();
	}

	public void addOverlayObject(OverlayObject overlayObject) {
		// An object that is neither a controller nor a view is ignored.
		if (overlayObject instanceof OverlayController)
			addOverlayController((OverlayController) overlayObject);
		else if (overlayObject instanceof OverlayView)
			addOverlayView((OverlayView) overlayObject);
	}

	public View findLayout(int layoutId) {
		// Id 0 returns this layout itself. Any other id tries the container table, then a
		// descendant view with that id, and otherwise gives null.
		if (layoutId == OVERLAY_LAYOUT_ID_ROOT)
			return this;
		View layout = (View) mLayoutViews.get(layoutId);
		if (layout == null)
			layout = findViewById(layoutId);
		return layout;
	}

	public OverlayController findOverlayController(int type) {
		return (OverlayController) mOverlayControllers.get(type);
	}

	public OverlayObject findOverlayObject(int type) {
		// Views are searched before controllers, so if both tables hold the same type, the view is
		// returned.
		OverlayObject overlayObject = findOverlayView(type);
		if (overlayObject == null)
			overlayObject = findOverlayController(type);
		return overlayObject;
	}

	public OverlayView findOverlayView(int type) {
		return (OverlayView) mOverlayViews.get(type);
	}

	public void removeOverlayObject(int type) {
		OverlayObject overlayObject = findOverlayObject(type);
		// An unknown type is ignored.
		if (overlayObject != null)
			removeOverlayObject(overlayObject);
	}

	public void removeOverlayObject(OverlayObject overlayObject) {
		if (overlayObject instanceof OverlayController)
			removeOverlayController((OverlayController) overlayObject);
		else if (overlayObject instanceof OverlayView)
			removeOverlayView((OverlayView) overlayObject);
	}

}
