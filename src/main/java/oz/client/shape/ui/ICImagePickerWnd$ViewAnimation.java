package oz.client.shape.ui;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import oz.main.OZPageView;

/**
 * Zooms and scrolls the page view from one scale and position to another over 300 ms, as the
 * picker window does at once when it skips the animation. The end frame finishes the zoom, and on
 * the way in opens the camera window.
 */
class ICImagePickerWnd$ViewAnimation extends Animation {
    final ICImagePickerWnd owner;
    private final OZPageView m_pageView;
    private final boolean m_isAnimation;
    private final boolean m_isShow;
    private final float m_fromScale;
    private final float m_toScale;
    private final float m_fromX;
    private final float m_fromY;
    private final float m_toX;
    private final float m_toY;
    private float m_oldInterpolatedTime;

    ICImagePickerWnd$ViewAnimation(ICImagePickerWnd wnd, OZPageView pageView, boolean isAnimation, boolean isShow,
            float fromScale, float toScale, float fromX, float fromY, float toX, float toY) {
        super();
        this.owner = wnd;
        this.m_pageView = pageView;
        this.m_isAnimation = isAnimation;
        this.m_isShow = isShow;
        this.m_fromScale = fromScale;
        this.m_toScale = toScale;
        this.m_fromX = fromX;
        this.m_fromY = fromY;
        this.m_toX = toX;
        this.m_toY = toY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The end frame can come twice (the animation's own last frame, then a direct call); the
        // second one is skipped.
        if (m_oldInterpolatedTime == 1.0F && interpolatedTime == 1.0F) {
            m_oldInterpolatedTime = 0.0F;
            return;
        }
        m_oldInterpolatedTime = interpolatedTime;

        // Frame 0 changes nothing; without animation, or while the window moves to another
        // component (status 2, 8, 4 or 16), only the end frame is applied.
        if (interpolatedTime == 0.0F || ((!m_isAnimation || owner.isStatus(new int[] { 2, 8, 4, 16 })) && interpolatedTime != 1.0F))
            return;

        float scale = m_fromScale + (m_toScale - m_fromScale) * interpolatedTime;
        float x = m_fromX + (m_toX - m_fromX) * interpolatedTime;
        float y = m_fromY + (m_toY - m_fromY) * interpolatedTime;

        m_pageView.setScrollSize(true,
                m_pageView.getScrollSizeX() * scale / m_pageView.getZoomScale(),
                m_pageView.getScrollSizeY() * scale / m_pageView.getZoomScale());
        m_pageView.setZoomScale(scale);
        m_pageView.setScrollPositionX(x * scale);
        m_pageView.setScrollPositionY(y * scale);

        if (interpolatedTime == 1.0F) {
            m_pageView.setAnimation(null);
            if (!m_isShow) {
                m_pageView.onEndZoom(true);
                if (!owner.isStatus(new int[] { 2, 8 }))
                    m_pageView.endIgnoreScrollEvent();
            }
            m_pageView.invalidate();
            // Once shown, the engine lays the field out at the new zoom and the camera window
            // opens over it.
            if (m_isShow) {
                owner.nativeSetComponentBounds();
                owner.showWindow((int) owner.getCompWidth(), (int) owner.getCompHeight());
            }
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        setDuration(300L);
        setStartOffset(0L);
        setFillAfter(true);
        setInterpolator(new LinearInterpolator());
    }
}
