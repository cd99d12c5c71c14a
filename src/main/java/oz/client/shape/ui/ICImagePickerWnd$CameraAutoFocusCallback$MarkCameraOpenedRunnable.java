package oz.client.shape.ui;

class ICImagePickerWnd$CameraAutoFocusCallback$MarkCameraOpenedRunnable implements Runnable { final ICImagePickerWnd$CameraAutoFocusCallback this$1;

	ICImagePickerWnd$CameraAutoFocusCallback$MarkCameraOpenedRunnable(final ICImagePickerWnd$CameraAutoFocusCallback this$1) {
		this.this$1 = this$1;
	}
	@Override
	public void run() {
		// Posted so the flag is set on the view's thread after focus handling ends.
		this.this$1.this$0.m_isCameraOpened = true;
	}
}
