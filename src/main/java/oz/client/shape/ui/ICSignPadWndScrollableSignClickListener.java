/*
 * Click handler that makes the scrollable sign view the window's sign control target, but only in
 * the scrollable keep-ratio sign mode. In other modes a tap does nothing.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndScrollableSignClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndScrollableSignClickListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onClick(View view) {
		if (this.signPadWnd.isSignModePadLikeScrollable_Type_KeepRatio()) {
			final OZSignView signView = this.signPadWnd
					.getScrollableSignView();
			this.signPadWnd.setSignControlType(signView);
		}
	}

}
