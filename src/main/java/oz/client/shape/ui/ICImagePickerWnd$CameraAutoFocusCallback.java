/*
 * Handles the camera's autofocus result. It records that a focus happened, and for camera types 4
 * and 7 it marks the picker focused unless the user is pressing the shutter. It then either takes
 * a picture or restarts the preview, and finally posts the camera-opened flag.
 */
package oz.client.shape.ui;

import android.hardware.Camera;
import android.util.Log;

class ICImagePickerWnd$CameraAutoFocusCallback implements Camera.AutoFocusCallback { final ICImagePickerWnd picker;

	ICImagePickerWnd$CameraAutoFocusCallback(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	@Override
	public void onAutoFocus(final boolean b, final Camera camera) {
		Log.d("OZViewer", "Camera onAutoFocus==" + b);
		this.picker.m_isOnceFocused = 1;
		if (this.picker.getCameraType() == 4
				|| this.picker.getCameraType() == 7) {
			if (!this.picker.isUserShutterClicking) {
				synchronized (this.picker) 
				{
					this.picker.m_isFocused = 1;
				}
			}
		}
		// A picture is taken only when autofocus was requested, onShutter is set and a camera
		// exists. A successful takePicture returns at once and skips the preview restart, while a
		// throwing one falls through to it.
		if (this.picker.autoFocus && this.picker.onShutter && this.picker.mCamera != null) {
			try {
				Thread.sleep(200L);
			} 	catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			try {
				this.picker.mCamera.takePicture(
						this.picker.mShutterListener, null, null,
						this.picker.mPictureListener);
				return;
			} 	catch (Throwable t) {
				this.picker.setAutoFocusCallBackFlag(false);
			}
		}
		if (camera != null) {
			this.picker.startPreview(camera);
		}
		this.picker.setAutoFocusCallBackFlag(false);
		this.picker.post(new ICImagePickerWnd$CameraAutoFocusCallback$MarkCameraOpenedRunnable(this));
	}
}
