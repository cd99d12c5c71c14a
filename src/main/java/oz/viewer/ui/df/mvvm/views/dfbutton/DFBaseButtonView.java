/*
 * Base for framed buttons: a frame layout holding one image view, on a rounded, bordered
 * background built from the view model's colours. The constructor stores the view model, then runs
 * init. init adds the image view through an overridable hook, calls the initExtra hook, and sets
 * the background through applyRect. createDrawable reads the selected and enabled state when it is
 * built, so here the background does not follow later state changes until applyRect is called
 * again.
 */
package oz.viewer.ui.df.mvvm.views.dfbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import oz.viewer.ui.df.DFUtils;

public class DFBaseButtonView extends FrameLayout {
    private ImageView mImageView;
    public DFButtonViewModel viewModel;

    /**
     * The stroke width and radius are converted from dp to pixels; a negative radius is replaced
     * by a fixed very large radius instead of being passed on.
     */
    static protected GradientDrawable getGDNormalFrame(Context mContext, int backColor, int lineColor, float lineWidth, float roundRadius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(backColor);
        gd.setStroke(DFUtils.toDP(mContext, lineWidth), lineColor);
        float dp = DFUtils.toDP(mContext, roundRadius);
        if (dp < 0) {
            dp = 2.14748365E9f;
        }
        gd.setCornerRadius(dp);
        return gd;
    }

    public DFBaseButtonView(Context context, DFButtonViewModel viewModel) {
        super(context);
        // Assigned before init, because the hooks init calls, including subclass overrides, read
        // it.
        this.viewModel = viewModel;
        init();
    }

    private void init() {
        addImageView();
        initExtra();
        applyRect();
    }

    public void addImageView() {
        mImageView = new ImageView(getContext());
        // getScaleType is read before the view is added, so a subclass can override it to change
        // the scaling.
        mImageView.setScaleType(getScaleType());
        addImageView(mImageView);
    }

    protected void addImageView(ImageView imageView) {
        this.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * A disabled colour keeps its own alpha but takes red, green and blue from the placeholder
     * colour; while enabled, the colour is returned unchanged.
     */
    public int applayDisableColor(int color) {
        if (!isEnabled()) {
            int alpha = Color.alpha(color);
            int disableColor = DFUtils.getPlaceHolderColor(color);
            color = Color.argb(alpha, Color.red(disableColor), Color.green(disableColor), Color.blue(disableColor));
        }
        return color;
    }

    public void applyRect() {
        // getBackgroundView lets a subclass put the background on another view.
        getBackgroundView().setBackground(createDrawable());
    }

    protected Drawable createDrawable() {
        // The fill and border colours go through the disabled mapping; the radius is taken from
        // the model in dp.
        return getGDNormalFrame(getContext(), applayDisableColor(getBackgroundColor()), applayDisableColor(getBorderColor()), getBorderThick(), viewModel.model.radius);
    }

    protected Drawable createSelectedDrawable() {
        // Uses the selected colours and thickness whatever the current state, with no disabled
        // mapping.
        return getGDNormalFrame(getContext(), viewModel.model.selectBackgroundColor, viewModel.model.selectBorderColor, viewModel.model.selectBorderThick, viewModel.model.radius);
    }

    public int getBackgroundColor() {
        return isSelected() ? viewModel.model.selectBackgroundColor : viewModel.model.unselectBackgroundColor;
    }

    protected View getBackgroundView() {
        return this;
    }

    public int getBorderColor() {
        return isSelected() ? viewModel.model.selectBorderColor : viewModel.model.unselectBorderColor;
    }

    public float getBorderThick() {
        return isSelected() ? viewModel.model.selectBorderThick : viewModel.model.unselectBorderThick;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    protected ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.CENTER;
    }

    protected void initExtra() {
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Keeps the image view's enabled state the same as this view's.
        mImageView.setEnabled(enabled);
    }

    public void setImageResource(int resId) {
        // Sets the resource as the image view's background, not its image content.
        mImageView.setBackgroundResource(resId);
    }

    public void setImageResource(Drawable drawable) {
        // A null drawable is ignored, and the current background stays.
        if (drawable != null) {
            mImageView.setBackground(drawable);
        }
    }

    public void setImageResourceID(int resId) {
        // Resource 0 is ignored; other values set the image content.
        if (resId != 0) {
            mImageView.setImageResource(resId);
        }
    }
}
