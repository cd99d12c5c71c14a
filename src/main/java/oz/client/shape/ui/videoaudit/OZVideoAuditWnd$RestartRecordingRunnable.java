/*
 * Returns the window to its starting step: 0 with face detection, 1 without. With useAlert set it
 * asks first, and the alert's button listeners decide whether anything is cleared.
 */
package oz.client.shape.ui.videoaudit;

import android.app.AlertDialog;

import oz.main.MainFrameView;
import oz.resource.OZAndroidResource;

class OZVideoAuditWnd$RestartRecordingRunnable implements Runnable {
    final OZVideoAuditWnd wnd;
    final boolean useAlert;

    OZVideoAuditWnd$RestartRecordingRunnable(OZVideoAuditWnd wnd, boolean useAlert) {
        this.wnd = wnd;
        this.useAlert = useAlert;
    }

    public void run() {
        if (this.useAlert) {
            // show() returns the alert, which is passed straight to hideNavigationbar.
            this.wnd.hideNavigationbar(new AlertDialog.Builder(MainFrameView.s_context).setMessage(OZAndroidResource.getResource("videoaudit.delete")).setPositiveButton(OZAndroidResource.getResource(60020), new OZVideoAuditWnd$RestartRecordingRunnable$CancelClickListener(this)).setNegativeButton(OZAndroidResource.getResource(60019), new OZVideoAuditWnd$RestartRecordingRunnable$DeleteClickListener(this)).show());
            return;
        }
        // Without the alert, the step changes without performClearVideoAudit being called.
        this.wnd.setDialogStep(this.wnd.m_useFaceDetect ? 0 : 1);
        this.wnd.updateStep();
    }
}
