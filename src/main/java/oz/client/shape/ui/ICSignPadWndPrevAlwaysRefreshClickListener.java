/*
 * Previous-button handler that moves to the previous component when the window shows a previous
 * button. It requests a redraw even when no move happens.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndPrevAlwaysRefreshClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndPrevAlwaysRefreshClickListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onClick(View view) {
		if (this.signPadWnd.isShowPrevBtn()) {
			// The clickable flag acts as a latch: once it is set false here, later taps do nothing
			// until other code re-enables the view.
			if (view.isClickable()) {
				view.setClickable(false);
				this.signPadWnd.showPrevNextComp(
						this.signPadWnd.getPrevCompId(), true);
			}
		}
		this.signPadWnd.postInvalidate();
	}

}
