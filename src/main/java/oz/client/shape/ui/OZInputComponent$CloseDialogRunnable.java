/*
 * Defers closing the owner's input dialog by wrapping the call in a Runnable.
 */
package oz.client.shape.ui;

class CloseDialogRunnable implements Runnable {
		OZInputComponent owner;
		CloseDialogRunnable(OZInputComponent owner) {
			this.owner = owner;
		}

		public void run() {
			owner.closeInputComponentDialog();
		}
	}
