/*
 * Wraps the owner's OpenPrevNext call in a Runnable so it can be posted.
 */
package oz.client.shape.ui;

class OpenPrevNextRunnable implements Runnable {
		OZInputComponent owner;
		OpenPrevNextRunnable(OZInputComponent owner) {
			this.owner = owner;
		}

		public void run() {
			owner.OpenPrevNext();
		}

	}
