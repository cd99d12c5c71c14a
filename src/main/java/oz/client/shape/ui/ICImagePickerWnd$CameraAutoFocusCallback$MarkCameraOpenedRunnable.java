/*
 * Sets the picker's m_isCameraOpened flag; the autofocus callback posts it, so the flag is set on
 * the view's thread.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$CameraAutoFocusCallback$MarkCameraOpenedRunnable implements Runnable { final ICImagePickerWnd$CameraAutoFocusCallback outer;

	ICImagePickerWnd$CameraAutoFocusCallback$MarkCameraOpenedRunnable(final ICImagePickerWnd$CameraAutoFocusCallback outer) {
		this.outer = outer;
	}
	@Override
	public void run() {
		this.outer.picker.m_isCameraOpened = true;
	}
}
