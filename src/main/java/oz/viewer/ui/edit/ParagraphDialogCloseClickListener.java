/*
 * Dismisses the paragraph dialog on click, which then runs any dismiss listener set on that
 * dialog.
 */
package oz.viewer.ui.edit;

import android.view.View;

class ParagraphDialogCloseClickListener implements View.OnClickListener{
final AEditableMemoView memoView;

	ParagraphDialogCloseClickListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}

	@Override
	public void onClick(View v) {
		this.memoView.mDialogParagraph.dismiss();
	}
}
