package oz.client.shape.ui;

import android.view.View;

/**
 * Click handler that passes the pad's viewList to access$1300.
 */
class ICSignPadWnd$39 implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$39(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onClick(View view)
	{
		ICSignPadWnd.access$1300(this.signPad, this.signPad.viewList);
	}
}
