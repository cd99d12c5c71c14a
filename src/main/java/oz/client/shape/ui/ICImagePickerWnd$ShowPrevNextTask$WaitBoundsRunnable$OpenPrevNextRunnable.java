package oz.client.shape.ui;

/**
 * Runs on the UI thread after polling ends, whether or not bounds were found.
 */
class ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable$OpenPrevNextRunnable implements Runnable {
    final ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable this$2;

    ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable$OpenPrevNextRunnable(ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable loader) {
        this.this$2 = loader;
    }

    @Override
    public void run() {
        this.this$2.val$progressDialog.dismiss();
        this.this$2.this$1.this$0.OpenPrevNext();
    }
}
