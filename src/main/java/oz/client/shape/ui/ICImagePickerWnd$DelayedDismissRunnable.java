package oz.client.shape.ui;

class ICImagePickerWnd$DelayedDismissRunnable implements Runnable { final ICImagePickerWnd this$0;

	ICImagePickerWnd$DelayedDismissRunnable(final ICImagePickerWnd this$0) {
		this.this$0 = this$0;
	}
	@Override
	public void run() {
		// Dismisses and resets the counter if the popup exists, otherwise reschedules via
		// postDelayedDismiss.
		if (this.this$0.pw != null) {
			this.this$0.pw.dismiss();
			this.this$0.pw = null;
			this.this$0.postCount = 0;
			return;
		}
		this.this$0.postDelayedDismiss();
	}
}
