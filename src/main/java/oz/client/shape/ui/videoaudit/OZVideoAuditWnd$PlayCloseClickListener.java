/*
 * Close handler for playback that releases the camera if a preview exists. Only when the previous
 * dialog step was 5 does it save the native video audit for each group, then it notifies the
 * listener.
 */
package oz.client.shape.ui.videoaudit;

import android.view.View;

class OZVideoAuditWnd$PlayCloseClickListener implements View.OnClickListener {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$PlayCloseClickListener(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void onClick(View v) {
        if (this.wnd.mVideoPreview != null) {
            this.wnd.mVideoPreview.releaseCamera();
        }
        if (this.wnd.m_dialogPrevStep == 5) {
            this.wnd.mGroup[0].saveNativeVideoAudit();
            if (this.wnd.isGroup()) {
                this.wnd.mGroup[1].saveNativeVideoAudit();
            }
        }
        this.wnd.mListener.onClose();
    }
}
