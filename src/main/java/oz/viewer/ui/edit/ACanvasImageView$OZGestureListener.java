/*
 * Handles a confirmed single tap on a canvas image view by turning it into the selected object. It
 * removes any tracker views already present in the image view's parent, adds a new tracker bound
 * to this image view to the middle layout, and records the image view in the static selection
 * shared by the editor.
 */
package oz.viewer.ui.edit;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class ACanvasImageView$OZGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The image view that owns this listener; the tracker is created for it and it becomes the
     * selection.
     */
    final ACanvasImageView imageView;

    ACanvasImageView$OZGestureListener(ACanvasImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        Point scaledTouch = this.imageView.getBaseView().m_imageEditor_middle_Layout.getScaledTouch(x, y);
        int touchX = scaledTouch.x;
        int touchY = scaledTouch.y;
        ViewGroup parent = (ViewGroup) this.imageView.getParent();
        // Walks the children from last to first so that removing one does not shift the indices
        // still to be visited.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (parent.getChildAt(i) instanceof ACanvasTrackerView) {
                parent.removeViewAt(i);
            }
        }
        ACanvasTrackerView trackerView = new ACanvasTrackerView(this.imageView.getContext(), this.imageView);
        // The tracker fills the middle layout.
        this.imageView.getBaseView().m_imageEditor_middle_Layout.addView(trackerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Static, so any other selected object is replaced by this image.
        AEditableBaseView.m_selectedObject = this.imageView;
        return true;
    }
}
