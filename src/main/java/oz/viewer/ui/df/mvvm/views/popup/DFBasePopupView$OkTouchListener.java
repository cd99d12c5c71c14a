package oz.viewer.ui.df.mvvm.views.popup;

import android.view.MotionEvent;
import android.view.View;

class DFBasePopupView$OkTouchListener implements View.OnTouchListener {
	final DFBasePopupView popup;

	DFBasePopupView$OkTouchListener(DFBasePopupView basePopupView) {
		super();
		this.popup = basePopupView;
	}

	/**
	 * OK fires when the touch is released, so one tap calls performOK once.
	 */
	public boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			this.popup.performOK();
		}
		return false;
	}

}
