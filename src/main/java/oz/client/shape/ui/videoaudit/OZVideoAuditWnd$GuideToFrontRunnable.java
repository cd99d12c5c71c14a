/*
 * Runnable that moves mFrameGuidView to the end of its parent's child order, so it is drawn over
 * its siblings.
 */
package oz.client.shape.ui.videoaudit;

class OZVideoAuditWnd$GuideToFrontRunnable implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$GuideToFrontRunnable(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void run() {
        this.wnd.mFrameGuidView.bringToFront();
    }
}
