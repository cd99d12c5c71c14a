/*
 * On the shutter moment, sets the picker's onShutter flag, which the autofocus callback checks
 * before taking a picture, and logs the event.
 */
package oz.client.shape.ui;

import android.hardware.Camera;
import android.util.Log;

class ICImagePickerWnd$CameraShutterCallback implements Camera.ShutterCallback { final ICImagePickerWnd picker;

	ICImagePickerWnd$CameraShutterCallback(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	@Override
	public void onShutter() {
		this.picker.onShutter = true;
		Log.d("OZViewer", "Camera onShutter");
		if (this.picker.mCamera != null) {}
	}
}
