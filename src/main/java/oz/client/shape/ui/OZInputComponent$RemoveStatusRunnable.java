/*
 * Defers clearing status value 128 on the owner by calling removeStatus(128).
 */
package oz.client.shape.ui;

class RemoveStatusRunnable implements Runnable {
		OZInputComponent owner;
		RemoveStatusRunnable(OZInputComponent owner) {
			this.owner = owner;
		}

		public void run() {
			owner.removeStatus(128);
		}
	}
