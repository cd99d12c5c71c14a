/*
 * Creates the dialog from a prepared builder and shows it so that a tap outside does not dismiss
 * it; OZTotoUtil posts this task to the web view so it runs on the UI thread.
 */
package oz.toto.framework.js;

import android.app.AlertDialog;
import android.app.Dialog;

class OZTotoUtil$ShowDialogTask implements Runnable {
	final OZTotoUtil util;
	final AlertDialog.Builder builder;

	OZTotoUtil$ShowDialogTask(OZTotoUtil util, AlertDialog.Builder builder) {
		this.util = util;
		this.builder = builder;
	}

	@Override
	public void run() {
			Dialog dlg;
			(dlg = builder.create()).setCanceledOnTouchOutside(false);
			dlg.show();
	}
}
