/*
 * Runs 300 ms after the popup closes. After a rotation it ends ignored scrolling, removes the
 * picker's clip, restarts the zoom and animation, and clears isRotation. Otherwise it only ends
 * ignored scrolling.
 */
package oz.client.shape.ui;

import android.util.Log;

class ICImagePickerWnd$PopupDismissListener$RotationRestoreRunnable implements Runnable { final ICImagePickerWnd$PopupDismissListener outer;

	ICImagePickerWnd$PopupDismissListener$RotationRestoreRunnable(final ICImagePickerWnd$PopupDismissListener outer) {
		this.outer = outer;
	}
	@Override
	public void run() {
		if (this.outer.picker.isRotation) {
			try {
				this.outer.picker.getPageView()
						.endIgnoreScrollEvent();
				this.outer.picker.getPageView().setCompClip(
						this.outer.picker, null);
				this.outer.picker
						.nativeOnBeginZoomSignButton();
				this.outer.picker.animation(true, false, true);
			} catch (Throwable t) {
				Log.e("OZViewer",
						"Rotation Error : " + t.getLocalizedMessage(), t);
			}
			this.outer.picker.isRotation = false;
		} else {
			this.outer.picker.getPageView()
					.endIgnoreScrollEvent();
		}
	}
}
