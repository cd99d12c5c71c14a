/*
 * Routes key events from a dialog to an input component's onKeyPress. Its return value tells the
 * dialog whether the key was consumed.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
		OZInputComponent.OZInputComponentDialogBuilder builder;
		OZInputComponent owner;
		DialogKeyListener(OZInputComponent.OZInputComponentDialogBuilder builder, OZInputComponent owner) {
			this.builder = builder;
			this.owner = owner;
		}

		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// The key goes to the builder's owner, not to this listener's owner field.
			return builder.owner.onKeyPress(keyCode, event);
		}
	}
