/*
 * Decides what follows when the seal scan dialog closes. An incomplete scan marked for retry
 * reopens the scan dialog with the same flag. An incomplete scan with fromRescan false returns to
 * the seal menu. A completed scan, or an incomplete rescan without retry, shows the scan-complete
 * dialog.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;

class ICSignPadWnd$SealScanDismissListener implements DialogInterface.OnDismissListener
{
	final ICSignPadWnd signPad;
	final boolean fromRescan;

	ICSignPadWnd$SealScanDismissListener(ICSignPadWnd signPad, boolean fromRescan)
	{
		this.signPad = signPad;
		this.fromRescan = fromRescan;
	}

	public void onDismiss(DialogInterface dialog)
	{
		if (!this.signPad.sealManager.m_isScanComplated)
		{
			if (this.signPad.sealManager.m_isReTryScan)
			{
				this.signPad.onShowSealScanDialog(this.fromRescan);
				return;
			}
			if (!this.fromRescan)
			{
				this.signPad.onShowSealMenu(true);
				return;
			}
		}
		this.signPad.onShowScanComplateDialog();
	}
}
