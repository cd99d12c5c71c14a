package oz.viewer.ui.dlg;

import android.widget.RadioGroup;

/**
 * Group listener that keeps the four permission radio buttons mutually exclusive by unchecking
 * every button except the one selected.
 */
class OZPDFOptionView$ChangePermissionCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final OZPDFOptionView this$0;

	OZPDFOptionView$ChangePermissionCheckedListener(OZPDFOptionView pdfoptionview) {
     this.this$0 = pdfoptionview; }
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Matching relies on the ids assigned in showDialog(). Any checkedId that matches none of
		// buttons 1 to 3, including -1 when the selection is cleared, falls to the last branch and
		// leaves button 4 untouched.
		if(this$0.m_ctrlChangeConfirmRadioBtn1.getId() == checkedId)
		{
			this$0.m_ctrlChangeConfirmRadioBtn2.setChecked(false);
			this$0.m_ctrlChangeConfirmRadioBtn3.setChecked(false);
			this$0.m_ctrlChangeConfirmRadioBtn4.setChecked(false);
		}
		else if(this$0.m_ctrlChangeConfirmRadioBtn2.getId() == checkedId)
		{
			this$0.m_ctrlChangeConfirmRadioBtn1.setChecked(false);
			this$0.m_ctrlChangeConfirmRadioBtn3.setChecked(false);
			this$0.m_ctrlChangeConfirmRadioBtn4.setChecked(false);
		}
		else if(this$0.m_ctrlChangeConfirmRadioBtn3.getId() == checkedId)
		{
			this$0.m_ctrlChangeConfirmRadioBtn1.setChecked(false);
			this$0.m_ctrlChangeConfirmRadioBtn2.setChecked(false);
			this$0.m_ctrlChangeConfirmRadioBtn4.setChecked(false);
		}
		else
		{
			this$0.m_ctrlChangeConfirmRadioBtn1.setChecked(false);
			this$0.m_ctrlChangeConfirmRadioBtn2.setChecked(false);
			this$0.m_ctrlChangeConfirmRadioBtn3.setChecked(false);
		}
	}
}
