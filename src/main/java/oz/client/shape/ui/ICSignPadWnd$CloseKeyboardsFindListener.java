/*
 * Find callback for input components on the page that closes keyboards left open by other inputs.
 * An edit component of type 54 whose keyboard is showing has it closed and hidden, and 300 is set
 * as the object result. Another sign pad of type 57 with its keyboard shown has it closed.
 */
package oz.client.shape.ui;

import android.view.ViewGroup;

import oz.main.OZPageView$OnFindCompWndListenerBase;

class ICSignPadWnd$CloseKeyboardsFindListener extends OZPageView$OnFindCompWndListenerBase
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$CloseKeyboardsFindListener(ICSignPadWnd signPad)
	{
		super();
		this.signPad = signPad;
	}

	public boolean OnFind(ViewGroup group, OZInputComponent component)
	{
		int componentType = component.getComponentType();
		if (componentType == 54)
		{
			// Edit component: close its keyboard if it is showing.
			ICEditWnd editWnd = (ICEditWnd)component;
			if (editWnd.isShow)
			{
				editWnd.keyboardClose();
				editWnd.keyboardHide();
				editWnd.mShownKeyboard = false;
				// The value stored here is the same 300 used as the zoom delay further down.
				setObjResult(300L);
			}
		}
		else if (componentType == 57)
		{
			// Another sign pad: close its keyboard and restart the zoom animation if needed.
			ICSignPadWnd otherSignPad = (ICSignPadWnd)component;
			if (!this.toString().equals(otherSignPad.toString()) && otherSignPad.mShownKeyboard)
			{
				otherSignPad.closeKeyBoard();
				if (this.signPad.isStatus(new int[] { 2, 8 }))
				{
					// The zoom is posted 300 ms later instead of running now. True is returned
					// only on this path; every other component, including all other types, yields
					// false.
					this.signPad.postDelayed(new ICSignPadWnd$CloseKeyboardsFindListener$DelayedZoomTask(this), 300L);
					return true;
				}
			}
		}
		return false;
	}
}
