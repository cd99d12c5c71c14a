/*
 * Negative-button handler of the restart alert. It clears the video audit, returns to step 0 when
 * face detection is used or step 1 otherwise, applies the step, and then calls hideNavigationbar
 * on the main dialog.
 */
package oz.client.shape.ui.videoaudit;

import android.content.DialogInterface;

class OZVideoAuditWnd$RestartRecordingRunnable$DeleteClickListener implements DialogInterface.OnClickListener {
    final OZVideoAuditWnd$RestartRecordingRunnable outer;

    OZVideoAuditWnd$RestartRecordingRunnable$DeleteClickListener(OZVideoAuditWnd$RestartRecordingRunnable outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.outer.wnd.performClearVideoAudit();
        this.outer.wnd.setDialogStep(this.outer.wnd.m_useFaceDetect ? 0 : 1);
        this.outer.wnd.updateStep();
        this.outer.wnd.hideNavigationbar(this.outer.wnd.mDialog);
    }
}
