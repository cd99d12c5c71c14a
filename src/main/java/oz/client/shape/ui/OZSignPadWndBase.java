/*
 * Builds the sign pad window in a fixed order inside the constructor: it fits the scaled size to
 * the original aspect ratio, then creates an overlay whose AbsoluteLayout places a sign layout and
 * a slightly larger border layout at the parent's component rectangle. It then fills the border
 * layout with an animated background view and the sign layout with the sign view. Protected hooks
 * let subclasses change the background size, create a different sign view or add a seal-mode
 * layout. Because these hooks run from the constructor, a subclass's own fields are not yet
 * initialised when they are called.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class OZSignPadWndBase extends FrameLayout {
    private ICSignPadWnd mParent;
    private OZSignView mSignView;
    private PointF mSignPadOriginalSize;
    private PointF mSignPadScaledSize;
    /**
     * Filled by initTargetSize; stays (0, 0) when the original size is not positive.
     */
    private PointF mTargetSize;
    private RelativeLayout mSignLayout;
    private RelativeLayout mSignBorderLayout;
    private OZSignPadBackgroundView mBackgroundView;
    
    /**
     * The two RelativeLayouts must exist before getDefaultSignOverLapView positions them, and
     * initTargetSize must run before createSignView reads the target size.
     */
    public OZSignPadWndBase(Context context, ICSignPadWnd parent, float scaledWidth, float scaledHeight, float originalWidth, float originalHeight, boolean isSealMode) {
        super(context);
        this.mParent = parent;
        mSignPadOriginalSize = new PointF(originalWidth, originalHeight);
        mSignPadScaledSize = new PointF(scaledWidth, scaledHeight);
        mTargetSize = new PointF();
        mSignLayout = new RelativeLayout(getContext());
        mSignBorderLayout = new RelativeLayout(getContext());
        initTargetSize(mTargetSize);
        addView(getDefaultSignOverLapView(isSealMode), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBackgroundView = new OZSignPadBackgroundView(getContext(), getICParent());
        initBackgroundView(mBackgroundView);
        FrameLayout backgroundBase = new FrameLayout(getContext());
        addBackgroundView(backgroundBase, mBackgroundView);
        // The background goes into the border layout, which is 4 pixels larger on every side than
        // the sign layout.
        getSignBorderLayout().addView(backgroundBase);

        FrameLayout signBase = new FrameLayout(getContext());
        setSignView(createSignView());
        addSignView(signBase, getSignView());
        RelativeLayout.LayoutParams baseLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        baseLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        getSignLayout().addView(signBase, baseLayoutParams);
    }

    /**
     * RelativeLayout params are needed because backgroundBase is placed into the RelativeLayout
     * border layout.
     */
    protected void addBackgroundView(FrameLayout backgroundBase, OZSignPadBackgroundView backgroundView) {
        backgroundBase.addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(calcBackgroundViewWidth(), calcBackGroundViewHeight());
        backgroundParams.addRule(RelativeLayout.CENTER_VERTICAL);
         backgroundBase.setLayoutParams(backgroundParams);
    }

    /**
     * Hook that does nothing here; called only when seal mode is on.
     */
    protected void addOtherLayout(FrameLayout signLayout) {
    }

    protected void addSignView(FrameLayout signBase, OZSignView signView) {
        signBase.addView(signView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    protected int calcBackGroundViewHeight() {
        return LayoutParams.MATCH_PARENT;
    }

    protected int calcBackgroundViewWidth() {
        return LayoutParams.MATCH_PARENT;
    }
    
    /**
     * Passes the original size and the aspect-corrected target size to the sign view.
     */
    protected OZSignView createSignView() {
        return new OZSignView(getContext(), getICParent(), getOriginalSize().x, getOriginalSize().y, getTargetSize().x, getTargetSize().y, false);
    }
    
    public OZSignPadBackgroundView getBackgroundView() {
        return mBackgroundView;
    }
    
    protected FrameLayout getDefaultSignOverLapView(boolean isSealMode) {
        FrameLayout signLayout = new FrameLayout(getContext());
        initBaseLayout(signLayout);
        initSignLayout(getSignLayout());
        initSignBorderLayout(getSignBorderLayout());
        AbsoluteLayout absoluteLayout = new AbsoluteLayout(getContext());
        absoluteLayout.addView(getSignLayout());
        absoluteLayout.addView(getSignBorderLayout());
        // Added before the AbsoluteLayout, so any seal-mode content is drawn beneath the sign and
        // border layouts.
        if(isSealMode) addOtherLayout(signLayout);
        signLayout.addView(absoluteLayout);
        return signLayout;
    }
    
    public ICSignPadWnd getICParent() {
        return mParent;
    }
    
    public PointF getOriginalSize() {
        return mSignPadOriginalSize;
    }
    
    public PointF getScaledSize() {
        return mSignPadScaledSize;
    }
    
    public RelativeLayout getSignBorderLayout() {
        return mSignBorderLayout;
    }
    
    public RelativeLayout getSignLayout() {
        return mSignLayout;
    }
    
    public OZSignView getSignView() {
        return mSignView;
    }

    /**
     * Asked of the parent each time it is needed rather than stored.
     */
    protected RectF getTargetRect() {
        return getICParent().getCompRect();
    }
    
    public PointF getTargetSize() {
        return mTargetSize;
    }
    
    protected void initBackgroundView(OZSignPadBackgroundView backgroundView) {
        backgroundView.setAnimations(true);
    }

    protected void initBaseLayout(FrameLayout signLayout) {
        signLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    
    protected void initSignBorderLayout(RelativeLayout layout) {
        float interval = 4.0f;
        // Example: a 100x50 rectangle at (20, 30) gives a 108x58 border at (16, 26).
        layout.setLayoutParams(new AbsoluteLayout.LayoutParams(Math.round(getTargetRect().width() + (interval * 2.0f)), Math.round(getTargetRect().height() + (interval * 2.0f)), Math.round(getTargetRect().left - interval), Math.round(getTargetRect().top - interval)));
    }
    
    protected void initSignLayout(RelativeLayout layout) {
        layout.setLayoutParams(new AbsoluteLayout.LayoutParams(Math.round(getTargetRect().width()), Math.round(getTargetRect().height()), Math.round(getTargetRect().left), Math.round(getTargetRect().top)));
    }
    
    /**
     * Fits the original aspect ratio inside the scaled box by shrinking the looser side. Example:
     * original 200x100 and scaled 300x100 give ratios of 1.5 and 1.0, so the width becomes
     * 200*100/100 = 200, for a 200x100 target.
     */
    protected void initTargetSize(PointF targetSize) {
        float orgWidth = mSignPadOriginalSize.x;
        float orgHeight = mSignPadOriginalSize.y;
        if (orgWidth > 0.0f && orgHeight > 0.0f) {
            float targetWidth = mSignPadScaledSize.x;
            float targetHeight = mSignPadScaledSize.y;
            float magWidth = targetWidth / orgWidth;
            float magHeight = targetHeight / orgHeight;
            if (magWidth != magHeight) {
                if (magWidth > magHeight) {
                    targetWidth = (orgWidth * targetHeight) / orgHeight;
                } else {
                    targetHeight = (orgHeight * targetWidth) / orgWidth;
                }
            }
            targetSize.set(targetWidth, targetHeight);
        }
    }
    
    /**
     * Only stores the reference; a view set after construction is not added to any layout.
     */
    public void setSignView(OZSignView signView) {
        mSignView = signView;
    }
}
