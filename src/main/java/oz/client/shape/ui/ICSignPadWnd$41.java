package oz.client.shape.ui;

/**
 * Posted task that passes one captured sign view to access$700.
 */
class ICSignPadWnd$41 implements Runnable
{
	final ICSignPadWnd signPad;
	final OZSignView signView;

	ICSignPadWnd$41(ICSignPadWnd signPad, OZSignView signView)
	{
		this.signPad = signPad;
		this.signView = signView;
	}

	public void run()
	{
		ICSignPadWnd.access$700(this.signPad, this.signView);
	}
}
