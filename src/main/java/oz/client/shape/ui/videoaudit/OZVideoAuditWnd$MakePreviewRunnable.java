package oz.client.shape.ui.videoaudit;

/**
 * Builds the preview when posted.
 */
class OZVideoAuditWnd$MakePreviewRunnable implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$MakePreviewRunnable(OZVideoAuditWnd oZVideoAuditWnd) {
        this.wnd = oZVideoAuditWnd;
    }

    public void run() {
        this.wnd.makePreview();
    }
}
