package oz.client.shape.ui;

/**
 * Posted task that passes the pad's viewList to access$1300.
 */
class ICSignPadWnd$40 implements Runnable
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$40(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void run()
	{
		ICSignPadWnd.access$1300(this.signPad, this.signPad.viewList);
	}
}
