package oz.client.shape.ui;

/**
 * Posted task that reloads the reusable sign into every view of the pad's viewList.
 */
class ICSignPadWnd$UpdateAllByReusableTask implements Runnable
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$UpdateAllByReusableTask(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void run()
	{
		this.signPad.updateSignViewByReusable(this.signPad.viewList);
	}
}
