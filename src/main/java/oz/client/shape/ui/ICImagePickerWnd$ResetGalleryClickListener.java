/*
 * Dialog button handler that clears both static gallery flags whatever button index was pressed.
 * The flags are static, so this resets them for every picker instance.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;

class ICImagePickerWnd$ResetGalleryClickListener implements DialogInterface.OnClickListener {
    final ICImagePickerWnd picker;

    ICImagePickerWnd$ResetGalleryClickListener(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ICImagePickerWnd.isStartGallay = false;
        ICImagePickerWnd.isStartGallayForNotClosePopup = false;
    }
}
