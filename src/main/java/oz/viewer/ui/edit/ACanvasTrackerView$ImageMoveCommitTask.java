/*
 * Commits a finished image move and is posted from the tracker's touch-up handler when neither
 * rotate nor resize was active. The image view takes the tracker rect, truncated to integers, and
 * then its layout is positioned so that the view's centre lands on the tracker rect's centre.
 */
package oz.viewer.ui.edit;

import android.graphics.Rect;

class ACanvasTrackerView$ImageMoveCommitTask implements Runnable {
    final ACanvasTrackerView tracker;


    ACanvasTrackerView$ImageMoveCommitTask(ACanvasTrackerView tracker) {
        this.tracker = tracker;
    }

    public void run() {
        tracker.m_imageView.setRectWithSize(new Rect((int) tracker._trackerRect.left, (int) tracker._trackerRect.top,
                (int) tracker._trackerRect.right, (int) tracker._trackerRect.bottom));
        // The layout origin is the tracker centre minus half the view size. For example, a tracker
        // spanning x 100..300 with a 200-wide view gives 200 - 100 = 100.
        float xValue = tracker._trackerRect.left + tracker._trackerRect.width() / 2.0F - tracker.m_imageView.getView().getWidth() / 2.0F;
        float yValue = tracker._trackerRect.top + tracker._trackerRect.height() / 2.0F - tracker.m_imageView.getView().getHeight() / 2.0F;

        UIViewLayout$LayoutParams lp = new UIViewLayout$LayoutParams(tracker.m_imageView.getView().getWidth(), tracker.m_imageView.getView().getHeight(), (int) xValue, (int) yValue);
        tracker.m_imageView.getView().setLayoutParams(lp);
        tracker.m_imageView.clearView();
    }
}
