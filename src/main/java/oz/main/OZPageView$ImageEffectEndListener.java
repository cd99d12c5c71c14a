/*
 * Removes the image effect view from the page view once its animation ends, and clears the field
 * so the ended view is no longer held.
 */
package oz.main;

import android.animation.Animator;

class OZPageView$ImageEffectEndListener
    implements Animator.AnimatorListener
{

    final OZPageView pageView;

    OZPageView$ImageEffectEndListener(OZPageView view)
    {
        pageView = view;
    }

    /**
     * Cancel needs no work here, because Android's Animator calls onAnimationEnd after
     * onAnimationCancel, which removes the view.
     */
    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        pageView._this.removeView(pageView.imageEffectView);
        pageView.imageEffectView = null;
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    }
}
