package oz.client.shape.ui;

/**
 * Waits for the keyboard to close before clicking, retrying through OpenReTry.
 */
class ICSignPadWnd$52 implements Runnable
{
	final ICSignPadWnd signPad;
	final int tryCount;

	ICSignPadWnd$52(ICSignPadWnd signPad, int tryCount)
	{
		this.signPad = signPad;
		this.tryCount = tryCount;
	}

	public void run()
	{
		// Retries up to 20 times while the keyboard is still open.
		if ((this.signPad.isOpenKeyboard()) && (this.tryCount < 20))
		{
			this.signPad.OpenReTry(this.tryCount + 1);
			return;
		}
		this.signPad.postDelayed(new ICSignPadWnd$52$1(this), 300L);
	}
}
