/*
 * Forwards each click to the owning sign pad's confirm action, holding only the pad reference
 * received at construction.
 */
package oz.client.shape.ui;

import android.view.View;

/**
 * Confirm button handler; passes action 0 to chooseConfirmAction.
 */
class ICSignPadWnd$CompleteButtonClickListener implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$CompleteButtonClickListener(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onClick(View view)
	{
		this.signPad.chooseConfirmAction(0);
	}
}
