/*
 * Runnable that calls the sign pad's repaint, so a repaint can be queued.
 */
package oz.client.shape.ui;

class ICSignPadWnd$RepaintTask implements Runnable
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$RepaintTask(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void run()
	{
		this.signPad.repaint();
	}
}
