/*
 * OK-button touch handler: every touch event, including down and move, calls performOK, and
 * returning false lets the button keep handling it.
 */
package oz.viewer.ui.df.mvvm.views.popup;

import android.view.MotionEvent;
import android.view.View;

class DFBasePopupView$2 implements View.OnTouchListener {
	final DFBasePopupView popup;

	DFBasePopupView$2(DFBasePopupView basePopupView) {
		super();
		this.popup = basePopupView;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		this.popup.performOK();
		return false;
	}

}
