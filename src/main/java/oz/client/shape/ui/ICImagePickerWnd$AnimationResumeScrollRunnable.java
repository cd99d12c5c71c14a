/*
 * Wraps one image picker in a Runnable so that picker's page view stops ignoring scroll events
 * when it runs.
 */
package oz.client.shape.ui;

/**
 * Ends the page view's scroll-event suppression.
 */
class ICImagePickerWnd$AnimationResumeScrollRunnable implements Runnable {
    final ICImagePickerWnd picker;

    ICImagePickerWnd$AnimationResumeScrollRunnable(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    @Override
    public void run() {
        // The page view is looked up when this runs, not when it is built, so the picker's current
        // page view is used.
        this.picker.getPageView().endIgnoreScrollEvent();
    }
}
