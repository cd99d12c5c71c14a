package oz.client.shape.ui.videoaudit;

/**
 * Moves the dialog to step 5, the step the close button saves from.
 */
class OZVideoAuditWnd$MoveToIndicatorRunnable implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$MoveToIndicatorRunnable(OZVideoAuditWnd oZVideoAuditWnd) {
        this.wnd = oZVideoAuditWnd;
    }

    public void run() {
        this.wnd.setDialogStep(5);
        this.wnd.updateStep();
    }
}
