/*
 * Click handler that erases the pad's image. It reports empty image data to the native side,
 * clears the bitmap, refreshes the input component and resets the captured init button's image.
 */
package oz.client.shape.ui;

import android.view.View;

import oz.util.OZButton;

class ICSignPadWnd$ClearImageClickListener implements View.OnClickListener
{
	final ICSignPadWnd signPad;
	final OZButton initButton;

	ICSignPadWnd$ClearImageClickListener(ICSignPadWnd signPad, OZButton initButton)
	{
		this.signPad = signPad;
		this.initButton = initButton;
	}

	public void onClick(View view)
	{
		this.signPad.nativeOnImageData("", true);
		this.signPad.clearBitmap(true);
		this.signPad.InternalUpdateInputComponent(true);
		this.signPad.getOZButtonFromResouce(this.initButton, null, "resource/default_btn_empty_d@2x.png", "", false);
	}
}
