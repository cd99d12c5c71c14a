package oz.viewer.ui.df.mvvm.views.popup;

import android.view.MotionEvent;
import android.view.View;

class DFBasePopupView$CancelTouchListener implements View.OnTouchListener {
	final DFBasePopupView popup;

	DFBasePopupView$CancelTouchListener(DFBasePopupView basePopupView) {
		super();
		this.popup = basePopupView;
	}

	/**
	 * Cancel fires once per tap, when the finger is lifted. Returning false lets the button handle
	 * the event too.
	 */
	public boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getActionMasked() == MotionEvent.ACTION_UP) {
			this.popup.performCancel();
		}
		return false;
	}

}
