package oz.client.shape.ui;

class ICImagePickerWnd$ClickResumeScrollRunnable implements Runnable { final ICImagePickerWnd this$0;

	ICImagePickerWnd$ClickResumeScrollRunnable(final ICImagePickerWnd this$0) {
		this.this$0 = this$0;
	}
	@Override
	public void run() {
		// Re-enables page scrolling once this runnable runs.
		this.this$0
				.getPageView().endIgnoreScrollEvent();
	}
}
