package oz.client.shape.ui;

/**
 * Posts the window's click handling to run later.
 */
class ICImagePickerWnd$DeferredClickRunnable implements Runnable {
    final ICImagePickerWnd this$0;

    ICImagePickerWnd$DeferredClickRunnable(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void run() {
        this.this$0.onClick();
    }
}
