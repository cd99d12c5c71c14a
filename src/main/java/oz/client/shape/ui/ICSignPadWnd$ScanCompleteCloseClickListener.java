package oz.client.shape.ui;

import android.view.View;

/**
 * Close button of the scan-complete dialog. When that dialog exists, it closes the input component
 * dialog, dismisses the completion dialog and then the dim dialog if present. Otherwise nothing
 * happens.
 */
class ICSignPadWnd$ScanCompleteCloseClickListener implements View.OnClickListener {
    final ICSignPadWnd owner;

    ICSignPadWnd$ScanCompleteCloseClickListener(ICSignPadWnd wnd) {
        this.owner = wnd;
    }

    public void onClick(View view) {
        if (owner.mSealComplateDialog != null) {
            owner.closeInputComponentDialog();
            owner.mSealComplateDialog.dismiss();
            if (owner.mSealDimDialog != null) {
                owner.mSealDimDialog.dismiss();
            }
        }
    }
}
