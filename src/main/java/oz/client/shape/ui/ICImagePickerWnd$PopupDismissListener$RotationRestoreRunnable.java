package oz.client.shape.ui;

import android.util.Log;

class ICImagePickerWnd$PopupDismissListener$RotationRestoreRunnable implements Runnable { final ICImagePickerWnd$PopupDismissListener this$1;

	ICImagePickerWnd$PopupDismissListener$RotationRestoreRunnable(final ICImagePickerWnd$PopupDismissListener this$1) {
		this.this$1 = this$1;
	}
	@Override
	public void run() {
		// Rotation path restores clip and zoom state and reruns the animation, then clears the
		// flag even if a step threw.
		if (this.this$1.this$0.isRotation) {
			try {
				this.this$1.this$0.getPageView()
						.endIgnoreScrollEvent();
				this.this$1.this$0.getPageView().setCompClip(
						this.this$1.this$0, null);
				this.this$1.this$0
						.nativeOnBeginZoomSignButton();
				this.this$1.this$0.animation(true, false, true);
			} catch (Throwable t) {
				Log.e("OZViewer",
						"Rotation Error : " + t.getLocalizedMessage(), t);
			}
			// Cleared after the try so a failure cannot leave the rotation flag set.
			this.this$1.this$0.isRotation = false;
		} else {
			this.this$1.this$0.getPageView()
					.endIgnoreScrollEvent();
		}
	}
}
