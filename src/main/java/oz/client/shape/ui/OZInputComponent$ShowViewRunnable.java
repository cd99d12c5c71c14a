/*
 * Makes a view visible and invalidates it when run, so the change is redrawn.
 */
package oz.client.shape.ui;

import android.view.View;

class ShowViewRunnable implements Runnable {
		OZInputComponent owner;
		View view;
		ShowViewRunnable(OZInputComponent owner, View view) {
			this.owner = owner;
			this.view = view;
		}

		public void run() {
			view.setVisibility(View.VISIBLE);
			view.invalidate();
		}

	}
