/*
 * On dismissal of the pad's dialog, confirms the key-pad sign group, reports focus loss to the
 * native side, fires the custom done event and closes the input component dialog, in that order.
 */
package oz.client.shape.ui;

import oz.client.shape.ui.controller.SignPadWndDialogController;

class ICSignPadWnd$DialogEmbeddedDismissListener implements SignPadWndDialogController.OnDismissListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$DialogEmbeddedDismissListener(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onDismiss(SignPadWndDialogController controller)
	{
		this.signPad.signGroupKeyPadConfirmButtonClick();
		this.signPad.callNativeOnFocus(false);
		this.signPad.callEFormCustomEventDone();
		this.signPad.closeInputComponentDialog();
	}
}
