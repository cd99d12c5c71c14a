package oz.client.shape.ui;

class ICImagePickerWnd$DeliverSealFrameRunnable implements Runnable {
    final ICImagePickerWnd this$0;

    ICImagePickerWnd$DeliverSealFrameRunnable(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void run() {
        this.this$0.mShutterListener.onShutter();
        // The buffer is passed on and then dropped, so each captured frame is delivered only once.
        this.this$0.mPictureListener.onPictureTaken(this.this$0.previewSealOKBuffer, this.this$0.mCamera);
        this.this$0.previewSealOKBuffer = null;
    }
}
