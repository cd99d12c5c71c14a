/*
 * Click listener that forwards a button press to the picker's sign dialog.
 */
package oz.client.shape.ui;

import android.view.View;

class ICImagePickerWnd$ReshootClickListener implements View.OnClickListener {
    final ICImagePickerWnd picker;

    ICImagePickerWnd$ReshootClickListener(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    /**
     * m_sign_dialog must be non-null whenever this fires, since no check is made.
     */
    @Override
    public void onClick(View view) {
        // Starts a reshoot in the sign dialog.
        this.picker.m_sign_dialog.setReShoot();
    }
}
