package oz.client.shape.ui;

import android.view.View;
import android.widget.AdapterView;

class ICImagePickerWnd$PaperListItemClickListener implements AdapterView.OnItemClickListener {
    final ICImagePickerWnd this$0;
    final int val$last_status;

    ICImagePickerWnd$PaperListItemClickListener(ICImagePickerWnd wnd, int lastStatus) {
        this.this$0 = wnd;
        this.val$last_status = lastStatus;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Position i must match paperIds, so the list must keep the same order as paperNames.
        int intValue = this.this$0.paperIds.get(i).intValue();
        this.this$0.nativeOnSelectePaperIds(intValue);
        if (this.this$0.mIDPopupDlg != null) {
            this.this$0.mIDPopupDlg.dismiss();
        }
        // Puts back the status saved before the popup, then runs the real click.
        this.this$0.setStatus(this.val$last_status);
        this.this$0.realOnClick();
    }
}
