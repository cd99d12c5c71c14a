/*
 * Runnable that defers a call to the window's makePreview until it is executed.
 */
package oz.client.shape.ui.videoaudit;

class OZVideoAuditWnd$MakePreviewRunnable implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$MakePreviewRunnable(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void run() {
        this.wnd.makePreview();
    }
}
