package oz.client.shape.ui;

import android.app.Activity;
import android.content.DialogInterface;

class ICImagePickerWnd$RestoreOrientationDismissListener implements DialogInterface.OnDismissListener { final ICImagePickerWnd this$0;

	ICImagePickerWnd$RestoreOrientationDismissListener(final ICImagePickerWnd this$0) {
		this.this$0 = this$0;
	}
	@Override
	public void onDismiss(final DialogInterface dialogInterface) {
		((Activity) this.this$0.getContext()).setRequestedOrientation(this.this$0.backup_screen_orientation);
	}
}
