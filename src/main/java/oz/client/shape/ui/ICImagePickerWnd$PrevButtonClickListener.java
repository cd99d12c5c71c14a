/*
 * Click handler for the previous button. If the picker can close and shows a previous button, it
 * disables the view, cancels any open ID dialog and moves to the previous component id.
 */
package oz.client.shape.ui;

import android.view.View;

class ICImagePickerWnd$PrevButtonClickListener implements View.OnClickListener { final ICImagePickerWnd picker;

	ICImagePickerWnd$PrevButtonClickListener(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	@Override
	public void onClick(final View view) {
		if (!this.picker.canCloseAction()) {
			return;
		}
		if (this.picker.isShowPrevBtn() && view.isClickable()) {
			view.setClickable(false);
			if (this.picker.mIDPopupDlg != null) {
				this.picker.mIDPopupDlg.cancel();
			}
			this.picker.showPrevNextComp(this.picker.getPrevCompId(), true);
		}
	}
}
