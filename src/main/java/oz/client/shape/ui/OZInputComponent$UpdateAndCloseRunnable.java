/*
 * Closes the owner's input component. It first runs an update with the stored flag, but only when
 * the owner reports isUpdateWithClose.
 */
package oz.client.shape.ui;

class UpdateAndCloseRunnable implements Runnable {
		boolean bUpdate;
		OZInputComponent owner;
		UpdateAndCloseRunnable(OZInputComponent owner, boolean bUpdate) {
			this.owner = owner;
			this.bUpdate = bUpdate;
		}

		public void run() {
			if (owner.isUpdateWithClose())
				owner.InternalUpdateInputComponent(bUpdate);
			owner.InternalCloseInputComponentRun();
		}
	}
