/*
 * Moves from the seal menu to another component when the previous button is shown, then
 * invalidates the pad and dismisses any dim dialog.
 */
package oz.client.shape.ui;

import android.view.View;

/**
 * Previous-button handler; disabling clickability blocks repeated taps while moving.
 */
class ICSignPadWnd$SealMenuPrevClickListener implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$SealMenuPrevClickListener(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onClick(View view)
	{
		if (!this.signPad.isShowPrevBtn())
			return;
		if (view.isClickable())
		{
			view.setClickable(false);
			// Passing true here, where the next handler passes false, is what sets the direction.
			this.signPad.showPrevNextComp(this.signPad.getPrevCompId(), true);
			this.signPad.postInvalidate();
			if (this.signPad.mSealDimDialog != null)
				this.signPad.mSealDimDialog.dismiss();
		}
	}
}
