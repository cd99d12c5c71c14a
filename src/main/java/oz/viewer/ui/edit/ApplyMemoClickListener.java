/*
 * Applies the memo settings dialog when it is clicked. It closes the label dialog and builds a
 * fresh AMemoInfo from the memo view's current fill, font, caption, alignment and transparency
 * fields. It then either restyles the selected canvas memo in place or clears tracker views and
 * adds a new editable memo. Either way, the base view ends in hand mode and is marked dirty.
 */
package oz.viewer.ui.edit;

import android.view.View;
import android.view.ViewGroup;

class ApplyMemoClickListener implements View.OnClickListener{
final AEditableMemoView memoView;

	ApplyMemoClickListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public void onClick(View v) {
		this.memoView.mDialogLabel.dismiss();

		this.memoView.m_memoInfo = new AMemoInfo();
		this.memoView.m_memoInfo.setFillAhpha(this.memoView.m_alpha);
		this.memoView.m_memoInfo.setFillColor(this.memoView.m_fillColorStringValue);
		this.memoView.m_memoInfo.setFontColor(this.memoView.m_fontColorStringValue);
		this.memoView.m_memoInfo.setFontSize(this.memoView.m_fontSize);
		// setFontSytles runs before m_fontStyle is copied, so any change it makes to that field is
		// captured.
		this.memoView.setFontSytles();
		this.memoView.m_memoInfo.setFontStyle(this.memoView.m_fontStyle);
		this.memoView.m_memoInfo.setLabelCaption(this.memoView.m_labelEditText.getText().toString());
		// Each alignment goes through setMemoParagraph before it is stored, first vertical, then
		// horizontal.
		this.memoView.setMemoParagraph(this.memoView.m_vAlign);
		this.memoView.m_memoInfo.setParagraphVerticalAlign(this.memoView.m_vAlign);
		this.memoView.setMemoParagraph(this.memoView.m_hAlign);
		this.memoView.m_memoInfo.setParagraphHorizontalAlign(this.memoView.m_hAlign);
		this.memoView.m_memoInfo.setTransparent(this.memoView.m_transparent);

		// The selected object is updated in place only when it is a canvas memo and the dialog was
		// opened from settings; otherwise a new memo view is added.
		if(AEditableBaseView.m_selectedObject != null && (AEditableBaseView.m_selectedObject instanceof ACanvasMemoView)
				&& this.memoView.m_isCreatedFromSetting) {
			ACanvasMemoView Ctv = (ACanvasMemoView)AEditableBaseView.m_selectedObject;
			// The controller takes the font size scaled by canvas width, e.g. 0.05 × 800 gives 40.
			Ctv.getMemoController().setScaledFontSize(this.memoView.m_memoInfo.getFontSize() * this.memoView.getBaseView().m_canvasW);
			Ctv.getMemoController().setProperties(Ctv.getRect(), this.memoView.m_memoInfo);
			Ctv.setMemoInfo(this.memoView.m_memoInfo);
			Ctv.invalidate();
		}else {
			// Removing while the index goes down leaves the children still to be visited in place.
			ViewGroup m_imageEditor_middle_Layout = this.memoView.m_baseView.m_imageEditor_middle_Layout;
			for (int index = m_imageEditor_middle_Layout.getChildCount() - 1; index >= 0; index--) {
				if (m_imageEditor_middle_Layout.getChildAt(index) instanceof ACanvasTrackerView) {
					m_imageEditor_middle_Layout.removeViewAt(index);
				}
			}
			this.memoView.addEditableMemoView();
		}

		this.memoView.getBaseView().setMode(10002);
		this.memoView.getBaseView().getBottomBar().setHandMode();
		this.memoView.getBaseView().getBottomBar().setModeBackground();
		// The edit button is flagged as clicked once the memo has been applied.
		this.memoView.isClickedEditBtn = true;
		this.memoView.getBaseView().setDirty();
	}
}
