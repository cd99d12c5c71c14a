package oz.client.shape.ui;

import android.view.View;

class ICImagePickerWnd$CancelButtonClickListener implements View.OnClickListener {
    final ICImagePickerWnd this$0;

    ICImagePickerWnd$CancelButtonClickListener(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void onClick(View view) {
        // Clearing clickable on the first click makes later clicks do nothing, so the confirm runs
        // once.
        if (view.isClickable()) {
            if (!this.this$0.canCloseAction()) {
                return;
            }
            view.setClickable(false);
            // The ID popup may not exist, so it is cancelled only when present.
            if (this.this$0.mIDPopupDlg != null) {
                this.this$0.mIDPopupDlg.cancel();
            }
            this.this$0.chooseConfirmAction(0);
        }
    }
}
