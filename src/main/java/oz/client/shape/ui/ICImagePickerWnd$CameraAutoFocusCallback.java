package oz.client.shape.ui;

import android.hardware.Camera;
import android.util.Log;

class ICImagePickerWnd$CameraAutoFocusCallback implements Camera.AutoFocusCallback { final ICImagePickerWnd this$0;

	ICImagePickerWnd$CameraAutoFocusCallback(final ICImagePickerWnd this$0) {
		this.this$0 = this$0;
	}
	@Override
	public void onAutoFocus(final boolean b, final Camera camera) {
		Log.d("OZViewer", "Camera onAutoFocus==" + b);
		// Marks that focus happened at least once; onPictureTaken reads and clears it.
		this.this$0.m_isOnceFocused = 1;
		if (this.this$0.getCameraType() == 4
				|| this.this$0.getCameraType() == 7) {
			// For types 4 and 7, focus counts only when the user did not press the shutter.
			if (!this.this$0.isUserShutterClicking) {
				synchronized (this.this$0) 
				{
					this.this$0.m_isFocused = 1;
				}
			}
		}
		if (this.this$0.autoFocus && this.this$0.onShutter && this.this$0.mCamera != null) {
			try {
				// Short pause between focus and capture.
				Thread.sleep(200L);
			} 	catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			try {
				this.this$0.mCamera.takePicture(
						this.this$0.mShutterListener, null, null,
						this.this$0.mPictureListener);
				// On success the picture callback takes over, so preview is not restarted here.
				return;
			} 	catch (Throwable t) {
				this.this$0.setAutoFocusCallBackFlag(false);
			}
		}
		if (camera != null) {
			this.this$0.startPreview(camera);
		}
		this.this$0.setAutoFocusCallBackFlag(false);
		this.this$0.post(new ICImagePickerWnd$CameraAutoFocusCallback$MarkCameraOpenedRunnable(this));
	}
}
