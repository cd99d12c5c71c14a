/*
 * Runnable that reports error code 1 through moveToError; ShowErrorStepRunnable maps that code to
 * dialog step 3.
 */
package oz.client.shape.ui.videoaudit;

class OZVideoAuditWnd$FaceDetectErrorRunnable implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$FaceDetectErrorRunnable(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void run() {
        this.wnd.moveToError(1);
    }
}
