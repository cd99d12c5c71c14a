/*
 * Runnable that tells the picker's page view to stop ignoring scroll events, for posting to run
 * later.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$ClickResumeScrollRunnable implements Runnable { final ICImagePickerWnd picker;

	ICImagePickerWnd$ClickResumeScrollRunnable(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	@Override
	public void run() {
		this.picker
				.getPageView().endIgnoreScrollEvent();
	}
}
