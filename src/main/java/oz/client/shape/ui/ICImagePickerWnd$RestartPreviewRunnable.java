/*
 * Runnable that gives the picker the seal thread's handler again and then restarts the camera
 * preview.
 */
package oz.client.shape.ui;

import android.util.Log;

import androidx.appcompat.R;

class ICImagePickerWnd$RestartPreviewRunnable implements Runnable { final ICImagePickerWnd picker;

	ICImagePickerWnd$RestartPreviewRunnable(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	@Override
	public void run() {
		Log.d("OZViewer",
				"Got preview callback, but no handler or resolution available");
		// sealThread must already exist here, because its handler is read without a null check.
		this.picker
				.setHandler(this.picker.sealThread.getHandler(), R.integer.abc_config_activityDefaultDur);
		this.picker.startCameraPreview(true);
	}
}
