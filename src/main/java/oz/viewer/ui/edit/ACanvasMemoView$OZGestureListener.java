/*
 * Handles a confirmed single tap on a memo by selecting it. The tap is first mapped into canvas
 * coordinates, then tested against the memo's rect. A hit removes every tracker view already in
 * the memo's parent, adds a new full-size tracker for this memo to the middle layout and records
 * the memo as the shared selected object. A miss returns false and leaves the selection alone.
 */
package oz.viewer.ui.edit;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class ACanvasMemoView$OZGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The memo whose rect is hit-tested and which becomes the selected object on a hit.
     */
    final ACanvasMemoView memoView;
    ACanvasMemoView$OZGestureListener(ACanvasMemoView view) {
        super();
        memoView = view;
    }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionevent) {
        float touchX = motionevent.getX();
        float touchY = motionevent.getY();
        // Raw event coordinates are in view space, and the memo rect is compared in the scaled
        // space returned by the middle layout.
        Point point = memoView.getBaseView().m_imageEditor_middle_Layout.getScaledTouch(touchX, touchY);
        float scaledTouchX = point.x;
        float scaledTouchY = point.y;
        if(memoView.getRect().contains(scaledTouchX, scaledTouchY)) {
            ViewGroup viewgroup = (ViewGroup)memoView.getParent();
            for(int i = viewgroup.getChildCount() - 1; i >= 0; i--) {
                View childView = viewgroup.getChildAt(i);
                // Removing by index while moving backward leaves the indexes still to be visited
                // unshifted, so adjacent trackers are all removed.
                if(childView instanceof ACanvasTrackerView)
                    viewgroup.removeViewAt(i);
            }
            ACanvasTrackerView trackerView = new ACanvasTrackerView(memoView.getContext(), memoView);
            // MATCH_PARENT in both directions makes the tracker cover the whole middle layout.
            memoView.getBaseView().m_imageEditor_middle_Layout.addView(trackerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The static field is shared by all editable objects, so this replaces any earlier
            // selection.
            AEditableBaseView.m_selectedObject = memoView;
            return true;
        } else {
            // Returning false on a miss leaves the tap unconsumed.
            return false;
        }
    }
}
