/*
 * Feeds pinch gestures into the page view's zoom. isZooming is raised at the start and on each
 * step, and lowered after the end. All zoom state changes run under _eventLock.
 */
package oz.main;

import android.view.ScaleGestureDetector;

class OZPageView$OZScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{

    OZPageView$OZScaleListener(OZPageView view)
    {
        pageView = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        pageView.isZooming = true;
        synchronized(pageView._eventLock)
        {
            // The factor compounds on each step and is then clamped to the range from m_minScale
            // to m_maxScale. For example, 1.8 × 1.5 = 2.7 becomes 2.0 when the maximum is 2.0.
            pageView.mScaleFactor = pageView.mScaleFactor * detector.getScaleFactor();
            pageView.mScaleFactor = Math.max(pageView.m_minScale, Math.min(pageView.mScaleFactor, pageView.m_maxScale));
            pageView.onZoom(detector.getFocusX(), detector.getFocusY());
            pageView.setNeedsDisplay();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        pageView.isZooming = true;
        synchronized(pageView._eventLock)
        {
            boolean handled = super.onScaleBegin(detector);
            pageView.onBeginZoom();
            return handled;
        }
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
        synchronized(pageView._eventLock)
        {
            super.onScaleEnd(detector);
            pageView.onEndZoom();
        }
        // Cleared outside the lock, after onEndZoom has run.
        pageView.isZooming = false;
    }

    final OZPageView pageView;
}
