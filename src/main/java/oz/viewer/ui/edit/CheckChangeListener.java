/*
 * Copies a checkbox state into one memo view flag chosen by checkType: 0 is transparent, 1 is
 * border, 2 is clipping, 3 is word wrap and 4 is printable; other types are ignored.
 */
package oz.viewer.ui.edit;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
final AEditableMemoView memoView;
final int checkType;

	CheckChangeListener(AEditableMemoView memoView, int checkType){
		this.memoView = memoView;
		this.checkType = checkType;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		switch( this.checkType )
		{
		case 0:	this.memoView.m_transparent	 = isChecked;	break;
		case 1:	this.memoView.m_isShowBorder= isChecked;	break;
		case 2:	this.memoView.m_isCliping	 = isChecked;	break;
		// Word wrap also enables or disables the ignore-blank and prevent-word-cut checkboxes, so
		// they are editable only while wrapping is checked.
		case 3:
			this.memoView.m_wordWrap = isChecked;
			this.memoView.m_checkIgnoreBlank.setEnabled(isChecked);
			this.memoView.m_checkPreventWordCut.setEnabled(isChecked);
			break;
		case 4: 	this.memoView.m_isPrintable = isChecked;	break;
		}
	}
}
