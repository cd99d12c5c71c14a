/*
 * Delayed last step of closing: it removes the owner from its parent view group if it still has
 * one.
 */
package oz.client.shape.ui;

import android.view.ViewGroup;

class ICImagePickerWnd$9$1 implements Runnable {
    final ICImagePickerWnd$9 this$1;

    ICImagePickerWnd$9$1(ICImagePickerWnd$9 closeTask) {
        this.this$1 = closeTask;
    }

    @Override
    public void run() {
        if (this.this$1.this$0.getParent() != null) {
            ((ViewGroup) this.this$1.this$0.getParent()).removeView(this.this$1.this$0);
        }
    }
}
