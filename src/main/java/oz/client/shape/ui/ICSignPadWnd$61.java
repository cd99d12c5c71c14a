/*
 * Rescan button made one-shot by clearing clickable; it closes the completion dialog and reopens
 * the scan dialog with fromRescan true.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$61 implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$61(ICSignPadWnd signPad)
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
