/*
 * Handles the video audit window's callbacks for the sign pad. Closing reports focus loss, closes
 * the input dialog and cancels the video audit dialog if it is showing. A prev/next close is
 * passed to the main thread, and errors are ignored.
 */
package oz.client.shape.ui;

import android.os.Handler;
import android.os.Looper;

import oz.client.shape.ui.videoaudit.OZVideoAuditWndInterface;

class ICSignPadWnd$VideoAuditWndListener implements OZVideoAuditWndInterface {
    final ICSignPadWnd owner;

    ICSignPadWnd$VideoAuditWndListener(ICSignPadWnd wnd) {
        this.owner = wnd;
    }

    public void onClose() {
        owner.nativeOnFocus(false);
        owner.closeInputComponentDialog();
        if ((owner.mVideoAuditDialog != null) && (owner.mVideoAuditDialog.isShowing())) {
            owner.mVideoAuditDialog.cancel();
        }
    }

    public void onClosePrevNext(boolean isPrev) {
        // Posting to the main looper's handler makes the move run on the UI thread, whichever
        // thread delivers the callback.
        new Handler(Looper.getMainLooper()).post(new ICSignPadWnd$VideoAuditWndListener$ShowPrevNextTask(this, isPrev));
    }

    public void onError(boolean error) {
    }
}
