/*
 * Click handler that reports focus lost to native code, closes the input component dialog and
 * dismisses the seal dim dialog if one exists.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$57 implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$57(ICSignPadWnd signPad)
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
