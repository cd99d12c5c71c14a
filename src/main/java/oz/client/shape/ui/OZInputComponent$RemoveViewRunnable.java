/*
 * Removes a given view from its parent when run. The parent is read again at run time, so an
 * already detached view is skipped.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.ViewGroup;

class RemoveViewRunnable implements Runnable {
		FocusRemoveListener listener;
		View view;
		RemoveViewRunnable(FocusRemoveListener listener, View view) {
			this.listener = listener;
			this.view = view;
		}

		public void run() {
			if (view.getParent() != null)
				((ViewGroup) view.getParent()).removeView(view);
		}
	}
