/*
 * Puts the picker back into shooting state after a shot. It turns clipping off and repaints,
 * resets the click, shutter and forced-shutter state, clears the autofocus callback flag, and
 * gives any button with action 1 the label reshutter and icon 11.
 */
package oz.client.shape.ui;

import oz.util.OZButton;

class ICImagePickerWnd$ResetShutterRunnable implements Runnable { final ICImagePickerWnd picker;

	ICImagePickerWnd$ResetShutterRunnable(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	@Override
	public void run() {
		this.picker.setClipping(false);
		this.picker.repaint();
		this.picker.isClickFlag = true;
		this.picker.onShutter = false;
		this.picker.m_isForceShutter = 0;
		this.picker.setAutoFocusCallBackFlag(false);
		final OZButton[] array = {
				this.picker.OZButton1,
				this.picker.OZButton2,
				this.picker.OZButton3,
				this.picker.OZButton4};
		// All four buttons are checked, so more than one of them can be relabelled.
		for ( int i = 0; i < 4; i++) {
			if (array[i].getAction() == 1) {
				array[i].setContentDescription("reshutter");
				this.picker.getIconButton(array[i], 11, true);
			}
		}
	}
}
