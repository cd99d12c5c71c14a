/*
 * When the dialog it listens to closes without a forced close, applies the stored real colour to
 * the font or to the fill, as chosen by isFontMenu, and reopens the font or fill dialog.
 */
package oz.viewer.ui.edit;

import android.content.DialogInterface;

class FontOrFillDialogDismissListener implements DialogInterface.OnDismissListener{
final AEditableMemoView memoView;
final boolean isFontMenu;

	FontOrFillDialogDismissListener(AEditableMemoView memoView, boolean isFontMenu){
		this.memoView = memoView;
		this.isFontMenu = isFontMenu;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// The forced-close flag is cleared here, so the next dismissal takes the normal path.
		if (this.memoView.m_isForceCloseDialog) {
			this.memoView.m_isForceCloseDialog = false;
			return;
		}
		if (this.isFontMenu) {
			this.memoView.setFont(this.memoView.m_fontRealColor);
			this.memoView.dialogFontCreate();
		}else{
			this.memoView.setFill(this.memoView.m_fillRealColor);
			this.memoView.dialogFillCreate();
		}
	}
}
