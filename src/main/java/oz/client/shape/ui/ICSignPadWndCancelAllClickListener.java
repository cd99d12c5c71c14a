/*
 * Click handler that cancels input on every sign pad in the owning window's sign group. Once the
 * whole group is cancelled, it flushes the window's input controls and ends its ignore-scroll
 * state.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndCancelAllClickListener implements OnClickListener {
	final ICSignPadWnd signPadWnd;

	ICSignPadWndCancelAllClickListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onClick(View view) {
		final ICSignPadWnd[] signGroup = this.signPadWnd.getSignGroup();
		for (int i = 0; i < signGroup.length; i++) {
			signGroup[i].nativeOnCancel();
		}
		// Flushing and ending scroll-ignore run once, after the whole loop, not once per group
		// member.
		this.signPadWnd.flushInputControls();
		this.signPadWnd.endIgnoreScrollEvent();
	}
}
