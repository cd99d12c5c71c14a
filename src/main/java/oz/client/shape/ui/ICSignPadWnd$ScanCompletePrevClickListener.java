/*
 * Prev button handler that acts only while the prev button is shown and the clicked view is still
 * clickable. It first saves the current image to the native side (Base64, or empty without a sign
 * bitmap), then moves to the previous component.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$ScanCompletePrevClickListener implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$ScanCompletePrevClickListener(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onClick(View view)
	{
		if (!this.signPad.isShowPrevBtn())
			return;
		if (view.isClickable())
		{
			String str = "";
			if (this.signPad.getSignBitmap() != null)
				str = this.signPad.getImageBase64(this.signPad.bitmap);
			this.signPad.nativeOnImageData(str, true);
			// After this, repeated taps on this view do nothing until something makes it clickable
			// again.
			view.setClickable(false);
			this.signPad.showPrevNextComp(this.signPad.getPrevCompId(), true);
			this.signPad.postInvalidate();
			if (this.signPad.mSealDimDialog != null)
				this.signPad.mSealDimDialog.dismiss();
		}
	}
}
