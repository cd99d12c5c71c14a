/*
 * Runnable that calls the sign pad's endIgnoreScrollEvent, so ending the ignore-scroll state can
 * be posted to run later.
 */
package oz.client.shape.ui;

class ICSignPadWnd$EndIgnoreScrollTask implements Runnable
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$EndIgnoreScrollTask(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void run()
	{
		this.signPad.endIgnoreScrollEvent();
	}
}
