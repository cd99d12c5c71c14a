package oz.client.shape.ui;

import android.view.View;

class ICImagePickerWnd$ReshootClickListener implements View.OnClickListener {
    final ICImagePickerWnd this$0;

    ICImagePickerWnd$ReshootClickListener(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void onClick(View view) {
        // Starts a reshoot in the sign dialog.
        this.this$0.m_sign_dialog.setReShoot();
    }
}
