/*
 * Deferred visibility change. mVideoPreview must be non-null when this runs, since it is
 * dereferenced without a check.
 */
package oz.client.shape.ui.videoaudit;

import android.view.View;

/**
 * Makes the camera preview visible.
 */
class OZVideoAuditWnd$ShowPreviewRunnable implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$ShowPreviewRunnable(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void run() {
        this.wnd.mVideoPreview.setVisibility(View.VISIBLE);
    }
}
