/*
 * Root title variant that uses a plain TextView. Its background colour is fixed once, when the
 * view is created. The font size, colour, style and alignment are read from DFStyleManager on each
 * setText call, so style changes made before a call take effect on that text.
 */
package oz.viewer.ui.df.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFLayoutRootTitleView_DefaultStyle extends DFLayoutRootTitleView {

    public DFLayoutRootTitleView_DefaultStyle(Context context){
        super(context);
    }
    public DFLayoutRootTitleView_DefaultStyle(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public DFLayoutRootTitleView_DefaultStyle(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }
    @TargetApi(21)
    public DFLayoutRootTitleView_DefaultStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected View onCreateView() {
        TextView tv = new TextView(getContext());
        // A 16sp starting size, replaced by the styled size on the first setText.
        tv.setTextSize(16);
        int bgColor = (Integer) DFStyleManager.getInstance().getStyle(DFStyleManager. CONTENTS_TITLE_BACKGROUND_COLOR);
        // The style colour goes through getARGB here, while the font colour below uses getRGB.
        tv.setBackgroundColor(DFUtils.getARGB(bgColor));
        return tv;
    }

    @Override
    protected void onViewSetText(View view, String text) {
        // Reads the stored inner view rather than the parameter; both are the same TextView.
        TextView tv = (TextView) mInnerView;
        if(tv != null) {
            tv.setText(text);
            DFStyleManager style = DFStyleManager.getInstance();
            int size = (Integer) style.getStyle(DFUtils.getFontSizeKey(getContext(),
                    DFStyleManager.CONTENTS_TITLE_FONT_SIZE_NORMAL, DFStyleManager.CONTENTS_TITLE_FONT_SIZE_SMALL));
            // setTextSize with a plain number uses sp units.
            tv.setTextSize(size);
            tv.setTextColor(DFUtils.getRGB((Integer) style.getStyle(DFStyleManager.CONTENTS_TITLE_FONT_COLOR)));
            // Passing the current typeface keeps its family and changes only the bold or italic
            // style.
            tv.setTypeface(tv.getTypeface(), DFUtils.getTextTypeFace((Integer)style.getStyle(DFStyleManager.CONTENTS_TITLE_FONT_STYLE)));
            tv.setGravity(DFUtils.getTextGravity((Integer) style.getStyle(DFStyleManager.CONTENTS_TITLE_TEXT_ALIGNMENT)));
        }
    }
}
