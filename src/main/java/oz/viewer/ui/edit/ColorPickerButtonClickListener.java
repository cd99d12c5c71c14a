/*
 * Opens the colour picker dialog for type 1278 or 1311 and sets isClickedColorPicker, which the
 * font and fill dismiss listeners read to skip reopening the label dialog; other types do nothing.
 */
package oz.viewer.ui.edit;

import android.view.View;

class ColorPickerButtonClickListener implements View.OnClickListener{
final AEditableMemoView memoView;
final int btnType;

	ColorPickerButtonClickListener(AEditableMemoView memoView, int btnType){
		this.memoView = memoView;
		this.btnType = btnType;
	}
	@Override
	public void onClick(View v) {
		switch (this.btnType) {
			case 1278: {
				this.memoView.dialogCreate(1278);
				this.memoView.isClickedColorPicker = true;
				break;
			}
			case 1311: {
				this.memoView.dialogCreate(1311);
				this.memoView.isClickedColorPicker = true;
				break;
			}
		}
	}
}
