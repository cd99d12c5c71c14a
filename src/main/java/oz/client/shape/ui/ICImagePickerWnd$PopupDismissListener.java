/*
 * Dismiss handler for the picker popup. It sends the image bitmap and runs the closing animation.
 * Unless a gallery start keeps the popup, it drops native focus. It then posts the rotation
 * restore after 300 ms and closes the input dialog.
 */
package oz.client.shape.ui;

import android.widget.PopupWindow;

class ICImagePickerWnd$PopupDismissListener implements PopupWindow.OnDismissListener { final ICImagePickerWnd picker;

	ICImagePickerWnd$PopupDismissListener(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	@Override
	public void onDismiss() {
		this.picker.isClicked = false;
		this.picker.sendImageBitmap();
		if (!ICImagePickerWnd.isStartGallayForNotClosePopup) {
			// The second animation argument is false only for a rendered input whose confirm was
			// clicked, outside a gallery start.
			if (this.picker.isInputRender()
					&& this.picker.isClickedComfirm) {
				this.picker.animation(
						this.picker.isFlushAnimation, false, false);
			} else {
				this.picker.animation(
						this.picker.isFlushAnimation, true, false);
			}
		} else {
			// During a gallery start the picker stops invalidating and keeps its focus;
			// PostOpenRunnable turns invalidation back on.
			this.picker
					.setNotInvalidate(true);
			this.picker.animation(
					this.picker.isFlushAnimation, true, false);
		}
		// isFlushAnimation is used for this one dismiss only.
		this.picker.isFlushAnimation = false;
		if (!ICImagePickerWnd.isStartGallayForNotClosePopup) {
			this.picker.nativeOnFocus(false);
		}
		this.picker.postDelayed(
				new ICImagePickerWnd$PopupDismissListener$RotationRestoreRunnable(this), 300L);
		this.picker.closeInputComponentDialog();
	}
}
