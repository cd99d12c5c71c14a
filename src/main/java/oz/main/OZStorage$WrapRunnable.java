/*
 * Runs a wrapped task, skipping a null one, then raises a volatile flag that another thread can
 * poll.
 */
package oz.main;

public class OZStorage$WrapRunnable implements Runnable {

	public Runnable mTarget;

	public volatile boolean isComplete = false;

	public OZStorage$WrapRunnable(Runnable target) {
		mTarget = target;
	}

	@Override
	public void run() {
		if (mTarget != null)
			mTarget.run();

		isComplete = true;
	}
}
