/*
 * Clicks on ids 1001, 1002 and 1003 do nothing, and every other stored button id is passed to the
 * memo view's dialogCreate.
 */
package oz.viewer.ui.edit;

import android.view.View;

class ButtonClickListener implements View.OnClickListener{
final  AEditableMemoView memoView;
final int btnId;

	ButtonClickListener(AEditableMemoView memoView, int btnId){
		this.memoView = memoView;
		this.btnId = btnId;
	}
	@Override
	public void onClick(View v) {
		switch (this.btnId) {
			case 1001:
			case 1002:
			case 1003:
				break;
			default:
				this.memoView.dialogCreate(this.btnId);
				break;
		}
	}
}
