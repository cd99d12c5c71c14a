/*
 * Click handler for one sign view. It updates the window's reusable path for that view and, when
 * the native side reports a highlight color, selects and shows the view in its parent.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndSignViewClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;
	final OZSignView signView;

	ICSignPadWndSignViewClickListener(ICSignPadWnd wnd, OZSignView signView) {
		this.signPadWnd = wnd;
		this.signView = signView;
	}

	@Override
	public void onClick(View view) {
		this.signPadWnd.updateReusablePath(this.signView);

		if (this.signPadWnd.nativeIsSetSignPadHighLightColor()) {
			this.signView.getICParent().selectSignPad(this.signView);
			this.signView.getICParent().setShowThis(true);
		}

		// In dialog sign mode the repaint is skipped.
		if (!this.signPadWnd.isSignModeDialog()) {
			this.signPadWnd.repaint();
		}
	}

}
