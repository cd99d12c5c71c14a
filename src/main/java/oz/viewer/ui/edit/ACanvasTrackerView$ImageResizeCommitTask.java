/*
 * Commits a finished image resize and is posted from the tracker's touch-up handler for resize
 * modes 1 to 3. The image view is scaled by the ratio of the tracker rect to its current rect,
 * adopts the tracker rect, and has its layout recentred on that rect before it is redrawn.
 */
package oz.viewer.ui.edit;

import android.graphics.Rect;

class ACanvasTrackerView$ImageResizeCommitTask implements Runnable {
    final ACanvasTrackerView tracker;


    ACanvasTrackerView$ImageResizeCommitTask(ACanvasTrackerView tracker) {
        this.tracker = tracker;
    }

    public void run() {
        // The old size has to be read before setRectWithSize replaces the rect, because the scale
        // is new size over old size.
        float oriW = tracker.m_imageView.getRect().width();
        float oriH = tracker.m_imageView.getRect().height();
        // Tracker sizes are truncated to int before dividing, which matches the integer Rect set
        // below. For example, an old width of 200 and a tracker width of 300.7 gives a horizontal
        // scale of 1.5.
        float scaleWidth = ((int)tracker._trackerRect.width()) / oriW;
        float scaleHeight = ((int)tracker._trackerRect.height()) / oriH;
        tracker.m_imageView.setScale(scaleWidth, scaleHeight);
        tracker.m_imageView.setRectWithSize(new Rect((int) tracker._trackerRect.left, (int) tracker._trackerRect.top,
                (int) tracker._trackerRect.right, (int) tracker._trackerRect.bottom));

        float xValue = tracker._trackerRect.left + tracker._trackerRect.width() / 2.0F - tracker.m_imageView.getView().getWidth() / 2.0F;
        float yValue = tracker._trackerRect.top + tracker._trackerRect.height() / 2.0F - tracker.m_imageView.getView().getHeight() / 2.0F;

        UIViewLayout$LayoutParams lp = new UIViewLayout$LayoutParams(tracker.m_imageView.getView().getWidth(), tracker.m_imageView.getView().getHeight(), (int) xValue, (int) yValue);
        tracker.m_imageView.getView().setLayoutParams(lp);
        tracker.m_imageView.invalidate();
    }
}
