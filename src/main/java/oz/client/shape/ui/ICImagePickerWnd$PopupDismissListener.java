package oz.client.shape.ui;

import android.widget.PopupWindow;

class ICImagePickerWnd$PopupDismissListener implements PopupWindow.OnDismissListener { final ICImagePickerWnd this$0;

	ICImagePickerWnd$PopupDismissListener(final ICImagePickerWnd this$0) {
		this.this$0 = this$0;
	}
	@Override
	public void onDismiss() {
		// Cleared before the animation so the delayed check sees the popup as closed.
		this.this$0.isClicked = false;
		this.this$0.sendImageBitmap();
		// When the gallery was opened without closing the popup, invalidation is suppressed and
		// focus is kept.
		if (!ICImagePickerWnd.isStartGallayForNotClosePopup) {
			if (this.this$0.isInputRender()
					&& this.this$0.isClickedComfirm) {
				this.this$0.animation(
						this.this$0.isFlushAnimation, false, false);
			} else {
				this.this$0.animation(
						this.this$0.isFlushAnimation, true, false);
			}
		} else {
			this.this$0
					.setNotInvalidate(true);
			this.this$0.animation(
					this.this$0.isFlushAnimation, true, false);
		}
		// One-shot flag: only the next dismissal uses the flush animation.
		this.this$0.isFlushAnimation = false;
		if (!ICImagePickerWnd.isStartGallayForNotClosePopup) {
			this.this$0.nativeOnFocus(false);
		}
		// Scroll events resume 300 ms later, after the dismiss animation has started.
		this.this$0.postDelayed(
				new ICImagePickerWnd$PopupDismissListener$RotationRestoreRunnable(this), 300L);
		this.this$0.closeInputComponentDialog();
	}
}
