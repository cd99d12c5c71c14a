package oz.client.shape.ui;

/**
 * Refreshes the value on the UI thread while the loader polls.
 */
class ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable$UpdateValueRunnable implements Runnable {
    final ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable this$2;

    ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable$UpdateValueRunnable(ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable loader) {
        this.this$2 = loader;
    }

    @Override
    public void run() {
        this.this$2.this$1.this$0.UpdateValue();
    }
}
