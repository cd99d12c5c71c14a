/*
 * Runnable that makes the owner window non-focusable, both normally and in touch mode.
 */
package oz.client.shape.ui;

class ICSignPadWnd$67 implements Runnable {
    final ICSignPadWnd owner;

    ICSignPadWnd$67(ICSignPadWnd wnd) {
        this.owner = wnd;
    }

    public void run() {
        owner.setFocusable(false);
        owner.setFocusableInTouchMode(false);
    }
}
