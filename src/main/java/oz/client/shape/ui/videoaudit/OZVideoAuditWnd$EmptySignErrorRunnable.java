/*
 * Runnable that reports error code 2 through moveToError; ShowErrorStepRunnable maps that code to
 * dialog step 4.
 */
package oz.client.shape.ui.videoaudit;

class OZVideoAuditWnd$EmptySignErrorRunnable implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$EmptySignErrorRunnable(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void run() {
        this.wnd.moveToError(2);
    }
}
