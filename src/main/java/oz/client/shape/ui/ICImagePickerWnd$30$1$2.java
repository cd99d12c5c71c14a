/*
 * Posted once polling ends: it dismisses the loading dialog, then calls OpenPrevNext on the owner.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$30$1$2 implements Runnable {
    final ICImagePickerWnd$30$1 this$2;

    ICImagePickerWnd$30$1$2(ICImagePickerWnd$30$1 loader) {
        this.this$2 = loader;
    }

    @Override
    public void run() {
        this.this$2.val$progressDialog.dismiss();
        this.this$2.this$1.this$0.OpenPrevNext();
    }
}
