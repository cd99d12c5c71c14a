/*
 * Runnable that calls the sign pad's showKeyBoard, so opening the keyboard can be posted to run
 * later.
 */
package oz.client.shape.ui;

class ICSignPadWnd$ShowKeyboardRunnable implements Runnable
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$ShowKeyboardRunnable(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void run()
	{
		this.signPad.showKeyBoard();
	}
}
