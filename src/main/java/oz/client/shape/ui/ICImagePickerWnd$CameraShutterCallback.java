package oz.client.shape.ui;

import android.hardware.Camera;
import android.util.Log;

class ICImagePickerWnd$CameraShutterCallback implements Camera.ShutterCallback { final ICImagePickerWnd this$0;

	ICImagePickerWnd$CameraShutterCallback(final ICImagePickerWnd this$0) {
		this.this$0 = this$0;
	}
	@Override
	public void onShutter() {
		this.this$0.onShutter = true;
		Log.d("OZViewer", "Camera onShutter");
		// The shutter flag is set before anything else reads it in the picture callback.
		if (this.this$0.mCamera != null) {}
	}
}
