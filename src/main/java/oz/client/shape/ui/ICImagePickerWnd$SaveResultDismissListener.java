/*
 * Dismiss listener that clears both static gallery flags. Any way of closing the dialog therefore
 * ends the gallery state for every picker.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;

class ICImagePickerWnd$SaveResultDismissListener implements DialogInterface.OnDismissListener {
    final ICImagePickerWnd picker;

    ICImagePickerWnd$SaveResultDismissListener(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ICImagePickerWnd.isStartGallay = false;
        ICImagePickerWnd.isStartGallayForNotClosePopup = false;
    }
}
