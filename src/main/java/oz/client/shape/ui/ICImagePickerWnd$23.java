/*
 * Runnable that closes the window's camera; it keeps no state besides its window.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$23 implements Runnable { final ICImagePickerWnd this$0;

	ICImagePickerWnd$23(final ICImagePickerWnd this$0) {
		this.this$0 = this$0;
		
	}
	@Override
	public void run() {
		this.this$0.closeCamera();
	}
}
