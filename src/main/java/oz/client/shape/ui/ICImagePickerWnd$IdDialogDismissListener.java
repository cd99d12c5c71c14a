/*
 * Dismiss listener for the ID dialog that releases its state. The paper ID and name lists are
 * emptied and nulled, the dialog reference is dropped and the chosen flag is reset.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;

class ICImagePickerWnd$IdDialogDismissListener implements DialogInterface.OnDismissListener {
    final ICImagePickerWnd picker;

    ICImagePickerWnd$IdDialogDismissListener(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.picker.paperIds != null) {
            this.picker.paperIds.clear();
        }
        if (this.picker.paperNames != null) {
            this.picker.paperNames.clear();
        }
        // The fields are nulled whether or not they were already null, so after any dismiss both
        // lists read null.
        this.picker.paperIds = null;
        this.picker.paperNames = null;
        this.picker.mIDPopupDlg = null;
        this.picker.m_isChoiced = false;
    }
}
