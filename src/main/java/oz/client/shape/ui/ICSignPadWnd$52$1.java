/*
 * Final step of the keyboard retry: ends ignore-scroll only when status 1 is set, then calls
 * onClick(false).
 */
package oz.client.shape.ui;

class ICSignPadWnd$52$1 implements Runnable
{
	final ICSignPadWnd$52 outer;

	ICSignPadWnd$52$1(ICSignPadWnd$52 outer)
	{
		this.outer = outer;
	}

	public void run()
	{
		if (this.outer.signPad.isStatus(1))
			this.outer.signPad.endIgnoreScrollEvent();
		this.outer.signPad.onClick(false);
	}
}
