/*
 * Animates the page view's zoom and scroll position between two states over 300 ms with a linear
 * interpolator, then finishes showing or hiding the sign pad. Each frame works out the scale and a
 * scaled scroll position and writes them to the page view. On the final frame, the show path sets
 * the component bounds, repaints and shows the window, and the hide path ends the zoom. Each path
 * then posts a delayed end task.
 */
package oz.client.shape.ui;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

class ICSignPadWnd$ViewAnimation extends Animation {
    final ICSignPadWnd owner;
    private float m_fromScale;
    private float m_toScale;
    private float m_fromX;
    private float m_fromY;
    private float m_toX;
    private float m_toY;
    private float m_oldInterpolatedTime;
    private boolean m_isShow = false;

    private boolean m_isAnimation = true;

    public ICSignPadWnd$ViewAnimation(ICSignPadWnd wnd, boolean isAnimation, boolean isShow, float fromScale, float toScale, float fromX, float fromY, float toX, float toY) {
        super();
        this.owner = wnd;
        this.m_fromScale = fromScale;
        this.m_toScale = toScale;
        this.m_fromX = fromX;
        this.m_fromY = fromY;
        this.m_toX = toX;
        this.m_toY = toY;

        this.m_isShow = isShow;

        this.m_isAnimation = isAnimation;
        // A hide animation turns off the page view's sign-pad animation flag when it is built,
        // before any frame runs.
        if (!this.m_isShow) {
            owner.getPageView().setSignPadAnimation(false);
        }
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // When the final frame (1.0) arrives twice in a row, the second one is skipped and the
        // tracker is reset, so the end work does not run again right away.
        if ((this.m_oldInterpolatedTime == 1.0F) && (this.m_oldInterpolatedTime == interpolatedTime)) {
            this.m_oldInterpolatedTime = 0.0F;
            return;
        }
        this.m_oldInterpolatedTime = interpolatedTime;

        // Frame 0 is always skipped. Middle frames are also skipped when animation is off or the
        // owner is in one of the listed states, so the view jumps straight to the end state.
        if ((interpolatedTime == 0.0F) || ((!this.m_isAnimation) && (interpolatedTime != 1.0F)) || ((owner.isStatus(new int[]{2, 8, 4, 16})) && (interpolatedTime != 1.0F))) {
            return;
        }

        float scale = this.m_fromScale;
        float mx;
        float my;
        // With the same scale at both ends, the position moves linearly and is then multiplied by
        // the scale. For example, going from (0,0) to (100,50) at scale 2, halfway gives (100,50).
        if (this.m_fromScale == this.m_toScale) {
            mx = (this.m_fromX + (this.m_toX - this.m_fromX) * interpolatedTime) * this.m_fromScale;
            my = (this.m_fromY + (this.m_toY - this.m_fromY) * interpolatedTime) * this.m_fromScale;
        } else {
            // With different scales, the scaled positions are blended by how far the scale has
            // moved. For example, with scale 1→2 and x 10→20 at 0.5, fscale is 1.5 and mx = 10 +
            // (40−10)·0.5 = 25.
            float fscale = this.m_fromScale + (this.m_toScale - this.m_fromScale) * interpolatedTime;
            mx = this.m_fromX * this.m_fromScale + (this.m_toX * this.m_toScale - this.m_fromX * this.m_fromScale) * (fscale - this.m_fromScale) / (this.m_toScale - this.m_fromScale);
            my = this.m_fromY * this.m_fromScale + (this.m_toY * this.m_toScale - this.m_fromY * this.m_fromScale) * (fscale - this.m_fromScale) / (this.m_toScale - this.m_fromScale);
            scale = fscale;
        }

        // The scroll size is rescaled by the new zoom divided by the current zoom, so this must
        // run before setZoomScale changes the zoom.
        owner.getPageView().setScrollSize(true, owner.getPageView().getScrollSizeX() * scale / owner.getPageView().getZoomScale(), owner.getPageView().getScrollSizeY() * scale / owner.getPageView().getZoomScale());
        owner.getPageView().setZoomScale(scale);

        owner.getPageView().setScrollPositionX(mx);
        owner.getPageView().setScrollPositionY(my);


        if (interpolatedTime == 1.0F)
            if (this.m_isShow) {
                owner.getPageView().setAnimation(null);

                owner.nativeSetComponentBounds();

                owner.setColorWhite(false);
                owner.getPageView().isNotInvalidate(false);
                owner.repaint();

                // The pad height is reset from the component height before the window is shown at
                // the component's width.
                owner.m_pad_height = owner.getCompHeight();
                owner.showWindow(owner.getCompWidth());

                owner.postDelayed(new ICSignPadWnd$ViewAnimation$ShowEndTask(this), 300L);
            } else {
                owner.getPageView().onEndZoom(true);

                owner.getPageView().setAnimation(null);
                owner.getPageView().isNotInvalidate(false);
                owner.getPageView().postDelayed(new ICSignPadWnd$ViewAnimation$HideEndTask(this), 200L);
            }
    }

    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The duration, fill-after (keeping the final transformation) and linear timing are fixed
        // here, during initialization.
        setDuration(300L);
        setStartOffset(0L);
        setFillAfter(true);
        setInterpolator(new LinearInterpolator());
    }
}
