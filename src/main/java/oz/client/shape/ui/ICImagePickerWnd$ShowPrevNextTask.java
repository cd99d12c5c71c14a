/*
 * Refreshes the picker's value, then calls OpenPrevNext at once when any bound is nonzero. When
 * all four are 0, it shows a Loading dialog that cannot be cancelled and starts a thread to wait
 * for them.
 */
package oz.client.shape.ui;

import android.app.ProgressDialog;

class ICImagePickerWnd$ShowPrevNextTask implements Runnable {
    final ICImagePickerWnd picker;

    ICImagePickerWnd$ShowPrevNextTask(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    @Override
    public void run() {
        this.picker.UpdateValue();
        if (this.picker.m_left == 0.0f && this.picker.m_right == 0.0f && this.picker.m_top == 0.0f && this.picker.m_bottom == 0.0f) {
            // The dialog is created on this thread and handed to the waiting thread, which later
            // dismisses it through a posted runnable.
            new Thread(new ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable(this, ProgressDialog.show(this.picker.getContext(), null, "Loading...", false, false))).start();
        } else {
            this.picker.OpenPrevNext();
        }
    }
}
