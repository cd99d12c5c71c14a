/*
 * Posted task that ends the pad's ignore-scroll-event state when run.
 */
package oz.client.shape.ui;

class ICSignPadWnd$51 implements Runnable
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$51(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void run()
	{
		this.signPad.endIgnoreScrollEvent();
	}
}
