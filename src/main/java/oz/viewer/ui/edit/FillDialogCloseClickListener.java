/*
 * Dismisses the fill dialog on click, which then runs any dismiss listener set on it.
 */
package oz.viewer.ui.edit;

import android.view.View;

class FillDialogCloseClickListener implements View.OnClickListener{
final AEditableMemoView memoView;

	FillDialogCloseClickListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public void onClick(View v) {
		this.memoView.mDialogFill.dismiss();
	}
}
