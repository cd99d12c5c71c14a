package oz.client.shape.ui;

/**
 * Ends the page view's scroll-event suppression.
 */
class ICImagePickerWnd$AnimationResumeScrollRunnable implements Runnable {
    final ICImagePickerWnd this$0;

    ICImagePickerWnd$AnimationResumeScrollRunnable(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void run() {
        this.this$0.getPageView().endIgnoreScrollEvent();
    }
}
