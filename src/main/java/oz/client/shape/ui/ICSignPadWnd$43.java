/*
 * Posted task that only repaints the sign pad when run.
 */
package oz.client.shape.ui;

class ICSignPadWnd$43 implements Runnable
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$43(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void run()
	{
		this.signPad.repaint();
	}
}
