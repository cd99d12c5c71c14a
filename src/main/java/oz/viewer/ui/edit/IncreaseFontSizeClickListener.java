/*
 * Raises the horizontal font size picker's value by one; this listener does no range check of its
 * own.
 */
package oz.viewer.ui.edit;

import android.view.View;

class IncreaseFontSizeClickListener implements View.OnClickListener{
final AEditableMemoView memoView;

	IncreaseFontSizeClickListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public void onClick(View v) {
		this.memoView._horizontalPicker.setValue(this.memoView._horizontalPicker.getValue() + 1);
	}
}
