/*
 * Retry handler that calls moveToFaceDetect(false), the same action LostFaceRetryClickListener
 * performs.
 */
package oz.client.shape.ui.videoaudit;

import android.view.View;

class OZVideoAuditWnd$EmptySignRetryClickListener implements View.OnClickListener {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$EmptySignRetryClickListener(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void onClick(View v) {
        this.wnd.moveToFaceDetect(false);
    }
}
