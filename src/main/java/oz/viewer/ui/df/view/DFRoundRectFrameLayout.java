package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

/**
 * Frame of an input (sign pad, image): a rounded box with the input's icon in its middle; the
 * input's views go on top of it.
 */
public class DFRoundRectFrameLayout extends FrameLayout {

    private static final int DP_RADIUS = 8;

    private final GradientDrawable mBox;

    /** Box in the style's ready colours, with the drawable iconResId. */
    public DFRoundRectFrameLayout(Context context, int iconResId) {
        this(context, context.getResources().getDrawable(iconResId),
                DFUtils.getARGB((Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.IC_READY_BACKGROUND_COLOR)),
                DFUtils.getRGB((Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.IC_READY_BORDER_COLOR)),
                (Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.IC_READY_BORDER_THICK));
    }

    /**
     * @param icon        drawn in the middle (null for none)
     * @param fillColor   the box's fill
     * @param strokeColor its border's colour
     * @param strokeWidth its border's thickness in dp
     */
    public DFRoundRectFrameLayout(Context context, Drawable icon, int fillColor, int strokeColor, int strokeWidth) {
        super(context);
        mBox = new GradientDrawable();
        mBox.setColor(fillColor);
        mBox.setStroke(DFUtils.toDP(context, strokeWidth), strokeColor);
        mBox.setCornerRadius(DFUtils.toDP(context, DP_RADIUS));
        setImageResource(icon);
        if (icon == null)
            setBackground(mBox);
        setMinimumHeight(DFUtils.toDP(context, 100));
        setClipToOutline(true);
    }

    /** The icon in the middle; 0 for none (e.g. while a value is shown). */
    public void setImageResource(int resId) {
        setImageResource(resId == 0 ? null : getContext().getResources().getDrawable(resId));
        if (resId == 0)
            setBackground(mBox);
    }

    /** The icon in the middle (null keeps the current one). */
    public void setImageResource(Drawable icon) {
        if (icon == null)
            return;
        LayerDrawable background = new LayerDrawable(new Drawable[]{mBox, icon});
        background.setLayerGravity(1, Gravity.CENTER);
        setBackground(background);
    }
}
