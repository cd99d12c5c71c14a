/*
 * Recomputes m_wordWrapType from this checkbox and the prevent-word-cut checkbox. Checked gives 2,
 * or 6 with prevent-word-cut; unchecked gives 1, or 4 with prevent-word-cut.
 */
package oz.viewer.ui.edit;

import android.widget.CompoundButton;

class WordWrapCheckListener implements	CompoundButton.OnCheckedChangeListener {
final AEditableMemoView memoView;

	WordWrapCheckListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if( isChecked )
		{
			this.memoView.m_wordWrapType = 2;
			if( this.memoView.m_checkPreventWordCut.isChecked() )
				this.memoView.m_wordWrapType = 6;
		}
		else
		{
			this.memoView.m_wordWrapType = 1;
			if( this.memoView.m_checkPreventWordCut.isChecked() )
				this.memoView.m_wordWrapType = 4;
		}
	}
}
