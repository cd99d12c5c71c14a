package oz.client.shape.ui.videoaudit;

/**
 * Shows error type 1, which moves to step 3.
 */
class OZVideoAuditWnd$FaceDetectErrorRunnable implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$FaceDetectErrorRunnable(OZVideoAuditWnd oZVideoAuditWnd) {
        this.wnd = oZVideoAuditWnd;
    }

    public void run() {
        this.wnd.moveToError(1);
    }
}
