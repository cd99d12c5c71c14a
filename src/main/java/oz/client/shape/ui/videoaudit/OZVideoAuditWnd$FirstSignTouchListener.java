/*
 * Touch hook on the first sign view that tracks drawing timing without handling the touch itself.
 * A press hides the frame's hint text, and a release stamps the last drawing time and flags that
 * face detection is needed.
 */
package oz.client.shape.ui.videoaudit;

import android.view.MotionEvent;
import android.view.View;

class OZVideoAuditWnd$FirstSignTouchListener implements View.OnTouchListener {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$FirstSignTouchListener(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // The first drawing time is set only once while it is -1.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.wnd.m_firstDrawingTime == -1) {
                this.wnd.m_firstDrawingTime = System.currentTimeMillis();
            }
            // Top frame in group mode, bottom frame otherwise, matching
            // FirstReusableClickListener.
            OZVideoAuditSignFrameView signFrame = this.wnd.isGroup() ? this.wnd.mSignTopFrame : this.wnd.mSignBottomFrame;
            signFrame.showText(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.wnd.m_lastDrawingTime = System.currentTimeMillis();
            this.wnd.m_IsNeedFaceDetecting = true;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // receives it.
        return false;
    }
}
