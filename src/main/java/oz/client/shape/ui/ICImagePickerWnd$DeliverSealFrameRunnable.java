/*
 * Hands a stored seal preview frame to the camera callbacks. The shutter listener fires first,
 * then the picture listener gets previewSealOKBuffer with the camera.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$DeliverSealFrameRunnable implements Runnable {
    final ICImagePickerWnd picker;

    ICImagePickerWnd$DeliverSealFrameRunnable(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    @Override
    public void run() {
        this.picker.mShutterListener.onShutter();
        this.picker.mPictureListener.onPictureTaken(this.picker.previewSealOKBuffer, this.picker.mCamera);
        // Clearing the buffer after delivery keeps the same frame from being delivered twice.
        this.picker.previewSealOKBuffer = null;
    }
}
