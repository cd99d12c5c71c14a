/*
 * Swallows the four D-pad arrow keys by returning true, so they do nothing on this view, and hands
 * every other key to the picker's onKeyPress.
 */
package oz.client.shape.ui;

import android.view.KeyEvent;
import android.view.View;

class ICImagePickerWnd$ArrowKeyFilterListener implements View.OnKeyListener { final ICImagePickerWnd picker;

	ICImagePickerWnd$ArrowKeyFilterListener(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	@Override
	public boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
		if (n != KeyEvent.KEYCODE_DPAD_UP && n != KeyEvent.KEYCODE_DPAD_DOWN && n != KeyEvent.KEYCODE_DPAD_LEFT
				&& n != KeyEvent.KEYCODE_DPAD_RIGHT) {
			return this.picker.onKeyPress(n, keyEvent);
		}
		return true;
	}
}
