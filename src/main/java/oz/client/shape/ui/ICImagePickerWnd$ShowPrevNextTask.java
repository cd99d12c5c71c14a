package oz.client.shape.ui;

import android.app.ProgressDialog;

class ICImagePickerWnd$ShowPrevNextTask implements Runnable {
    final ICImagePickerWnd this$0;

    ICImagePickerWnd$ShowPrevNextTask(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void run() {
        this.this$0.UpdateValue();
        // All four edges being zero means no bounds yet, so a progress dialog is shown while a
        // thread polls for them.
        if (this.this$0.m_left == 0.0f && this.this$0.m_right == 0.0f && this.this$0.m_top == 0.0f && this.this$0.m_bottom == 0.0f) {
            new Thread(new ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable(this, ProgressDialog.show(this.this$0.getContext(), null, "Loading...", false, false))).start();
        } else {
            this.this$0.OpenPrevNext();
        }
    }
}
