/*
 * On dismiss, clears focus from the edit text m_et if it exists and resets m_isForceCloseDialog,
 * so a forced close affects only one dismissal.
 */
package oz.viewer.ui.edit;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener{

	final AEditableMemoView memoView;

	DialogDismissListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.memoView.m_et != null)
			this.memoView.m_et.clearFocus();

		if (this.memoView.m_isForceCloseDialog) {
			this.memoView.m_isForceCloseDialog = false;
		}
	}
}
