/*
 * Click handler that forwards every click to the pad's chooseConfirmAction with argument 0.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$38 implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$38(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onClick(View view)
	{
		this.signPad.chooseConfirmAction(0);
	}
}
