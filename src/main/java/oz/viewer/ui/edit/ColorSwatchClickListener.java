/*
 * Marks the clicked swatch in three button rows, which are children 0, 2 and 4 of the swatch's
 * great-grandparent view. It then applies the colour as the font colour if the font dialog is
 * showing, and as the fill colour otherwise.
 */
package oz.viewer.ui.edit;

import android.view.View;
import android.view.ViewGroup;

class ColorSwatchClickListener implements View.OnClickListener{
final AEditableMemoView memoView;

	ColorSwatchClickListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public void onClick(View v) {
		ViewGroup group = (ViewGroup)(((ViewGroup)v.getParent().getParent().getParent()).getChildAt(0));
		this.memoView.setColorBtnDrawable(v, group);
		group = (ViewGroup)(((ViewGroup)v.getParent().getParent().getParent()).getChildAt(2));
		this.memoView.setColorBtnDrawable(v, group);
		group = (ViewGroup)(((ViewGroup)v.getParent().getParent().getParent()).getChildAt(4));
		this.memoView.setColorBtnDrawable(v, group);

		if (this.memoView.mDialogFont != null && this.memoView.mDialogFont.isShowing()) {
			// The colour index is the view id minus 1261, so id 1263 selects index 2.
			this.memoView.setMemoFontColor(v.getId() - 1261);
		} else {
			this.memoView.setMemoFillColor(v.getId() - 1261);
		}
	}
}
