/*
 * Seal manager callback that releases the camera and dismisses the seal dialog on both cancel and
 * completion. It does nothing if no dialog is stored on the window.
 */
package oz.client.shape.ui;

class ICSignPadWndSealManagerCallback implements OZSignPadManagerInterface {

	final ICSignPadWndSealClickListener owner;

	ICSignPadWndSealManagerCallback(ICSignPadWndSealClickListener o) {
		this.owner = o;
	}

	@Override
	public void OnCancelDialog() {
		if (this.owner.signPadWnd.mSealScanDialog != null) {
			// Setting this flag before dismiss makes the dismiss listener skip the seal image
			// update.
			ICSignPadWnd.isCancelSealDialog = true;
			this.owner.signPadWnd.sealManager.releaseCamera();
			this.owner.signPadWnd.mSealScanDialog.dismiss();
		}
	}

	@Override
	public void OnComplate() {
		if (this.owner.signPadWnd.mSealScanDialog != null) {
			this.owner.signPadWnd.sealManager.releaseCamera();
			this.owner.signPadWnd.mSealScanDialog.dismiss();
		}
	}

}
