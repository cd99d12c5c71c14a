/*
 * Click handler that forwards a press of the sign group's init button to the owning window's init
 * routine.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndSignGroupInitClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndSignGroupInitClickListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onClick(View view) {
		this.signPadWnd.signGroupPadInitButtonClick();
	}
}
