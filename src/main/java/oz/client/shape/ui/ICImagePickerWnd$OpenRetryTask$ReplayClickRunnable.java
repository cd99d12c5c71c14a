package oz.client.shape.ui;

class ICImagePickerWnd$OpenRetryTask$ReplayClickRunnable implements Runnable {
    final ICImagePickerWnd$OpenRetryTask this$1;

    ICImagePickerWnd$OpenRetryTask$ReplayClickRunnable(ICImagePickerWnd$OpenRetryTask retryTask) {
        this.this$1 = retryTask;
    }

    @Override
    public void run() {
        // Status 1 is still ignoring scroll events, so that ends before the click is replayed.
        if (this.this$1.this$0.isStatus(1)) {
            this.this$1.this$0.endIgnoreScrollEvent();
        }
        this.this$1.this$0.onClick();
    }
}
