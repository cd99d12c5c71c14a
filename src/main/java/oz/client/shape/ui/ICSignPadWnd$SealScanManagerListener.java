/*
 * Receives seal scan manager events. On cancel or completion, if the scan dialog exists, the
 * camera is released before that dialog is dismissed.
 */
package oz.client.shape.ui;

class ICSignPadWnd$SealScanManagerListener implements OZSignPadManagerInterface
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$SealScanManagerListener(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void OnCancelDialog()
	{
		if (this.signPad.mSealScanDialog != null)
		{
			this.signPad.sealManager.releaseCamera();
			this.signPad.mSealScanDialog.dismiss();
		}
	}

	public void OnComplate()
	{
		// Set before the dismiss, even when there is no dialog, so the scan dialog's dismiss
		// listener sees a completed scan.
		this.signPad.sealManager.m_isScanComplated = true;
		if (this.signPad.mSealScanDialog != null)
		{
			this.signPad.sealManager.releaseCamera();
			this.signPad.mSealScanDialog.dismiss();
		}
	}
}
