package oz.client.shape.ui.videoaudit;

/**
 * Runnable that moves the window to step 2 and refreshes the display with updateStep.
 */
class OZVideoAuditWnd$27 implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$27(OZVideoAuditWnd oZVideoAuditWnd) {
        this.wnd = oZVideoAuditWnd;
    }

    public void run() {
        this.wnd.setDialogStep(2);
        this.wnd.updateStep();
    }
}
