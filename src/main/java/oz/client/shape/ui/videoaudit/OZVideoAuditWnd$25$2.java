/*
 * Handler for the alert's positive button, which only hides the navigation bar of the window's
 * dialog again once the alert has closed.
 */
package oz.client.shape.ui.videoaudit;

import android.content.DialogInterface;

class OZVideoAuditWnd$25$2 implements DialogInterface.OnClickListener {
    final OZVideoAuditWnd$25 outer;

    OZVideoAuditWnd$25$2(OZVideoAuditWnd$25 outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.outer.wnd.hideNavigationbar(this.outer.wnd.mDialog);
    }
}
