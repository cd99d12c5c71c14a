package oz.client.shape.ui;

import android.view.View;

/**
 * Click handler that reloads the reusable sign into every view of the pad's viewList.
 */
class ICSignPadWnd$ReusableSignClickListener implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$ReusableSignClickListener(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onClick(View view)
	{
		this.signPad.updateSignViewByReusable(this.signPad.viewList);
	}
}
