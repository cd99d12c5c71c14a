/*
 * Title row variant that puts a badge label inside a LinearLayout, aligned by the
 * CONTENTS_TITLE_TEXT_ALIGNMENT style. setText is forwarded to the badge, and title margins become
 * padding on the wrapper.
 */
package oz.viewer.ui.df.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFLayoutRootTitleView_Badge extends DFLayoutRootTitleView {

    /**
     * Assigned by onCreateView during the superclass constructor, so this field must not get an
     * initializer, or it would be reset to null once that constructor returns.
     */
    private DFBadgeLabelView badgeView;
    public DFLayoutRootTitleView_Badge(Context context){
        super(context);
    }
    public DFLayoutRootTitleView_Badge(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public DFLayoutRootTitleView_Badge(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }
    @TargetApi(21)
    public DFLayoutRootTitleView_Badge(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onViewMargin(View view, int left, int top, int right, int bottom) {
        // The view passed in is the LinearLayout wrapper, so the margins move the badge inside it.
        view.setPadding(left, top, right, bottom);
    }

    @Override
    protected View onCreateView() {
        DFBadgeLabelView badgeView = new DFBadgeLabelView(getContext());
        ///////////////
        LinearLayout content = new LinearLayout(getContext());
        int textAlign = (Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.CONTENTS_TITLE_TEXT_ALIGNMENT);
        content.setGravity(DFUtils.getTextGravity(textAlign));
        // The badge wraps its width and fills the height, so the wrapper's gravity decides its
        // horizontal placement.
        content.addView(badgeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //////////////////
        this.badgeView = badgeView;
        return content;
    }

    @Override
    protected void onViewSetText(View view, String text) {
        if(badgeView != null) {
            badgeView.setText(text);
        }
    }
}
