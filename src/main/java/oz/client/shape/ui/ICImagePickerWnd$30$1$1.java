/*
 * Posted by the polling loop in ICImagePickerWnd$30$1 so that UpdateValue runs through the owner's
 * post queue.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$30$1$1 implements Runnable {
    final ICImagePickerWnd$30$1 this$2;

    ICImagePickerWnd$30$1$1(ICImagePickerWnd$30$1 loader) {
        this.this$2 = loader;
    }

    @Override
    public void run() {
        this.this$2.this$1.this$0.UpdateValue();
    }
}
