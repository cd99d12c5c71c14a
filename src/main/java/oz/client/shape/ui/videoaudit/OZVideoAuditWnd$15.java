/*
 * Runnable that builds the camera preview by calling makePreview on the window when run.
 */
package oz.client.shape.ui.videoaudit;

class OZVideoAuditWnd$15 implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$15(OZVideoAuditWnd oZVideoAuditWnd) {
        this.wnd = oZVideoAuditWnd;
    }

    public void run() {
        this.wnd.makePreview();
    }
}
