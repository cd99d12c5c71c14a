/*
 * Hands previewBuffer back to the camera with addCallbackBuffer so preview callbacks can fill it
 * again. It does nothing once mCamera is null.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$ReturnPreviewBufferRunnable implements Runnable { final ICImagePickerWnd picker;

	ICImagePickerWnd$ReturnPreviewBufferRunnable(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	@Override
	public void run() {
		if (this.picker.mCamera != null) {
			this.picker.mCamera.addCallbackBuffer(this.picker.previewBuffer);
		}
	}
}
