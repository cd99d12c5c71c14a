/*
 * Handles confirmed single taps on a tracker. The tap is mapped into scaled canvas coordinates. If
 * it lands inside the selected object's rect and findFrontComponent moves the selection to an
 * object stacked in front, this tracker clears the image view and removes itself from its parent.
 */
package oz.viewer.ui.edit;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

class ACanvasTrackerView$OZGestureListener extends GestureDetector.SimpleOnGestureListener {
    private RectF mRect;
    final ACanvasTrackerView tracker;

	ACanvasTrackerView$OZGestureListener(ACanvasTrackerView tracker)
	{
        super();
        this.tracker = tracker;
		mRect = new RectF();
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();

		// Touch coordinates are converted through the selected object's middle layout, so they
		// compare directly with object rects.
		Point point = AEditableBaseView.m_selectedObject.getBaseView().m_imageEditor_middle_Layout.getScaledTouch(x, y);
        x = point.x;
        y = point.y;

		mRect.set(AEditableBaseView.m_selectedObject.getRect());

		// By the time this is true, findFrontComponent has already added a new tracker for the
		// front object and made it the selection, so this one only has to detach.
		if (mRect.contains(x, y) && tracker.findFrontComponent(e, AEditableBaseView.m_selectedObject)) { // 전면 오브젝트 검사
			if (tracker.m_imageView != null) {
				tracker.m_imageView.clearView();
			}
			ViewGroup parent = (ViewGroup)tracker.getParent();
			parent.removeView(tracker);
			return false;
		}
		return true;
	}
}
