/*
 * Cancel button of the seal menu. It reports focus loss to the native side, closes the input
 * component dialog and dismisses the dim dialog when present.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$SealMenuCancelClickListener implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$SealMenuCancelClickListener(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onClick(View view)
	{
		this.signPad.callNativeOnFocus(false);
		this.signPad.closeInputComponentDialog();
		if (this.signPad.mSealDimDialog != null)
			this.signPad.mSealDimDialog.dismiss();
	}
}
