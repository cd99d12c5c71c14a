/*
 * Base for overlay views and controllers. It keeps the owning layout and the type id, and posts
 * runnables through the layout's message queue. dispose, removeFromParent and update do nothing
 * here.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;

public class OverlayObject {
	private OverlayLayout mParent;
	private int mType;

	OverlayObject(OverlayLayout parent, int type) {
		mParent = parent;
		mType = type;
	}
	
	public void dispose() { }

	public Context getContext() {
		return mParent.getContext();
	}

	public OverlayLayout getParent() {
		return mParent;
	}

	public int getType() {
		return mType;
	}

	public void post(Runnable runnable) {
		mParent.post(runnable);
	}

	public void postDelayed(Runnable runnable, long timeMillis) {
		mParent.postDelayed(runnable, timeMillis);
	}

	public void removeFromParent() { }

	public void update() { }
}
