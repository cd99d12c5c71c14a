/*
 * Delayed half of the open retry. If the pad is in status 1, its ignore-scroll state ends first;
 * then the pad's onClick runs with false.
 */
package oz.client.shape.ui;

class ICSignPadWnd$OpenRetryTask$DelayedOpenTask implements Runnable
{
	final ICSignPadWnd$OpenRetryTask outer;

	ICSignPadWnd$OpenRetryTask$DelayedOpenTask(ICSignPadWnd$OpenRetryTask outer)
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
