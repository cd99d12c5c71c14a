package oz.client.shape.ui;

import android.content.DialogInterface;

class ICImagePickerWnd$IdDialogDismissListener implements DialogInterface.OnDismissListener {
    final ICImagePickerWnd this$0;

    ICImagePickerWnd$IdDialogDismissListener(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The lists are cleared and then set to null, so code that still holds them sees them
        // empty.
        if (this.this$0.paperIds != null) {
            this.this$0.paperIds.clear();
        }
        if (this.this$0.paperNames != null) {
            this.this$0.paperNames.clear();
        }
        this.this$0.paperIds = null;
        this.this$0.paperNames = null;
        this.this$0.mIDPopupDlg = null;
        this.this$0.m_isChoiced = false;
    }
}
