/*
 * Runnable that only forwards to the owner's onClick when it is run.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$31 implements Runnable {
    final ICImagePickerWnd this$0;

    ICImagePickerWnd$31(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void run() {
        this.this$0.onClick();
    }
}
