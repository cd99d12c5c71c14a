/*
 * Clear handler for the second sign. It re-enables mSignView[1], which an auto-reusable path may
 * have disabled, shows the bottom frame's hint text again, and clears the sign view given at
 * construction.
 */
package oz.client.shape.ui.videoaudit;

import android.view.View;

import oz.client.shape.ui.OZSignView;

class OZVideoAuditWnd$SecondSignClearClickListener implements View.OnClickListener {
    final OZVideoAuditWnd wnd;
    final OZSignView signView;

    OZVideoAuditWnd$SecondSignClearClickListener(OZVideoAuditWnd wnd, OZSignView signView) {
        this.wnd = wnd;
        this.signView = signView;
    }

    public void onClick(View v) {
        this.wnd.mSignView[1].setEnabled(true);
        this.wnd.mSignBottomFrame.showText(true);
        this.signView.clearByButton();
    }
}
