/*
 * Clears focus from the edit text m_et when the IME done action arrives. It returns false, so the
 * action is not consumed and default handling still runs.
 */
package oz.viewer.ui.edit;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ImeDoneEditorActionListener implements TextView.OnEditorActionListener{
final AEditableMemoView memoView;

	ImeDoneEditorActionListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		if( actionId == EditorInfo.IME_ACTION_DONE )
		{
			this.memoView.m_et.clearFocus();
		}
		return false;
	}
}
