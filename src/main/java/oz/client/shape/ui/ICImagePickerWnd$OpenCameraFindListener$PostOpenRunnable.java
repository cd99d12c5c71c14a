package oz.client.shape.ui;

class ICImagePickerWnd$OpenCameraFindListener$PostOpenRunnable implements Runnable { final ICImagePickerWnd$OpenCameraFindListener this$1;

	ICImagePickerWnd$OpenCameraFindListener$PostOpenRunnable(final ICImagePickerWnd$OpenCameraFindListener this$1) {
		this.this$1 = this$1;
	}
	@Override
	public void run() {
		// Still clicked means the picker stays open and the zoom animation replays.
		if (this.this$1.this$0.isClicked) {
			this.this$1.this$0.nativeOnBeginZoomSignButton();
			this.this$1.this$0.animation(true, true, true);
			// Ends the keep-open gallery mode and re-enables invalidation.
			if (ICImagePickerWnd.isStartGallayForNotClosePopup) {
				ICImagePickerWnd.isStartGallayForNotClosePopup = false;
				this.this$1.this$0.setNotInvalidate(false);
				this.this$1.this$0.nativeOnUnSelectedGallery();
			}
		} else {
			// Otherwise the camera is released, then the input closes with the changed flag.
			this.this$1.this$0.closeCamera();
			this.this$1.this$0.nativeOnFocus(false);
			this.this$1.this$0.openInputComponentDialog(null);
			this.this$1.this$0.isUpdateValue = this.this$1.this$0.bitmap_changed;
			// Cleared after copying so a later close reports no change.
			this.this$1.this$0.bitmap_changed = false;
			this.this$1.this$0.onCloseInputComponent(this.this$1.this$0.isUpdateValue);
		}
	}
}
