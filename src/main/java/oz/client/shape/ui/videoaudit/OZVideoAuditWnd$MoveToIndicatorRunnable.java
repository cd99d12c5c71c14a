/*
 * Runnable that sets dialog step 5 and applies it with updateStep. PlayCloseClickListener saves
 * the audits when the previous step was 5.
 */
package oz.client.shape.ui.videoaudit;

class OZVideoAuditWnd$MoveToIndicatorRunnable implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$MoveToIndicatorRunnable(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void run() {
        this.wnd.setDialogStep(5);
        this.wnd.updateStep();
    }
}
