/*
 * Confirm button of the scan-complete dialog. It sends the Base64 of the pad's bitmap to the
 * native side, or an empty string when there is no sign bitmap. It then reports focus loss, closes
 * the input dialog and dismisses any dim dialog.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$ScanCompleteConfirmClickListener implements View.OnClickListener {
    final ICSignPadWnd owner;

    ICSignPadWnd$ScanCompleteConfirmClickListener(ICSignPadWnd wnd) {
        this.owner = wnd;
    }

    public void onClick(View view) {
        String compImageData = "";
        if (owner.getSignBitmap() != null) {
            compImageData = owner.getImageBase64(owner.bitmap);
        }
        owner.nativeOnImageData(compImageData, true);
        owner.callNativeOnFocus(false);
        owner.closeInputComponentDialog();
        if (owner.mSealDimDialog != null) {
            owner.mSealDimDialog.dismiss();
        }
    }
}
