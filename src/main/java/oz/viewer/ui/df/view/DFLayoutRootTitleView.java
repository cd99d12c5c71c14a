/*
 * Title row that builds its inner view through the onCreateView hook from every constructor, and
 * hides that view when the COMMON_IS_SHOW_TITLE style is false. Here onCreateView returns null and
 * the text and margin hooks do nothing, so subclasses supply the actual content. Measuring,
 * setText and setTitleMargin all check for a missing inner view first.
 */
package oz.viewer.ui.df.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import oz.viewer.ui.df.DFStyleManager;

public class DFLayoutRootTitleView extends DFLayoutView {
    protected View onCreateView() {
        return null;
    }
    protected void onViewSetText(View view, String text){}
    protected void onViewMargin(View view, int left, int top, int right, int bottom){}

    protected View mInnerView;

    /**
     * Runs inside the superclass constructor call chain, so a subclass's onCreateView executes
     * before that subclass's own field initializers and constructor body.
     */
    private void init() {
        mInnerView = onCreateView();
        if(mInnerView != null) {
            addView(mInnerView);
            // The cast assumes the style holds a Boolean. A hidden view stays attached, and
            // layout_measure then reports zero height.
            boolean isShow = (Boolean) DFStyleManager.getInstance().getStyle(DFStyleManager.COMMON_IS_SHOW_TITLE);
            if(!isShow) {
                mInnerView.setVisibility(GONE);
            }
        }
    }
    public DFLayoutRootTitleView(Context context){
        super(context);
        init();
    }
    public DFLayoutRootTitleView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }
    public DFLayoutRootTitleView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }
    @TargetApi(21)
    public DFLayoutRootTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    @Override
    public int[] layout_measure(int parentWidth, int parentHeight) {
        int[] size = null;
        if(mInnerView != null) {
            mInnerView.measure(0, 0);//measure child
            size = new int[]{parentWidth, mInnerView.getVisibility() == GONE ? 0 : mInnerView.getMeasuredHeight()};
        }else {
            size = new int[]{0, 0};
        }
        return size;
    }
    public void setText(String text) {
        if(mInnerView != null) {
            onViewSetText(mInnerView, text);
        }
    }
    public void setTitleMargin(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        if(mInnerView != null) {
            onViewMargin(mInnerView, leftPadding, topPadding, rightPadding, bottomPadding);
        }
    }
}
