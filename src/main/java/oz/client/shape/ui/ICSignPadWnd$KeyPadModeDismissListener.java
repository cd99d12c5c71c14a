package oz.client.shape.ui;

import oz.client.shape.ui.controller.SignPadWndDialogController;

/**
 * Dismiss handler for key-pad mode. It runs the embedded dialog's steps (group confirm, native
 * focus loss, custom done event, dialog close) and then also sends a false keyboard event to the
 * native side.
 */
class ICSignPadWnd$KeyPadModeDismissListener implements SignPadWndDialogController.OnDismissListener {
    final ICSignPadWnd owner;

    ICSignPadWnd$KeyPadModeDismissListener(ICSignPadWnd wnd) {
        this.owner = wnd;
    }

    public void onDismiss(SignPadWndDialogController signPadWndDialogController) {
        owner.signGroupKeyPadConfirmButtonClick();
        owner.callNativeOnFocus(false);
        owner.callEFormCustomEventDone();
        owner.closeInputComponentDialog();
        owner.nativeOnKeyboardEvent(false);
    }
}
