/*
 * Click handler for the cancel button. Unless the picker refuses to close, it disables the view,
 * cancels any open ID dialog and reports choice 0 to the picker.
 */
package oz.client.shape.ui;

import android.view.View;

class ICImagePickerWnd$CancelButtonClickListener implements View.OnClickListener {
    final ICImagePickerWnd picker;

    ICImagePickerWnd$CancelButtonClickListener(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    @Override
    public void onClick(View view) {
        if (view.isClickable()) {
            if (!this.picker.canCloseAction()) {
                return;
            }
            // With clickable off, repeated taps before the picker closes fail the isClickable
            // check and do nothing.
            view.setClickable(false);
            if (this.picker.mIDPopupDlg != null) {
                this.picker.mIDPopupDlg.cancel();
            }
            this.picker.chooseConfirmAction(0);
        }
    }
}
