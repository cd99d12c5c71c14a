/*
 * Puts the activity's requested orientation back to backup_screen_orientation when the dialog is
 * dismissed.
 */
package oz.client.shape.ui;

import android.app.Activity;
import android.content.DialogInterface;

class ICImagePickerWnd$RestoreOrientationDismissListener implements DialogInterface.OnDismissListener { final ICImagePickerWnd picker;

	ICImagePickerWnd$RestoreOrientationDismissListener(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	/**
	 * The picker's context must be an Activity, or the cast throws on dismiss.
	 */
	@Override
	public void onDismiss(final DialogInterface dialogInterface) {
		((Activity) this.picker.getContext()).setRequestedOrientation(this.picker.backup_screen_orientation);
	}
}
