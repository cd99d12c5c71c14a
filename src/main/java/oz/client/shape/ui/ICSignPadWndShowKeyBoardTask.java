/*
 * Runnable that shows the window's keyboard only when the stored keyboard size for this context is
 * 0.
 */
package oz.client.shape.ui;

import oz.main.OZStorage;

class ICSignPadWndShowKeyBoardTask implements Runnable {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndShowKeyBoardTask(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void run() {
		if (OZStorage.getKeyBoardSize(this.signPadWnd.getContext()) == 0) {
			this.signPadWnd.showKeyBoard();
		}
	}

}
