/*
 * Posted task that only calls clearGroup on the sign pad.
 */
package oz.client.shape.ui;

class ICSignPadWnd$44 implements Runnable
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$44(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void run()
	{
		this.signPad.clearGroup();
	}
}
