/*
 * Routes memo toolbar clicks by view id after updating the button's drawable. Ids 1111–1123 set
 * paragraph alignment, 1211 and 1212 set font style, and 2008–2060 set font size.
 */
package oz.viewer.ui.edit;

import android.os.Build;
import android.view.View;

class ToolbarClickListener implements View.OnClickListener{
final AEditableMemoView memoView;
final boolean isBoldItalicUnderBtn;

	ToolbarClickListener(AEditableMemoView memoView, boolean isBoldItalicUnderBtn){
		this.memoView = memoView;
		this.isBoldItalicUnderBtn = isBoldItalicUnderBtn;
	}
	@Override
	public void onClick(View v) {
		this.memoView.changeDrawable(v, this.isBoldItalicUnderBtn);
		if(v.getId() >= 1111 && v.getId() <= 1123) {
			this.memoView.setMemoParagraph(v.getId());
		} else if (v.getId() == 1211 || v.getId() == 1212) {
			this.memoView.setMemoFontStyle(v);
		} else if (v.getId() >= 2008 && v.getId() <= 2060) {
			this.memoView.setMemoFontSize(v.getId());
			//Size for edit text
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				// The size is the id minus 2000, e.g. 2012 gives 12, shown in the picker on newer
				// platforms and in the text field otherwise.
				this.memoView._horizontalPicker.setValue(v.getId() - 2000);
			} else {
				this.memoView.m_et.setText(Integer.toString(v.getId() - 2000));
			}
		}
	}
}
