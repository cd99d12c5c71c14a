package oz.toto.framework.storage;

import android.os.AsyncTask;

/**
 * A task whose work runs in onPostExecute on the UI thread while the calling (script bridge)
 * thread waits for it: the background step only hands its parameters on as the result, the
 * subclass's onPostExecute does the work and calls setFinish(true), and syncWait blocks until then
 * or until the timeout. A subclass that produces a value overrides the getter the caller reads.
 */
public class ResultTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	private volatile boolean finish = false;

	public void setFinish(boolean value) {
		this.finish = value;
	}

	public boolean getResultBoolean() {
		return false;
	}

	/**
	 * Returns true once the task has finished, false when the timeout (ms; 0 or less waits without
	 * end) passed first.
	 */
	public boolean syncWait(long timeout) {
		long start = System.currentTimeMillis();
		while (!finish) {
			if (timeout > 0 && System.currentTimeMillis() - start > timeout)
				return false;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return finish;
			}
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Result doInBackground(Params... params) {
		return (Result) params;
	}
}
