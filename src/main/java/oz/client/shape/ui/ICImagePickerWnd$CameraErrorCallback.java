/*
 * Receives camera errors and only logs their code under the OZViewer tag; no picker state changes.
 */
package oz.client.shape.ui;

import android.hardware.Camera;
import android.util.Log;

class ICImagePickerWnd$CameraErrorCallback implements Camera.ErrorCallback { final ICImagePickerWnd picker;

	ICImagePickerWnd$CameraErrorCallback(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	@Override
	public void onError(final int n, final Camera camera) {
		Log.e("OZViewer", "Camera Error : " + n);
	}
}
