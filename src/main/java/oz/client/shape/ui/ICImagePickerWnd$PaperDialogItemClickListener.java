package oz.client.shape.ui;

import android.content.DialogInterface;

class ICImagePickerWnd$PaperDialogItemClickListener implements DialogInterface.OnClickListener {
    final ICImagePickerWnd this$0;
    final int val$last_status;

    ICImagePickerWnd$PaperDialogItemClickListener(ICImagePickerWnd wnd, int lastStatus) {
        this.this$0 = wnd;
        this.val$last_status = lastStatus;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index is read before the lists are cleared below.
        int intValue = this.this$0.paperIds.get(i).intValue();
        this.this$0.nativeOnSelectePaperIds(intValue);
        this.this$0.isClicked = false;
        // The popup reference is dropped before the click is replayed so that a fresh popup can be
        // made.
        this.this$0.mIDPopupDlg = null;
        if (this.this$0.paperIds != null) {
            this.this$0.paperIds.clear();
        }
        if (this.this$0.paperNames != null) {
            this.this$0.paperNames.clear();
        }
        this.this$0.closeInputComponentDialog();
        this.this$0.setStatus(this.val$last_status);
        this.this$0.realOnClick();
    }
}
