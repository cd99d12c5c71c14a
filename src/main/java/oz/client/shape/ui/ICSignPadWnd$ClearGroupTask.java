/*
 * Runnable wrapper around the sign pad's clearGroup, so that call can be posted to run later.
 */
package oz.client.shape.ui;

class ICSignPadWnd$ClearGroupTask implements Runnable
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$ClearGroupTask(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void run()
	{
		this.signPad.clearGroup();
	}
}
