/*
 * Detaches a view from its parent after it loses focus. The removal is posted on the owner, so it
 * runs after the focus callback returns.
 */
package oz.client.shape.ui;

import android.view.View;

class FocusRemoveListener implements View.OnFocusChangeListener {
		OZInputComponent owner;
		FocusRemoveListener(OZInputComponent owner) {
			this.owner = owner;
		}
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus && v.getParent() != null)
				owner.post(new RemoveViewRunnable(FocusRemoveListener.this, v));
		}
	}
