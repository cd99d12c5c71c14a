/*
 * Show listener for the video audit dialog that makes the dialog window visible and lets the audit
 * view size its UI. If resizing fails and the view asks to close, the dialog is cancelled with its
 * cancel and dismiss listeners removed. Then either a playback error alert is shown after the
 * input dialog closes, or audit init is marked failed, the previous sign mode and view type are
 * restored and the window's click path runs again.
 */
package oz.client.shape.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.view.View;
import android.view.Window;

import oz.main.MainFrameView;
import oz.resource.OZAndroidResource;

class ICSignPadWndVideoAuditShowListener implements OnShowListener {
	final ICSignPadWnd signPadWnd;

	ICSignPadWndVideoAuditShowListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onShow(final DialogInterface dialog) {
		if (this.signPadWnd.mVideoAuditView != null) {
			final Window dialogwnd = this.signPadWnd.mVideoAuditDialog
					.getWindow();
			if (dialogwnd != null) {
				dialogwnd.getDecorView().setVisibility(View.VISIBLE);
			}
			// If resizeUI returns false while m_ShouldClose is unset, the dialog stays open.
			if (!this.signPadWnd.mVideoAuditView.resizeUI()) {
				if (this.signPadWnd.mVideoAuditView.m_ShouldClose) {
					// Because the listeners are removed before cancel, the video audit dismiss
					// listener's release and orientation reset do not run on this path.
					this.signPadWnd.mVideoAuditDialog.setOnCancelListener(null);
					this.signPadWnd.mVideoAuditDialog
							.setOnDismissListener(null);
					if (this.signPadWnd.mVideoAuditDialog != null
							&& this.signPadWnd.mVideoAuditDialog.isShowing()) {
						this.signPadWnd.mVideoAuditDialog.cancel();
					}
					if (this.signPadWnd.mVideoAuditView.m_useErrorMessage == true) {
						this.signPadWnd.nativeOnFocus(false);
						this.signPadWnd.closeInputComponentDialog();

						// The alert is built on MainFrameView's static context, not on the
						// window's context.
						new AlertDialog.Builder(MainFrameView.s_context)
								.setMessage(
										OZAndroidResource
												.getResource("videoaudit.error_play"))
								.setPositiveButton(
										OZAndroidResource.getResource(60014),
										null).show();
					} else {
						if (this.signPadWnd.mVideoAuditDialog != null) {
							this.signPadWnd.mVideoAuditDialog.dismiss();
						}
						this.signPadWnd.mIsFailtoInitVideoAudit = true;
						// The saved old mode and view type are restored before onClick(true), so
						// the repeated click runs under the previous sign pad type.
						this.signPadWnd
								.setSignPadType(
										this.signPadWnd.m_signModeTypeOld,
										this.signPadWnd.m_signViewTypeOld);
						this.signPadWnd.onClick(true);
					}

				}
			}
		}
	}

}
