/*
 * When the input dialog is cancelled, the window first drops native focus and then closes its
 * input-component dialog.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class ICSignPadWndCancelListener implements OnCancelListener {
	final ICSignPadWnd signPadWnd;

	ICSignPadWndCancelListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.signPadWnd.nativeOnFocus(false);
		this.signPadWnd.closeInputComponentDialog();
	}
}
