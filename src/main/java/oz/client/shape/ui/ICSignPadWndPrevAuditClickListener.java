/*
 * Previous-button handler for video audit mode. It acts only when the window shows a previous
 * button, the view is clickable and an audit view exists.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndPrevAuditClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndPrevAuditClickListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onClick(View view) {
		if (this.signPadWnd.isShowPrevBtn()) {
			if (view.isClickable() && this.signPadWnd.mVideoAuditView != null) {
				// While recording, the audit view saves and moves itself. True selects the
				// backward direction, as it does for showPrevNextComp.
				if (this.signPadWnd.mVideoAuditView.isRecording()) {
					this.signPadWnd.mVideoAuditView.saveAndPrevNext(true);
				} else {
					// When not recording, the audit view is released before the window moves to
					// the previous component.
					this.signPadWnd.mVideoAuditView.release();
					this.signPadWnd.showPrevNextComp(
							this.signPadWnd.getPrevCompId(), true);
					this.signPadWnd.postInvalidate();
				}
				// The button is latched off in both branches.
				view.setClickable(false);
			}
		}
	}

}
