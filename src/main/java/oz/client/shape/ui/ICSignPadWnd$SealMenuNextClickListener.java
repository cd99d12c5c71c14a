package oz.client.shape.ui;

import android.view.View;

/**
 * Next button of the seal menu, acting only while the next button is shown and the view is still
 * clickable. It disables the view, calls showPrevNextComp with false, requests a redraw and
 * dismisses any dim dialog.
 */
class ICSignPadWnd$SealMenuNextClickListener implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$SealMenuNextClickListener(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onClick(View view)
	{
		if (!this.signPad.isShowNextBtn())
			return;
		if (view.isClickable())
		{
			view.setClickable(false);
			this.signPad.showPrevNextComp(this.signPad.getPrevCompId(), false);
			this.signPad.postInvalidate();
			if (this.signPad.mSealDimDialog != null)
				this.signPad.mSealDimDialog.dismiss();
		}
	}
}
