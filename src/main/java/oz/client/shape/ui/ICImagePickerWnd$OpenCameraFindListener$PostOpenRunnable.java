/*
 * Runs once the find listener's delay has passed after the camera opens. If the picker is still
 * clicked, it starts the zoom and the animation, and after a gallery start it clears that flag and
 * turns invalidation back on. Otherwise it closes the camera and finishes the input as closed.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$OpenCameraFindListener$PostOpenRunnable implements Runnable { final ICImagePickerWnd$OpenCameraFindListener outer;

	ICImagePickerWnd$OpenCameraFindListener$PostOpenRunnable(final ICImagePickerWnd$OpenCameraFindListener outer) {
		this.outer = outer;
	}
	@Override
	public void run() {
		if (this.outer.picker.isClicked) {
			this.outer.picker.nativeOnBeginZoomSignButton();
			this.outer.picker.animation(true, true, true);
			if (ICImagePickerWnd.isStartGallayForNotClosePopup) {
				ICImagePickerWnd.isStartGallayForNotClosePopup = false;
				this.outer.picker.setNotInvalidate(false);
				this.outer.picker.nativeOnUnSelectedGallery();
			}
		} else {
			this.outer.picker.closeCamera();
			this.outer.picker.nativeOnFocus(false);
			this.outer.picker.openInputComponentDialog(null);
			// bitmap_changed is copied into isUpdateValue and reset before onCloseInputComponent
			// reads it, so each change is reported once.
			this.outer.picker.isUpdateValue = this.outer.picker.bitmap_changed;
			this.outer.picker.bitmap_changed = false;
			this.outer.picker.onCloseInputComponent(this.outer.picker.isUpdateValue);
		}
	}
}
