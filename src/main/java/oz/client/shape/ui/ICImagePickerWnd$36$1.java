/*
 * Delayed step of the keyboard retry: it ends ignoring scroll events while the owner is in status
 * 1, then runs onClick.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$36$1 implements Runnable {
    final ICImagePickerWnd$36 this$1;

    ICImagePickerWnd$36$1(ICImagePickerWnd$36 retryTask) {
        this.this$1 = retryTask;
    }

    @Override
    public void run() {
        if (this.this$1.this$0.isStatus(1)) {
            this.this$1.this$0.endIgnoreScrollEvent();
        }
        this.this$1.this$0.onClick();
    }
}
