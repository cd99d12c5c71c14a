/*
 * On each touch, posts FocusEditTextRunnable on the memo view to run 100 ms later. It returns
 * false, so the touch still reaches the view's normal handling.
 */
package oz.viewer.ui.edit;

import android.view.MotionEvent;
import android.view.View;

class FocusEditTextOnTouchListener implements View.OnTouchListener{
final AEditableMemoView memoView;

	FocusEditTextOnTouchListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//Force focus edit text
		FocusEditTextRunnable r = new FocusEditTextRunnable(this);
		this.memoView.postDelayed(r, 100);
		return false;
	}
}
