/*
 * Close handler that releases the camera when a preview exists and then notifies the listener.
 * Unlike EmptySignCloseClickListener, it leaves sign values untouched.
 */
package oz.client.shape.ui.videoaudit;

import android.view.View;

class OZVideoAuditWnd$LostFaceCloseClickListener implements View.OnClickListener {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$LostFaceCloseClickListener(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void onClick(View v) {
        if (this.wnd.mVideoPreview != null) {
            this.wnd.mVideoPreview.releaseCamera();
        }
        this.wnd.mListener.onClose();
    }
}
