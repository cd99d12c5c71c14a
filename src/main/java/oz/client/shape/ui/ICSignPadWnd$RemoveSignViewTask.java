/*
 * Runnable that clears the pad's mSignView only if it still points to the captured view. A
 * different sign view assigned meanwhile is left in place.
 */
package oz.client.shape.ui;

class ICSignPadWnd$RemoveSignViewTask implements Runnable
{
	final ICSignPadWnd signPad;
	final OZSignView signView;

	ICSignPadWnd$RemoveSignViewTask(ICSignPadWnd signPad, OZSignView signView)
	{
		this.signPad = signPad;
		this.signView = signView;
	}

	public void run()
	{
		if (this.signView == this.signPad.mSignView)
			this.signPad.mSignView = null;
	}
}
