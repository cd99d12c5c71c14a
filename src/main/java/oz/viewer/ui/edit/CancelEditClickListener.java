/*
 * Closes the label dialog. Only when a canvas memo is selected and the dialog was opened from its
 * settings does it also restore that memo's backup info, redraw it, and return the base view to
 * mode 10002 with the bottom bar in hand mode.
 */
package oz.viewer.ui.edit;

import android.view.View;

class CancelEditClickListener implements View.OnClickListener{
final AEditableMemoView memoView;

	CancelEditClickListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public void onClick(View v) {
		this.memoView.mDialogLabel.dismiss();
		if (AEditableBaseView.m_selectedObject != null && (AEditableBaseView.m_selectedObject instanceof ACanvasMemoView)) {
			if (this.memoView.m_isCreatedFromSetting) {
				ACanvasMemoView Ctv = (ACanvasMemoView)AEditableBaseView.m_selectedObject;
				Ctv.setMemoInfo(this.memoView.m_memoInfo_backup);
				Ctv.invalidate();
				this.memoView.getBaseView().setMode(10002);
				this.memoView.getBaseView().getBottomBar().setHandMode();
				this.memoView.getBaseView().getBottomBar().setModeBackground();
			}
		}
	}
}
