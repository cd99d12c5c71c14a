/*
 * Next-button handler for video audit mode. It acts only when the window shows a next button, the
 * view is clickable and an audit view exists.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndNextAuditClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndNextAuditClickListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onClick(View view) {
		if (this.signPadWnd.isShowNextBtn()) {
			if (view.isClickable() && this.signPadWnd.mVideoAuditView != null) {
				// While recording, the audit view saves and moves itself. False selects the
				// forward direction, matching showPrevNextComp's flag, where true means previous.
				if (this.signPadWnd.mVideoAuditView.isRecording()) {
					this.signPadWnd.mVideoAuditView.saveAndPrevNext(false);
				} else {
					// When not recording, the audit view is released before the window moves to
					// the next component.
					this.signPadWnd.mVideoAuditView.release();
					this.signPadWnd.showPrevNextComp(
							this.signPadWnd.getNextCompId(), false);
					this.signPadWnd.postInvalidate();
				}
				// The button is latched off in both branches.
				view.setClickable(false);
			}
		}
	}

}
