/*
 * Click handler that tells the owning sign pad window to choose confirm action 2.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndConfirmAction2ClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndConfirmAction2ClickListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onClick(View view) {
		this.signPadWnd.chooseConfirmAction(2);
	}

}
