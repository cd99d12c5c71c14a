/*
 * Runnable that calls closeCamera on the picker, so closing the camera can be posted to the view's
 * queue.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$CloseCameraRunnable implements Runnable { final ICImagePickerWnd picker;

	ICImagePickerWnd$CloseCameraRunnable(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	@Override
	public void run() {
		this.picker.closeCamera();
	}
}
