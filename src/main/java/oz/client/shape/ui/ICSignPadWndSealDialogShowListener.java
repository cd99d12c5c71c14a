/*
 * Show listener for the seal dialog. Its onShow body is empty, so showing the dialog triggers no
 * extra step.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;

class ICSignPadWndSealDialogShowListener implements OnShowListener {

	final ICSignPadWndSealClickListener owner;

	ICSignPadWndSealDialogShowListener(ICSignPadWndSealClickListener o) {
		this.owner = o;
	}

	@Override
	public void onShow(DialogInterface dialog) {
	}

}
