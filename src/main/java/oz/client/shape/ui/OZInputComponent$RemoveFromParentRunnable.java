/*
 * When run, removes the view returned by getSelf from the owner's parent. If the owner has no
 * parent, it does nothing.
 */
package oz.client.shape.ui;

import android.view.ViewGroup;

class RemoveFromParentRunnable implements Runnable {
		OZInputComponent owner;
		RemoveFromParentRunnable(OZInputComponent owner) {
			this.owner = owner;
		}

		public void run() {
			if (owner.getParent() != null)
				((ViewGroup) owner.getParent()).removeView(owner.getSelf());
		}
	}
