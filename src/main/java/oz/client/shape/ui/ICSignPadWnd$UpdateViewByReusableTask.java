package oz.client.shape.ui;

/**
 * Posted task that reloads the reusable sign into one captured sign view.
 */
class ICSignPadWnd$UpdateViewByReusableTask implements Runnable
{
	final ICSignPadWnd signPad;
	final OZSignView signView;

	ICSignPadWnd$UpdateViewByReusableTask(ICSignPadWnd signPad, OZSignView signView)
	{
		this.signPad = signPad;
		this.signView = signView;
	}

	public void run()
	{
		this.signPad.updateSignViewByReusable(this.signView);
	}
}
