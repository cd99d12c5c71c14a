/*
 * Asks the input method manager to show the soft keyboard for the label edit text with
 * SHOW_IMPLICIT; as a Runnable, this can be posted to run later.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable{
final AEditableMemoView memoView;

	ShowKeyboardRunnable(AEditableMemoView memoView){
		this.memoView = memoView;
	}

	@Override
	public void run() 
	{
		InputMethodManager imm = (InputMethodManager) this.memoView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this.memoView.m_labelEditText,InputMethodManager.SHOW_IMPLICIT);
	}
}
