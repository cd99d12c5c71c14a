/*
 * Maps an error type to a dialog step, 1 to 3 and 2 to 4, then calls updateStep. Any other type
 * leaves the step unchanged but still runs updateStep.
 */
package oz.client.shape.ui.videoaudit;

class OZVideoAuditWnd$ShowErrorStepRunnable implements Runnable {
    final OZVideoAuditWnd wnd;
    final int errorType;

    OZVideoAuditWnd$ShowErrorStepRunnable(OZVideoAuditWnd wnd, int i) {
        this.wnd = wnd;
        this.errorType = i;
    }

    public void run() {
        if (this.errorType == 1) {
            this.wnd.setDialogStep(3);
        } else if (this.errorType == 2) {
            this.wnd.setDialogStep(4);
        }
        this.wnd.updateStep();
    }
}
