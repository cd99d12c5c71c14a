/*
 * Runnable that, when run, tells the owner's page view to stop ignoring scroll events.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$29 implements Runnable {
    final ICImagePickerWnd this$0;

    ICImagePickerWnd$29(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void run() {
        this.this$0.getPageView().endIgnoreScrollEvent();
    }
}
