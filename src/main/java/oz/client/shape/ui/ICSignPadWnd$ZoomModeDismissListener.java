/*
 * Handles dismissal of the sign pad's zoom-mode dialog: it confirms the sign group, runs the pad's
 * animation, releases native focus, fires the custom done event, then closes the input dialog.
 */
package oz.client.shape.ui;

import oz.client.shape.ui.controller.SignPadWndDialogController;

class ICSignPadWnd$ZoomModeDismissListener implements SignPadWndDialogController.OnDismissListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$ZoomModeDismissListener(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onDismiss(SignPadWndDialogController controller)
	{
		this.signPad.signGroupConfirmButtonClick();
		ICSignPadWnd wnd = this.signPad;
		boolean flushAnimation = this.signPad.isFlushAnimation;
		boolean inputRender = this.signPad.isInputRender();
		// This is false only when input is rendered and confirm was not clicked.
		boolean animate = !inputRender || this.signPad.isClickedComfirm;
		wnd.animation(flushAnimation, animate, false);
		// Cleared after the animation call, so this flush value is used once.
		this.signPad.isFlushAnimation = false;
		this.signPad.callNativeOnFocus(false);
		this.signPad.callEFormCustomEventDone();
		// End ignored scroll events only when isStatus rejects 2 and 8 and a page view exists.
		if (!this.signPad.isStatus(new int[] { 2, 8 }) && this.signPad.getPageView() != null)
			this.signPad.getPageView().endIgnoreScrollEvent();
		this.signPad.closeInputComponentDialog();
	}
}
