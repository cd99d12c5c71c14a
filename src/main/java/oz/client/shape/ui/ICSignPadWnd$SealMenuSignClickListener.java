/*
 * Sign choice in the seal menu. It closes the menu dialog, drops its controller and opens the pad
 * with onClick(true), dismissing the dim dialog last.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$SealMenuSignClickListener implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$SealMenuSignClickListener(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onClick(View view)
	{
		this.signPad.fromSealDialog = false;
		// -2147483648 equals Integer.MIN_VALUE, the int with only its top bit set.
		this.signPad.addStatus(-2147483648);
		this.signPad.getDialogController().dismiss();
		this.signPad.mDialogController = null;
		this.signPad.onClick(true);
		if (this.signPad.mSealDimDialog != null)
			this.signPad.mSealDimDialog.dismiss();
	}
}
