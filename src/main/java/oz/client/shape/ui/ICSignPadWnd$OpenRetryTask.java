/*
 * Waits for the keyboard to close before opening the pad. Once the keyboard is closed, or the try
 * count is used up, the open is posted 300 ms later.
 */
package oz.client.shape.ui;

class ICSignPadWnd$OpenRetryTask implements Runnable
{
	final ICSignPadWnd signPad;
	final int tryCount;

	ICSignPadWnd$OpenRetryTask(ICSignPadWnd signPad, int tryCount)
	{
		this.signPad = signPad;
		this.tryCount = tryCount;
	}

	public void run()
	{
		// Retries up to 20 times while the keyboard is still open.
		if ((this.signPad.isOpenKeyboard()) && (this.tryCount < 20))
		{
			// Example: a task holding 19 calls OpenReTry with 20. A task holding 20 falls through
			// to the delayed open even if the keyboard is still open.
			this.signPad.OpenReTry(this.tryCount + 1);
			return;
		}
		this.signPad.postDelayed(new ICSignPadWnd$OpenRetryTask$DelayedOpenTask(this), 300L);
	}
}
