/*
 * Dismisses the memo view's colour picker dialog when clicked, which then runs any dismiss
 * listener set on that dialog.
 */
package oz.viewer.ui.edit;

import android.view.View;

class ColorPickerCloseClickListener implements View.OnClickListener{
final AEditableMemoView memoView;

	ColorPickerCloseClickListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public void onClick(View v) {
		this.memoView.mDialogColorPicker.dismiss();
	}
}
