/*
 * Click handler that forwards a key pad button press to the owning window, using the window's own
 * key pad group view as the target.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndKeyPadClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndKeyPadClickListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onClick(View view) {
		this.signPadWnd
				.signGroupKeyPadButtonClick(this.signPadWnd
						.getKeyPadGroupView());
	}
}
