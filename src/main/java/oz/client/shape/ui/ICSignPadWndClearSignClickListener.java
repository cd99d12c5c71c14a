/*
 * Click handler for a clear button that erases the strokes of the one sign view fixed at
 * construction, through that view's button-clear path.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndClearSignClickListener implements OnClickListener {
	final ICSignPadWnd signPadWnd;

	final OZSignView signView;

	ICSignPadWndClearSignClickListener(ICSignPadWnd wnd, OZSignView signView) {
		this.signPadWnd = wnd;
		this.signView = signView;
	}

	@Override
	public void onClick(View view) {
		this.signView.clearByButton();
	}

}
