/*
 * Close handler that releases the camera if a preview exists, passes an empty string to
 * nativeOnImageData for each sign value that is non-empty, and then notifies the listener.
 */
package oz.client.shape.ui.videoaudit;

import android.view.View;

class OZVideoAuditWnd$EmptySignCloseClickListener implements View.OnClickListener {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$EmptySignCloseClickListener(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void onClick(View v) {
        if (this.wnd.mVideoPreview != null) {
            this.wnd.mVideoPreview.releaseCamera();
        }
        if (!this.wnd.mGroup[0].nativeGetValue().isEmpty()) {
            this.wnd.mGroup[0].nativeOnImageData("", true);
        }
        // isGroup() is checked first, so mGroup[1] is only read in group mode.
        if (this.wnd.isGroup() && !this.wnd.mGroup[1].nativeGetValue().isEmpty()) {
            this.wnd.mGroup[1].nativeOnImageData("", true);
        }
        this.wnd.mListener.onClose();
    }
}
