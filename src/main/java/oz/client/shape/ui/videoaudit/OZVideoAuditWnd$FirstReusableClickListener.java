/*
 * Click handler that applies the first group's reusable path to the first sign view. It records
 * this as drawing activity, the same way a touch on the sign does.
 */
package oz.client.shape.ui.videoaudit;

import android.view.View;

class OZVideoAuditWnd$FirstReusableClickListener implements View.OnClickListener {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$FirstReusableClickListener(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void onClick(View v) {
        if (this.wnd.m_firstDrawingTime == -1) {
            this.wnd.m_firstDrawingTime = System.currentTimeMillis();
        }
        this.wnd.mGroup[0].updateReusablePath(this.wnd.mSignView[0]);
        // When the path is auto-reusable the view is disabled; SignClearClickListener re-enables
        // it.
        if (this.wnd.mGroup[0].nativeIsAutoReusable()) {
            this.wnd.mSignView[0].setEnabled(false);
        }
        // In single mode the first sign uses the bottom frame.
        OZVideoAuditSignFrameView signFrame = this.wnd.isGroup() ? this.wnd.mSignTopFrame : this.wnd.mSignBottomFrame;
        signFrame.showText(false);
        this.wnd.m_lastDrawingTime = System.currentTimeMillis();
        this.wnd.m_IsNeedFaceDetecting = true;
    }
}
