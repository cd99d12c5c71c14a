/*
 * Clears the memo's change mode once the touch-up has been handled, then redraws the memo without
 * its active-mode handles.
 */
package oz.viewer.ui.edit;

class ACanvasTrackerView$MemoModeResetTask implements Runnable {
    final ACanvasTrackerView tracker;


    ACanvasTrackerView$MemoModeResetTask(ACanvasTrackerView tracker) {
        this.tracker = tracker;
    }

    public void run() {
        tracker.m_memoView.setChangeMode(-1);
        tracker.m_memoView.invalidate();
    }
}
