/*
 * Runnable that sets dialog step 2 and then calls updateStep, the same two-call order every
 * step-changing runnable here uses.
 */
package oz.client.shape.ui.videoaudit;

class OZVideoAuditWnd$MoveToPlayRunnable implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$MoveToPlayRunnable(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void run() {
        this.wnd.setDialogStep(2);
        this.wnd.updateStep();
    }
}
