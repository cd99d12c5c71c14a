/*
 * Runs once an image gesture has ended. It clears the image view's change mode and move flag,
 * marks the tracker as contained again, and pushes the view's final rect, rotation and bitmap into
 * the image controller.
 */
package oz.viewer.ui.edit;

class ACanvasTrackerView$ImageGestureEndTask implements Runnable {
    final ACanvasTrackerView tracker;


    ACanvasTrackerView$ImageGestureEndTask(ACanvasTrackerView tracker) {
        this.tracker = tracker;

    }

    public void run() {
        tracker.m_imageView.setChangeMode(-1);
        tracker.m_imageView.setIsMoveMode(false);
        tracker.m_isContain = true;

        ((ACanvasImageView)tracker.m_objectView).getImageController().setProperties(tracker.m_imageView.getRect(), tracker.m_imageView.m_degrees, tracker.m_imageView.m_bitmap);

    }
}
