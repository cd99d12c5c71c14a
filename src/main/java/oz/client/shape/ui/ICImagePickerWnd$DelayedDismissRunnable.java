/*
 * Dismisses the picker's popup window once pw is set. While pw is still null, it calls
 * postDelayedDismiss so the attempt is repeated later.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$DelayedDismissRunnable implements Runnable { final ICImagePickerWnd picker;

	ICImagePickerWnd$DelayedDismissRunnable(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	@Override
	public void run() {
		if (this.picker.pw != null) {
			this.picker.pw.dismiss();
			this.picker.pw = null;
			// postCount goes back to 0 together with clearing pw.
			this.picker.postCount = 0;
			return;
		}
		this.picker.postDelayedDismiss();
	}
}
