package oz.client.shape.ui.videoaudit;

import android.view.View;

import oz.client.shape.ui.OZSignView;

/**
 * Clear button: re-enables the sign view, shows the frame's hint text and clears the strokes.
 */
class OZVideoAuditWnd$SignClearClickListener implements View.OnClickListener {
    final OZVideoAuditWnd wnd;
    final OZSignView signView;

    OZVideoAuditWnd$SignClearClickListener(OZVideoAuditWnd wnd, OZSignView signView) {
        this.wnd = wnd;
        this.signView = signView;
    }

    public void onClick(View v) {
        OZVideoAuditSignFrameView mSignFrameView;
        // In group mode, when this button belongs to the second sign view, that view and the bottom
        // frame are reset, otherwise the first view and top frame.
        if (this.wnd.isGroup() && this.signView == this.wnd.mSignView[1]) {
            this.wnd.mSignView[1].setEnabled(true);
            mSignFrameView = this.wnd.mSignBottomFrame;
        } else {
            this.wnd.mSignView[0].setEnabled(true);
            mSignFrameView = this.wnd.mSignTopFrame;
        }
        mSignFrameView.showText(true);
        this.signView.clearByButton();
    }
}
