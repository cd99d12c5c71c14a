/*
 * Runnable that performs the same key pad press as the click listener, so the press can be posted
 * to run later.
 */
package oz.client.shape.ui;

class ICSignPadWndKeyPadTask implements Runnable {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndKeyPadTask(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void run() {
		this.signPadWnd
				.signGroupKeyPadButtonClick(this.signPadWnd
						.getKeyPadGroupView());
	}

}
