package oz.client.shape.ui;

/**
 * Posted task that reloads the reusable sign into one captured sign view.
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
		this.signPad.updateSignViewByReusable(this.signView);
	}
}
