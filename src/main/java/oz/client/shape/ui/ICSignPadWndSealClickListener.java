/*
 * Seal-button handler that builds a full-screen dialog hosting a camera-based seal manager, wires
 * the manager's callback and the dialog's show and dismiss listeners, then shows the dialog. The
 * button stays latched off until the dismiss listener re-enables it, so taps while the dialog is
 * up are ignored. The dialog, manager and callback are stored on the window, where the callback
 * later reads them to release the camera and dismiss the dialog.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import oz.viewer.ui.df.DFUtils;

class ICSignPadWndSealClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;
	final OZSignView signView;

	ICSignPadWndSealClickListener(ICSignPadWnd wnd, OZSignView signView) {
		this.signPadWnd = wnd;
		this.signView = signView;
	}

	@Override
	public void onClick(View view) {
		if (!view.isClickable()) {
			return;
		}

		view.setClickable(false);

		final FrameLayout layout = new FrameLayout(
				this.signPadWnd.getContext());

		// The layout exists before the dialog is made, so the manager can be added to it before
		// the dialog is shown.
		this.signPadWnd.mSealScanDialog = DFUtils
				.makeFullScreenDialog(this.signPadWnd.getContext(),
						layout);

		this.signPadWnd.sealManager = new OZSignpadSealManager(
				this.signPadWnd.getContext(), this.signPadWnd);

		this.signPadWnd.sealManagerInterface = new ICSignPadWndSealManagerCallback(
				this);
		this.signPadWnd.sealManager
				.setListener(this.signPadWnd.sealManagerInterface);
		layout.addView(this.signPadWnd.sealManager);

		// The camera is opened and the preview set while the dialog is still hidden, before show
		// is called.
		this.signPadWnd.sealManager.cameraOpen();
		this.signPadWnd.sealManager.setPreviewView();

		this.signPadWnd.mSealScanDialog
				.setOnShowListener(new ICSignPadWndSealDialogShowListener(this));
		this.signPadWnd.mSealScanDialog
				.setOnDismissListener(new ICSignPadWndSealDialogDismissListener(
						this, view));
		// This static flag is set just before show and cleared by the dismiss listener.
		ICSignPadWnd.isStartSealDialog = true;
		this.signPadWnd.mSealScanDialog.show();
		this.signPadWnd
				.onDialogChangeOrientation(this.signPadWnd.mSealScanDialog);
	}

}
