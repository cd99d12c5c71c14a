/*
 * Turns pinch gestures into page zoom. Begin hides the comment overlay and starts the zoom. Each
 * scale step multiplies the current zoom by the detector factor, clamps it to the page's bounds
 * and zooms about the focus point. End finishes the zoom. Page updates run under the page's
 * _eventLock, with the zooming flag set before those sections and cleared after the last one.
 */
package oz.viewer.ui.main;

import android.view.ScaleGestureDetector;

class OZScaleListener extends ScaleGestureDetector. SimpleOnScaleGestureListener {

    final ACommentView commentView;

    OZScaleListener(ACommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        commentView.pageView.setZooming(true);
        synchronized ( commentView.pageView._eventLock ) {
            float newScale = commentView.pageView.getZoomScale() * detector.getScaleFactor();
            float min =  commentView.pageView.getMinZoomSacle();
            float max =  commentView.pageView.getMaxZoomScale();
            // Example: zoom 2.0 with factor 1.5 gives 3.0, and with a max of 2.5 the result is
            // 2.5; the outer Math.max keeps it at or above min.
            newScale = Math.max( min, Math.min(newScale, max));
            commentView.pageView.setZoomScale(newScale);

            commentView.pageView.onZoom(detector.getFocusX(), detector.getFocusY());
            commentView.pageView.repaint();
        }
        // Returning true makes the detector take this step as the new baseline, so the next factor
        // is relative to it.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        commentView.postSetNeedsDisplayNow();
        commentView.cancelFadeOutAnimation(true);
        commentView.setViewAlpha(0.0f);

        commentView.pageView.setZooming(true);
        synchronized ( commentView.pageView._eventLock ) {
            boolean result = super.onScaleBegin(detector);
            commentView.pageView.onBeginZoom();
            return result;
        }
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        synchronized ( commentView.pageView._eventLock ) {
            super.onScaleEnd(detector);
            commentView.pageView.onEndZoom();

        }
        commentView.pageView.setZooming(false);
    }
}
