package oz.client.shape.ui.videoaudit;

/**
 * Runnable that moves the window to step 1 and refreshes the display with updateStep.
 */
class OZVideoAuditWnd$26 implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$26(OZVideoAuditWnd oZVideoAuditWnd) {
        this.wnd = oZVideoAuditWnd;
    }

    public void run() {
        this.wnd.setDialogStep(1);
        this.wnd.updateStep();
    }
}
