package oz.client.shape.ui;

class ICImagePickerWnd$ReturnPreviewBufferRunnable implements Runnable { final ICImagePickerWnd this$0;

	ICImagePickerWnd$ReturnPreviewBufferRunnable(final ICImagePickerWnd this$0) {
		this.this$0 = this$0;
	}
	@Override
	public void run() {
		if (this.this$0.mCamera != null) {
			// Returns the shared buffer to the camera for the next preview frame; skipped once the
			// camera is closed.
			this.this$0.mCamera.addCallbackBuffer(this.this$0.previewBuffer);
		}
	}
}
