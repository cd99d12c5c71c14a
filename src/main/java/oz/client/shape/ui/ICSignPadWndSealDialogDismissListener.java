/*
 * Seal dialog dismiss listener. It re-enables the seal button and clears the static started flag.
 * Unless the dialog was cancelled through the seal manager, it also updates the sign view's seal
 * image.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.View;

class ICSignPadWndSealDialogDismissListener implements OnDismissListener {

	final ICSignPadWndSealClickListener owner;
	final View view;

	ICSignPadWndSealDialogDismissListener(ICSignPadWndSealClickListener o,
			View view) {
		this.owner = o;
		this.view = view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.view.setClickable(true);
		ICSignPadWnd.isStartSealDialog = false;
		if (!ICSignPadWnd.isCancelSealDialog) {
			this.owner.signPadWnd.updateSealImage(this.owner.signView);
		}
		// The cancel flag is reset, so the next seal dialog updates the image unless it is
		// cancelled again.
		ICSignPadWnd.isCancelSealDialog = false;
	}

}
