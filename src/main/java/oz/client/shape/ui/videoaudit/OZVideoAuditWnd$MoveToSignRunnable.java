/*
 * Runnable that sets dialog step 1 and calls updateStep. RestartRecordingRunnable also selects
 * step 1 when face detection is off.
 */
package oz.client.shape.ui.videoaudit;

class OZVideoAuditWnd$MoveToSignRunnable implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$MoveToSignRunnable(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void run() {
        this.wnd.setDialogStep(1);
        this.wnd.updateStep();
    }
}
