/*
 * Runnable that detaches the view returned by getSelf from the window's parent, if there is a
 * parent. The cast requires that parent to be a ViewGroup.
 */
package oz.client.shape.ui;

import android.view.ViewGroup;

class ICSignPadWndRemoveFromParentTask implements Runnable {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndRemoveFromParentTask(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void run() {
		if (this.signPadWnd.getParent() != null) {
			((ViewGroup) this.signPadWnd.getParent())
					.removeView(this.signPadWnd.getSelf());
		}
	}

}
