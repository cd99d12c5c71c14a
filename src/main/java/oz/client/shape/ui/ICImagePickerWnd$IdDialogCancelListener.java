/*
 * Cancel listener for the ID dialog. It reports choice 0, clears the clicked and chosen flags,
 * drops native focus and closes the input component dialog, in that order.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;

class ICImagePickerWnd$IdDialogCancelListener implements DialogInterface.OnCancelListener {
    final ICImagePickerWnd picker;

    ICImagePickerWnd$IdDialogCancelListener(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.picker.chooseConfirmAction(0);
        this.picker.isClicked = false;
        this.picker.m_isChoiced = false;
        this.picker.nativeOnFocus(false);
        this.picker.closeInputComponentDialog();
    }
}
