/*
 * Runnable that applies a fixed system UI visibility value to the decor view of whichever dialog
 * was passed in, not only the window's own.
 */
package oz.client.shape.ui.videoaudit;

import android.app.Dialog;

class OZVideoAuditWnd$HideNavigationRunnable implements Runnable {
    final OZVideoAuditWnd wnd;
    final Dialog dialog;

    OZVideoAuditWnd$HideNavigationRunnable(OZVideoAuditWnd wnd, Dialog dialog) {
        this.wnd = wnd;
        this.dialog = dialog;
    }

    public void run() {
        // immersive sticky fullscreen with hidden navigation bar
        this.dialog.getWindow().getDecorView().setSystemUiVisibility(5894);
    }
}
