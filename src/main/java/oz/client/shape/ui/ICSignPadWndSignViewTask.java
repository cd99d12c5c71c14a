/*
 * Runnable that passes the sign view fixed at construction to the window's setSignControlType.
 */
package oz.client.shape.ui;

class ICSignPadWndSignViewTask implements Runnable {

	final ICSignPadWnd signPadWnd;
	final OZSignView signView;

	ICSignPadWndSignViewTask(ICSignPadWnd wnd, OZSignView view) {
		this.signPadWnd = wnd;
		this.signView = view;
	}

	@Override
	public void run() {
		this.signPadWnd.setSignControlType(this.signView);
	}

}
