/*
 * Key listener for the sign pad that swallows the four arrow keys and hands every other key to the
 * pad's own onKeyPress.
 */
package oz.client.shape.ui;

import android.view.KeyEvent;
import android.view.View;

class ICSignPadWnd$ArrowKeyBlockListener implements View.OnKeyListener {
    final ICSignPadWnd owner;

    ICSignPadWnd$ArrowKeyBlockListener(ICSignPadWnd wnd) {
        this.owner = wnd;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning true marks the event as consumed, so no default arrow-key handling runs for
        // this view.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
            return true;
        return owner.onKeyPress(keyCode, event);
    }
}
