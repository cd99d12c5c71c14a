/*
 * Refreshes the owner's value and checks its bounds. If all four are still zero, it shows a
 * loading dialog the user cannot cancel and polls on a new thread; otherwise it calls OpenPrevNext
 * at once.
 */
package oz.client.shape.ui;

import android.app.ProgressDialog;

class ICImagePickerWnd$30 implements Runnable {
    final ICImagePickerWnd this$0;

    ICImagePickerWnd$30(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void run() {
        this.this$0.UpdateValue();
        if (this.this$0.m_left == 0.0f && this.this$0.m_right == 0.0f && this.this$0.m_top == 0.0f && this.this$0.m_bottom == 0.0f) {
            new Thread(new ICImagePickerWnd$30$1(this, ProgressDialog.show(this.this$0.getContext(), null, "Loading...", false, false))).start();
        } else {
            this.this$0.OpenPrevNext();
        }
    }
}
