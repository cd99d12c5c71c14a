/*
 * Runs the pad's begin-zoom native callback, then animation with all three flags true.
 */
package oz.client.shape.ui;

class ICSignPadWnd$47 implements Runnable
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$47(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void run()
	{
		this.signPad.nativeOnBeginZoomSignButton();
		this.signPad.animation(true, true, true);
	}
}
