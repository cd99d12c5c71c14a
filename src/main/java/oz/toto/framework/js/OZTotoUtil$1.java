/*
 * Runs when posted to the web view: it builds the dialog, keeps it open on touches outside it, and
 * shows it on that view's thread.
 */
package oz.toto.framework.js;

import android.app.AlertDialog;
import android.app.Dialog;

class OZTotoUtil$1 implements Runnable {
	final OZTotoUtil util;
	final AlertDialog.Builder builder;

	OZTotoUtil$1(OZTotoUtil util, AlertDialog.Builder builder) {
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
