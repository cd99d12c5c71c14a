/*
 * Posted task that only shows the sign pad's keyboard when run.
 */
package oz.client.shape.ui;

class ICSignPadWnd$45 implements Runnable
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$45(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void run()
	{
		this.signPad.showKeyBoard();
	}
}
