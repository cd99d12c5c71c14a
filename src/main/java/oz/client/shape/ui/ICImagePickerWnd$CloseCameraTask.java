package oz.client.shape.ui;

class ICImagePickerWnd$CloseCameraTask implements Runnable { final ICImagePickerWnd this$0;

	ICImagePickerWnd$CloseCameraTask(final ICImagePickerWnd this$0) {
		this.this$0 = this$0;
		
	}
	@Override
	public void run() {
		// Posted so the camera closes on the view's thread.
		this.this$0.closeCamera();
	}
}
