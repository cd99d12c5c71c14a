package oz.toto.framework;

import android.content.DialogInterface;

/**
 * Button listener of the bridge's message dialogs: it closes the dialog.
 */
class DismissOnClickListener implements DialogInterface.OnClickListener {
	final OZTotoInterface totoInterface;

	DismissOnClickListener(OZTotoInterface totoInterface) {
		this.totoInterface = totoInterface;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
