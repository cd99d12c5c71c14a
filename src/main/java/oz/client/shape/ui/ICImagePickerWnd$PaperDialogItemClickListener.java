/*
 * Item click handler for the paper list in the ID dialog. The chosen index is mapped to its paper
 * id through paperIds and sent to native code. The dialog state is then cleared, the saved status
 * restored and the real click run.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;

class ICImagePickerWnd$PaperDialogItemClickListener implements DialogInterface.OnClickListener {
    final ICImagePickerWnd picker;
    final int val$last_status;

    ICImagePickerWnd$PaperDialogItemClickListener(ICImagePickerWnd wnd, int lastStatus) {
        this.picker = wnd;
        this.val$last_status = lastStatus;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index i is used as a position in paperIds, so that list must match the dialog's
        // items in the same order.
        int intValue = this.picker.paperIds.get(i).intValue();
        this.picker.nativeOnSelectePaperIds(intValue);
        this.picker.isClicked = false;
        this.picker.mIDPopupDlg = null;
        if (this.picker.paperIds != null) {
            this.picker.paperIds.clear();
        }
        if (this.picker.paperNames != null) {
            this.picker.paperNames.clear();
        }
        this.picker.closeInputComponentDialog();
        // val$last_status is the status captured when this listener was built; it is restored
        // before realOnClick runs.
        this.picker.setStatus(this.val$last_status);
        this.picker.realOnClick();
    }
}
