/*
 * Task posted by ICSignPadWnd$46 with a 300 ms delay: fires the begin-zoom native callback, then
 * animation(true, true, true).
 */
package oz.client.shape.ui;

class ICSignPadWnd$46$1 implements Runnable
{
	final ICSignPadWnd$46 outer;

	ICSignPadWnd$46$1(ICSignPadWnd$46 outer)
	{
		this.outer = outer;
	}

	public void run()
	{
		this.outer.signPad.nativeOnBeginZoomSignButton();
		this.outer.signPad.animation(true, true, true);
	}
}
