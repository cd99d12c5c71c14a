/*
 * Dismiss listener for the video audit dialog. It clears the window's dialog reference, drops
 * native focus and releases the audit view if one exists. On mobile it also returns the activity's
 * requested orientation to unspecified.
 */
package oz.client.shape.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.pm.ActivityInfo;

class ICSignPadWndVideoAuditDismissListener implements OnDismissListener {
	final ICSignPadWnd signPadWnd;
	final boolean isMobile;

	ICSignPadWndVideoAuditDismissListener(ICSignPadWnd wnd, boolean isMobile) {
		this.signPadWnd = wnd;
		this.isMobile = isMobile;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.signPadWnd.mVideoAuditDialog = null;
		this.signPadWnd.nativeOnFocus(false);
		if (this.signPadWnd.mVideoAuditView != null) {
			this.signPadWnd.mVideoAuditView.release();
		}
		// This path requires the window's context to be an Activity, or the cast throws.
		if (this.isMobile) {
			((Activity) this.signPadWnd.getContext())
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}
}
