/*
 * Shows a page-status string in a rounded, translucent TextView pinned to the top-right of the
 * overlay, with auto-hide turned on. The setters only store state and call requestNeedUpdateView
 * when a value actually changes. updateView later copies the stored margins and text onto the
 * view, so the setters do not touch the TextView directly.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class APageStatusManager extends AutoHideAbleOZOverlayView {
    /**
     * The right margin in dp used while the big scroll-image margin is requested. Otherwise
     * SMALL_MARGIN_RIGHT is used.
     */
    private static final int BIG_MARGIN_RIGHT = 35;
    private static final int MIN_MARGIN_TOP = 10;
    private static final int SMALL_MARGIN_RIGHT = 10;
    private boolean mBigScrollImageMarginRight;
    private boolean mNeedMinimumMarginTop;
    private String mText;
    private TextView mView;

    public APageStatusManager(OverlayLayout overlayLayout) {
        super(overlayLayout, 7);
        setAutoHideEnable(true);
        initView();
        // This runs after initView. Because the field starts false, setting it to true here counts
        // as a change and triggers an update request.
        setNeedMinimumMarginTop(true);
    }

    private void initView() {
        this.mView = new TextView(getContext());
        this.mView.setTextColor(Color.WHITE);
        this.mView.setTextSize(18.0f);
        this.mView.setGravity(Gravity.CENTER);
        this.mView.setPadding(AOverlayUtil.getDP10(), AOverlayUtil.DpToPx(2), AOverlayUtil.getDP10(), AOverlayUtil.DpToPx(2));
        ShapeDrawable roundRectDrawable = AOverlayUtil.getRoundRectDrawable(AOverlayUtil.getDP() * 16.0f);
        roundRectDrawable.getPaint().setAntiAlias(true);
        roundRectDrawable.getPaint().setColor(-1090519040);
        this.mView.setBackgroundDrawable(roundRectDrawable);
        // Gone, so the view takes no space until it is shown.
        this.mView.setVisibility(View.GONE);
    }

    private void updateMargin(FrameLayout.LayoutParams layoutParams) {
        // Top is 10dp or 0, right is 35dp or 10dp, bottom is 10dp, and left is always 0.
        layoutParams.setMargins(0, this.mNeedMinimumMarginTop ? AOverlayUtil.DpToPx(10) : 0, AOverlayUtil.DpToPx(this.mBigScrollImageMarginRight ? BIG_MARGIN_RIGHT : SMALL_MARGIN_RIGHT), AOverlayUtil.getDP10());
    }

    protected void addToOverlayView(OverlayLayout overlayLayout, View view) {
        // Pins the view to the top-right corner.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        updateMargin(layoutParams);
        ((FrameLayout) overlayLayout.findLayout(22000)).addView(view, layoutParams);
    }

    protected View getView() {
        return this.mView;
    }

    public void setNeedBigScrollImageMarginRight(boolean need) {
        if (this.mBigScrollImageMarginRight != need) {
            this.mBigScrollImageMarginRight = need;
            requestNeedUpdateView();
        }
    }

    public void setNeedMinimumMarginTop(boolean need) {
        if (this.mNeedMinimumMarginTop != need) {
            this.mNeedMinimumMarginTop = need;
            requestNeedUpdateView();
        }
    }

    public void setPageStatusText(String str) {
        // When the stored text is null, every call stores the new value and requests an update,
        // including a call with null itself. A non-null value is replaced only when the new string
        // differs.
        if (this.mText == null || !this.mText.equals(str)) {
            this.mText = str;
            requestNeedUpdateView();
        }
    }

    protected void updateView() {
        // This relies on addToOverlayView having already attached the view with
        // FrameLayout.LayoutParams; otherwise the cast fails.
        updateMargin((FrameLayout.LayoutParams) this.mView.getLayoutParams());
        this.mView.setText(this.mText);
    }
}
