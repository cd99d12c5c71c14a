/*
 * Runnable with the same body as the close-camera runnable: it calls closeCamera on the picker
 * when run.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$CloseCameraTask implements Runnable { final ICImagePickerWnd picker;

	ICImagePickerWnd$CloseCameraTask(final ICImagePickerWnd picker) {
		this.picker = picker;
		
	}
	@Override
	public void run() {
		this.picker.closeCamera();
	}
}
