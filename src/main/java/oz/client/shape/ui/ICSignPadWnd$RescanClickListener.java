/*
 * Handles a tap by dismissing the seal completion dialog and reopening the seal scan dialog with
 * true, so a second tap on the same view does nothing.
 */
package oz.client.shape.ui;

import android.view.View;

/**
 * Rescan button; disabling clickability blocks double dismissal.
 */
class ICSignPadWnd$RescanClickListener implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$RescanClickListener(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onClick(View view)
	{
		if (view.isClickable())
		{
			view.setClickable(false);
			this.signPad.mSealComplateDialog.dismiss();
			this.signPad.onShowSealScanDialog(true);
		}
	}
}
