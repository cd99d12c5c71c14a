/*
 * Runnable form of the scrollable sign click: in the scrollable keep-ratio mode it passes the
 * scrollable sign view to setSignControlType.
 */
package oz.client.shape.ui;

class ICSignPadWndScrollableSignTask implements Runnable {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndScrollableSignTask(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void run() {
		if (this.signPadWnd.isSignModePadLikeScrollable_Type_KeepRatio()) {
			final OZSignView signView = this.signPadWnd
					.getScrollableSignView();
			this.signPadWnd.setSignControlType(signView);
		}
	}
}
