/*
 * Touch hook on the second sign view. It records the first drawing time on a press, and the last
 * drawing time plus a face-detection flag on release. It returns false so the view still handles
 * the touch.
 */
package oz.client.shape.ui.videoaudit;

import android.view.MotionEvent;
import android.view.View;

class OZVideoAuditWnd$SecondSignTouchListener implements View.OnTouchListener {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$SecondSignTouchListener(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.wnd.m_firstDrawingTime == -1) {
                this.wnd.m_firstDrawingTime = System.currentTimeMillis();
            }
            // The bottom frame's hint is hidden only in group mode.
            if (this.wnd.isGroup()) {
                this.wnd.mSignBottomFrame.showText(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.wnd.m_lastDrawingTime = System.currentTimeMillis();
            this.wnd.m_IsNeedFaceDetecting = true;
        }
        return false;
    }
}
