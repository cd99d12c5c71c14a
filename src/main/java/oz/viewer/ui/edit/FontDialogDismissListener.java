/*
 * Handles the font dialog's dismissal the same way fill is handled. A pending forced close is
 * consumed and the method returns early. Otherwise the font style is applied, and unless a colour
 * picker was opened the font colour is applied and the label dialog reopened.
 */
package oz.viewer.ui.edit;

import android.content.DialogInterface;

class FontDialogDismissListener implements DialogInterface.OnDismissListener {
final AEditableMemoView memoView;

	FontDialogDismissListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.memoView.m_isForceCloseDialog) {
			this.memoView.m_isForceCloseDialog = false;
			return;
		}
		this.memoView.setFontStyle(this.memoView.m_fontStyle);

		if (this.memoView.isClickedColorPicker == false) {
			this.memoView.setFont(this.memoView.m_fontRealColor);
			this.memoView.dialogLabelCreate();
		}

		this.memoView.isClickedColorPicker = false;

	}
}
