/*
 * Turns a tap on the next button into sending the current sign image, moving to another component
 * and dismissing any dim dialog.
 */
package oz.client.shape.ui;

import android.view.View;

/**
 * Next-button handler that sends the image before moving, using the previous component id with
 * false.
 */
class ICSignPadWnd$ScanCompleteNextClickListener implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$ScanCompleteNextClickListener(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onClick(View view)
	{
		if (!this.signPad.isShowNextBtn())
			return;
		if (view.isClickable())
		{
			String str = "";
			if (this.signPad.getSignBitmap() != null)
				str = this.signPad.getImageBase64(this.signPad.bitmap);
			this.signPad.nativeOnImageData(str, true);
			// Clickability is cleared only after the image is sent, so later taps on this view are
			// ignored and the image is not sent twice.
			view.setClickable(false);
			this.signPad.showPrevNextComp(this.signPad.getPrevCompId(), false);
			this.signPad.postInvalidate();
			if (this.signPad.mSealDimDialog != null)
				this.signPad.mSealDimDialog.dismiss();
		}
	}
}
