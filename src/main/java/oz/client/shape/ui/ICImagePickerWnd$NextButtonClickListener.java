package oz.client.shape.ui;

import android.view.View;

class ICImagePickerWnd$NextButtonClickListener implements View.OnClickListener {final ICImagePickerWnd this$0;

	ICImagePickerWnd$NextButtonClickListener(final ICImagePickerWnd this$0) {
		this.this$0 = this$0;
	}
	@Override
	public void onClick(final View view) {
		// Returns before touching the button, so a refused close leaves it clickable and the popup
		// open.
		if (!this.this$0.canCloseAction()) {
			return;
		}
		if (this.this$0.isShowNextBtn() && view.isClickable()) {
			// Disables the button at once so a second tap cannot navigate twice.
			view.setClickable(false);
			if (this.this$0.mIDPopupDlg != null) {
				this.this$0.mIDPopupDlg.cancel();
			}
			this.this$0.showPrevNextComp(this.this$0.getNextCompId(), false);
		}
	}
}
