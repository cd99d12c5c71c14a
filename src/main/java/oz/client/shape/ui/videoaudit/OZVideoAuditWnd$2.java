/*
 * Runnable that raises the frame guide view above its siblings when it runs.
 */
package oz.client.shape.ui.videoaudit;

class OZVideoAuditWnd$2 implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$2(OZVideoAuditWnd oZVideoAuditWnd) {
        this.wnd = oZVideoAuditWnd;
    }

    public void run() {
        this.wnd.mFrameGuidView.bringToFront();
    }
}
