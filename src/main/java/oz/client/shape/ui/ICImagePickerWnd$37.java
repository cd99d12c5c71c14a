/*
 * Click handler that only calls setReShoot on the owner's m_sign_dialog.
 */
package oz.client.shape.ui;

import android.view.View;

class ICImagePickerWnd$37 implements View.OnClickListener {
    final ICImagePickerWnd this$0;

    ICImagePickerWnd$37(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void onClick(View view) {
        this.this$0.m_sign_dialog.setReShoot();
    }
}
