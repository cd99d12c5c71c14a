/*
 * Scan choice in the seal menu. It dismisses the menu dialog and drops the controller reference,
 * then opens the seal scan dialog with false.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$SealMenuScanClickListener implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$SealMenuScanClickListener(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onClick(View view)
	{
		// The dialog controller must be non-null here, or this call throws.
		this.signPad.getDialogController().dismiss();
		this.signPad.mDialogController = null;
		this.signPad.onShowSealScanDialog(false);
	}
}
