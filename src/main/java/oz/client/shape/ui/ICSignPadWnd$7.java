/*
 * Touch listener that returns false for every event, so no touch is consumed and the view's own
 * touch handling still runs.
 */
package oz.client.shape.ui;

import android.view.MotionEvent;
import android.view.View;

class ICSignPadWnd$7 implements View.OnTouchListener {
    final ICSignPadWnd owner;

    ICSignPadWnd$7(ICSignPadWnd wnd) {
        this.owner = wnd;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
