/*
 * Container view that DFInflaterViewMaker creates for TYPE_ROOT. Both overrides only delegate to
 * DFLayoutView, so the root behaves exactly like the base view for script calls and size changes.
 */
package oz.viewer.ui.df.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

public class DFLayoutRootView extends  DFLayoutView {
    public DFLayoutRootView(Context context) {
        super(context);
    }
    public DFLayoutRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public DFLayoutRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * This four-argument constructor relies on the View constructor added in API 21.
     */
    @TargetApi(21)
    public DFLayoutRootView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected Object OnScript(int code, Object data) {
        return super.OnScript(code, data);
    }

    @Override
    public void layout_sizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.layout_sizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    }
}
