/*
 * List-view form of the paper choice. The tapped row position selects a paper id, which goes to
 * native code. The dialog is then dismissed, the saved status restored and the real click run.
 */
package oz.client.shape.ui;

import android.view.View;
import android.widget.AdapterView;

class ICImagePickerWnd$PaperListItemClickListener implements AdapterView.OnItemClickListener {
    final ICImagePickerWnd picker;
    final int val$last_status;

    ICImagePickerWnd$PaperListItemClickListener(ICImagePickerWnd wnd, int lastStatus) {
        this.picker = wnd;
        this.val$last_status = lastStatus;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        int intValue = this.picker.paperIds.get(i).intValue();
        this.picker.nativeOnSelectePaperIds(intValue);
        // This path clears no lists and no flags itself; it dismisses the dialog where the
        // dialog-item listener clears state directly.
        if (this.picker.mIDPopupDlg != null) {
            this.picker.mIDPopupDlg.dismiss();
        }
        this.picker.setStatus(this.val$last_status);
        this.picker.realOnClick();
    }
}
