/*
 * Clear-button handler whose effect depends on the window's sign mode. It does nothing when the
 * window has no dialog controller. In the scrollable keep-ratio mode it clears the scrollable sign
 * view, stops and resets the scroll view, refreshes the image bitmap when a commit interval is
 * set, and repaints. In other modes it resets the key pad group, except in the keep-ratio
 * fit-to-frame mode, where nothing happens.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import oz.client.shape.ui.view.OZSignpadScrollView;

class ICSignPadWndScrollableClearClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndScrollableClearClickListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onClick(View view) {
		if (this.signPadWnd.getDialogController() != null) {
			if (this.signPadWnd.isSignModePadLikeScrollable_Type_KeepRatio()) {
				final OZSignView signView = this.signPadWnd
						.getScrollableSignView();
				if (signView != null) {
					signView.clearByButton();
				}
				final OZSignpadScrollView scrollView = this.signPadWnd
						.getScrollableScrollView();
				if (scrollView != null) {
					scrollView.cancelScroll();
					scrollView.resetScroll();
				}
				// A commit interval of zero or less skips the bitmap update.
				if (this.signPadWnd.getCommitInterval() > 0) {
					this.signPadWnd.setImageBitmap(true);
				}
				this.signPadWnd.repaint();
			} else if (!this.signPadWnd
					.isSignModePadLikeKeepRatioAndFitToFrame()) {
				final ViewGroup keyPadGroup = this.signPadWnd.getKeyPadGroupView();
				if (keyPadGroup != null) {
					this.signPadWnd.signGroupPadKeyPadInitButtonClick(keyPadGroup);
				}
			}
		}
	}
}
