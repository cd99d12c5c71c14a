/*
 * Click handler that applies the second group's reusable path to the second sign view, disabling
 * the view when the path is auto-reusable. It hides the bottom frame's hint text and records
 * drawing timing like FirstReusableClickListener.
 */
package oz.client.shape.ui.videoaudit;

import android.view.View;

class OZVideoAuditWnd$SecondReusableClickListener implements View.OnClickListener {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$SecondReusableClickListener(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void onClick(View v) {
        if (this.wnd.m_firstDrawingTime == -1) {
            this.wnd.m_firstDrawingTime = System.currentTimeMillis();
        }
        this.wnd.mGroup[1].updateReusablePath(this.wnd.mSignView[1]);
        if (this.wnd.mGroup[1].nativeIsAutoReusable()) {
            this.wnd.mSignView[1].setEnabled(false);
        }
        this.wnd.mSignBottomFrame.showText(false);
        this.wnd.m_lastDrawingTime = System.currentTimeMillis();
        this.wnd.m_IsNeedFaceDetecting = true;
    }
}
