/*
 * Keeps the four change-permission radio buttons of OZPDFOptionView mutually exclusive: when the
 * enclosing RadioGroup reports a new checked id, the listener unchecks the other three buttons by
 * hand, matching on each button's current view id.
 */
package oz.viewer.ui.dlg;

import android.widget.RadioGroup;

class OZPDFOptionView$ChangePermissionCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final OZPDFOptionView optionView;

	OZPDFOptionView$ChangePermissionCheckedListener(OZPDFOptionView pdfoptionview) {
     this.optionView = pdfoptionview; }
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if(optionView.m_ctrlChangeConfirmRadioBtn1.getId() == checkedId)
		{
			optionView.m_ctrlChangeConfirmRadioBtn2.setChecked(false);
			optionView.m_ctrlChangeConfirmRadioBtn3.setChecked(false);
			optionView.m_ctrlChangeConfirmRadioBtn4.setChecked(false);
		}
		else if(optionView.m_ctrlChangeConfirmRadioBtn2.getId() == checkedId)
		{
			optionView.m_ctrlChangeConfirmRadioBtn1.setChecked(false);
			optionView.m_ctrlChangeConfirmRadioBtn3.setChecked(false);
			optionView.m_ctrlChangeConfirmRadioBtn4.setChecked(false);
		}
		else if(optionView.m_ctrlChangeConfirmRadioBtn3.getId() == checkedId)
		{
			optionView.m_ctrlChangeConfirmRadioBtn1.setChecked(false);
			optionView.m_ctrlChangeConfirmRadioBtn2.setChecked(false);
			optionView.m_ctrlChangeConfirmRadioBtn4.setChecked(false);
		}
		else
		{
			// Reached for button 4 and for any id matching none of buttons 1 to 3, such as -1 when
			// the group's check is cleared; buttons 1 to 3 are then unchecked.
			optionView.m_ctrlChangeConfirmRadioBtn1.setChecked(false);
			optionView.m_ctrlChangeConfirmRadioBtn2.setChecked(false);
			optionView.m_ctrlChangeConfirmRadioBtn3.setChecked(false);
		}
	}
}
