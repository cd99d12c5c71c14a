/*
 * Touch listener that returns false for every event, so touches are never consumed here and the
 * view's normal handling continues.
 */
package oz.client.shape.ui;

import android.view.MotionEvent;
import android.view.View;

class ICSignPadWnd$PassThroughTouchListener implements View.OnTouchListener {
    final ICSignPadWnd owner;

    ICSignPadWnd$PassThroughTouchListener(ICSignPadWnd wnd) {
        this.owner = wnd;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
