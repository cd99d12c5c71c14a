/*
 * When the sign pad dialog controller is dismissed, the window applies the key pad confirm, drops
 * focus, fires the form's custom done event, closes the input dialog and reports the keyboard
 * hidden.
 */
package oz.client.shape.ui;

import oz.client.shape.ui.controller.SignPadWndDialogController;

class ICSignPadWndDialogControllerDismissListener implements
		SignPadWndDialogController.OnDismissListener {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndDialogControllerDismissListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onDismiss(SignPadWndDialogController controller) {
		// The confirm is applied before focus and dialog state are torn down.
		this.signPadWnd.signGroupKeyPadConfirmButtonClick();
		this.signPadWnd.callNativeOnFocus(false);
		this.signPadWnd.callEFormCustomEventDone();
		this.signPadWnd.closeInputComponentDialog();
		this.signPadWnd.nativeOnKeyboardEvent(false);
	}

}
