/*
 * Next-button handler that moves to the next component when the window shows a next button. It
 * requests a redraw even when no move happens.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndNextAlwaysRefreshClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndNextAlwaysRefreshClickListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onClick(View view) {
		if (this.signPadWnd.isShowNextBtn()) {
			// The clickable flag acts as a latch: once it is set false here, later taps do nothing
			// until other code re-enables the view.
			if (view.isClickable()) {
				view.setClickable(false);
				this.signPadWnd.showPrevNextComp(
						this.signPadWnd.getNextCompId(), false);
			}
		}
		this.signPadWnd.postInvalidate();
	}

}
