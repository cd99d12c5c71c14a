/*
 * Delayed runnable that starts the sign-button zoom on the outer find listener's sign pad: first
 * the native notice, then the animation with all flags set.
 */
package oz.client.shape.ui;

class ICSignPadWnd$CloseKeyboardsFindListener$DelayedZoomTask implements Runnable
{
	final ICSignPadWnd$CloseKeyboardsFindListener outer;

	ICSignPadWnd$CloseKeyboardsFindListener$DelayedZoomTask(ICSignPadWnd$CloseKeyboardsFindListener outer)
	{
		this.outer = outer;
	}

	public void run()
	{
		this.outer.signPad.nativeOnBeginZoomSignButton();
		this.outer.signPad.animation(true, true, true);
	}
}
