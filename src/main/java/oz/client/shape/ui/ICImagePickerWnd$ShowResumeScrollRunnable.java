package oz.client.shape.ui;

class ICImagePickerWnd$ShowResumeScrollRunnable implements Runnable { final ICImagePickerWnd this$0;

	ICImagePickerWnd$ShowResumeScrollRunnable(final ICImagePickerWnd this$0) {
		this.this$0 = this$0;
	}
	@Override
	public void run() {
		// Re-enables page scrolling that was suspended while the picker was active.
		this.this$0.getPageView()
				.endIgnoreScrollEvent();
	}
}
