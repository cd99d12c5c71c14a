/*
 * Polls for the picker's bounds on a background thread. Each try sleeps 300 ms, for up to 100
 * tries or about 30 seconds. It stops early once any of m_left, m_right, m_top or m_bottom is
 * nonzero, then posts OpenPrevNext back to the UI thread.
 */
package oz.client.shape.ui;

import android.app.ProgressDialog;

class ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable implements Runnable {
    final ICImagePickerWnd$ShowPrevNextTask outer;
    final ProgressDialog val$progressDialog;

    ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable(ICImagePickerWnd$ShowPrevNextTask task, ProgressDialog progressDialog) {
        this.outer = task;
        this.val$progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // poll until the bounds are known, refreshing the value every fifth try
        for (int i = 0; i < 100; i++) {
            // Tries 5, 10, 15 and so on post an UpdateValue; try 0 posts none, and
            // ShowPrevNextTask calls UpdateValue just before this thread starts.
            if (i != 0 && i % 5 == 0) {
                this.outer.picker.post(new ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable$UpdateValueRunnable(this));
            }
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Bounds count as unknown only while all four are exactly 0.
            if (this.outer.picker.m_left != 0.0f || this.outer.picker.m_right != 0.0f || this.outer.picker.m_top != 0.0f || this.outer.picker.m_bottom != 0.0f) {
                break;
            }
        }
        // This post runs even after all 100 tries time out, so the Loading dialog is dismissed in
        // every case.
        this.outer.picker.post(new ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable$OpenPrevNextRunnable(this));
    }
}
