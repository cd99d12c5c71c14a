/*
 * Positive-button handler of the restart alert. It only calls hideNavigationbar on the main dialog
 * again, leaving the recording and the step unchanged.
 */
package oz.client.shape.ui.videoaudit;

import android.content.DialogInterface;

class OZVideoAuditWnd$RestartRecordingRunnable$CancelClickListener implements DialogInterface.OnClickListener {
    final OZVideoAuditWnd$RestartRecordingRunnable outer;

    OZVideoAuditWnd$RestartRecordingRunnable$CancelClickListener(OZVideoAuditWnd$RestartRecordingRunnable outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.outer.wnd.hideNavigationbar(this.outer.wnd.mDialog);
    }
}
