package oz.client.shape.ui;

import android.view.View;
import android.view.ViewGroup;

import oz.client.shape.ui.view.OZSignpadScrollView;

/**
 * Click handler for the init button that acts only when the pad has a dialog controller. It picks
 * one of three clearing paths by sign mode: scrollable keep-ratio, keep-ratio fit-to-frame, or the
 * key-pad group.
 */
class ICSignPadWnd$InitButtonClickListener implements View.OnClickListener
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$InitButtonClickListener(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void onClick(View view)
	{
		if (this.signPad.getDialogController() != null)
		{
			// Scrollable mode clears the scrollable sign view, stops and resets its scroll, and
			// rebuilds the bitmap only when the commit interval is above zero. It then repaints.
			if (this.signPad.isSignModePadLikeScrollable_Type_KeepRatio())
			{
				OZSignView signView = this.signPad.getScrollableSignView();
				if (signView != null)
					signView.clearByButton();
				OZSignpadScrollView scrollView = this.signPad.getScrollableScrollView();
				if (scrollView != null)
				{
					scrollView.cancelScroll();
					scrollView.resetScroll();
				}
				if (this.signPad.getCommitInterval() > 0)
					this.signPad.setImageBitmap(true);
				this.signPad.repaint();
			}
			else if (this.signPad.isSignModePadLikeKeepRatioAndFitToFrame())
			{
				// Every entry of viewList is cast to OZSignView, so the list must hold only sign
				// views or a ClassCastException is thrown.
				for (int i = 0; i < this.signPad.viewList.size(); i++)
					((OZSignView)this.signPad.viewList.get(i)).clearByButton();
			}
			else
			{
				ViewGroup keyPadGroupView = this.signPad.getKeyPadGroupView();
				// Without a key-pad group view, nothing is cleared in this mode.
				if (keyPadGroupView != null)
					this.signPad.signGroupPadKeyPadInitButtonClick(keyPadGroupView);
			}
		}
	}
}
