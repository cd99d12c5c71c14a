/*
 * Animation listener that hides the custom highlight on the captured page view at start and clears
 * the animation flag on the pad's own page view at end. Repeats are ignored, and the highlight is
 * not redrawn afterwards.
 */
package oz.client.shape.ui;

import android.view.animation.Animation;

import oz.main.OZPageView;

class ICSignPadWnd$PageAnimationListener implements Animation.AnimationListener
{
	final ICSignPadWnd signPad;
	final OZPageView pageView;

	ICSignPadWnd$PageAnimationListener(ICSignPadWnd signPad, OZPageView pageView)
	{
		this.signPad = signPad;
		this.pageView = pageView;
	}

	public void onAnimationEnd(Animation animation)
	{
		this.signPad.getPageView().setNowAnimation(false);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
		this.pageView.setVisibleCustomHighlight(false);
	}
}
