/*
 * Recomputes m_wordWrapType from this checkbox and the ignore-blank checkbox state. Checked gives
 * 4, or 6 if ignore-blank is also checked; unchecked gives 1, or 2 if ignore-blank is checked.
 */
package oz.viewer.ui.edit;

import android.widget.CompoundButton;

class IgnoreBlankCheckListener implements CompoundButton.OnCheckedChangeListener{
final AEditableMemoView memoView;

	IgnoreBlankCheckListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if( isChecked )
		{
			this.memoView.m_wordWrapType = 4;
			if( this.memoView.m_checkIgnoreBlank.isChecked() )
				this.memoView.m_wordWrapType = 6;
		}
		else
		{
			this.memoView.m_wordWrapType = 1;
			if( this.memoView.m_checkIgnoreBlank.isChecked() )
				this.memoView.m_wordWrapType = 2;
		}
	}		
}
