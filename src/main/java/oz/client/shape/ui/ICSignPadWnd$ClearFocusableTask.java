/*
 * Runnable that turns off both of the sign pad's focusability flags, for key navigation and for
 * touch mode.
 */
package oz.client.shape.ui;

class ICSignPadWnd$ClearFocusableTask implements Runnable {
    final ICSignPadWnd owner;

    ICSignPadWnd$ClearFocusableTask(ICSignPadWnd wnd) {
        this.owner = wnd;
    }

    public void run() {
        owner.setFocusable(false);
        owner.setFocusableInTouchMode(false);
    }
}
