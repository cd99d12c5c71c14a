/*
 * Runnable that tells the native side the sign-button zoom begins, then starts the pad's animation
 * with all three flags set.
 */
package oz.client.shape.ui;

class ICSignPadWnd$BeginZoomTask implements Runnable
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$BeginZoomTask(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void run()
	{
		this.signPad.nativeOnBeginZoomSignButton();
		this.signPad.animation(true, true, true);
	}
}
