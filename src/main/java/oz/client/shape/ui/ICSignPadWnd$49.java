/*
 * Posted task that clears mSignView only if it still holds the captured view, so a view set in the
 * meantime is kept.
 */
package oz.client.shape.ui;

class ICSignPadWnd$49 implements Runnable
{
	final ICSignPadWnd signPad;
	final OZSignView signView;

	ICSignPadWnd$49(ICSignPadWnd signPad, OZSignView signView)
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
