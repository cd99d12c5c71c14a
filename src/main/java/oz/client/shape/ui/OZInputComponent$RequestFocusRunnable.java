/*
 * Defers a focus request on a view until the posted Runnable runs.
 */
package oz.client.shape.ui;

import android.view.View;

class RequestFocusRunnable implements Runnable {
		OZInputComponent owner;
		View view;
		RequestFocusRunnable(OZInputComponent owner, View view) {
			this.owner = owner;
			this.view = view;
		}

		public void run() {
			view.requestFocus();
		}

	}
