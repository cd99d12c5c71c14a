package oz.client.shape.ui;

/**
 * Posted by the autofocus callback, so m_isCameraOpened is set on the view's UI thread.
 */
class ICImagePickerWnd$17$1 implements Runnable { final ICImagePickerWnd$17 this$1;

	ICImagePickerWnd$17$1(final ICImagePickerWnd$17 this$1) {
		this.this$1 = this$1;
	}
	@Override
	public void run() {
		this.this$1.this$0.m_isCameraOpened = true;
	}
}
