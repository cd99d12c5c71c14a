/*
 * When the fill dialog closes, a pending forced close is consumed and nothing else happens.
 * Otherwise, unless a colour picker was opened, it applies m_fillRealColor and reopens the label
 * dialog, and in both cases it then clears the picker flag.
 */
package oz.viewer.ui.edit;

import android.content.DialogInterface;

class FillDialogDismissListener implements DialogInterface.OnDismissListener{
final AEditableMemoView memoView;

	FillDialogDismissListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.memoView.m_isForceCloseDialog) {
			this.memoView.m_isForceCloseDialog = false;
			return;
		}

		if (this.memoView.isClickedColorPicker == false) {
			this.memoView.setFill(this.memoView.m_fillRealColor);
			this.memoView.dialogLabelCreate();
		}

		this.memoView.isClickedColorPicker = false;

	}
}
