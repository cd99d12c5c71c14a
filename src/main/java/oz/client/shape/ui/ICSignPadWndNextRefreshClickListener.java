/*
 * Next-button handler for refresh mode. It moves forward and redraws only when the next button is
 * shown, and it latches the view unclickable so repeated taps are ignored.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndNextRefreshClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndNextRefreshClickListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onClick(View view) {
		if (this.signPadWnd.isShowNextBtn()) {
			if (view.isClickable()) {
				view.setClickable(false);
				this.signPadWnd.showPrevNextComp(
						this.signPadWnd.getNextCompId(), false);
				this.signPadWnd.postInvalidate();
			}
		}
	}

}
