/*
 * Shows an icon followed by a text label in a padded horizontal row. The row sits on a state-list
 * background that switches between selected, deselected, pressed and disabled looks. The base
 * constructor runs init, which calls the overridden addImageView(ImageView) to build the row
 * before this constructor's own statements run. The model's drawable is then set on the icon.
 * setText keeps the icon's right margin in step with whether text is shown, and setEnabled keeps
 * the label colour in step with the enabled state.
 */
package oz.viewer.ui.df.mvvm.views.dfbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.dfbutton.DFButtonModel;

public class DFAttachButtonView extends DFBaseButtonView {

    static final private int DP_PADDING = 12;
    static final private int SP_TEXT_SIZE = 16;

    private LinearLayout mLayout;
    private TextView mTextView;

    public DFAttachButtonView(Context context, DFButtonViewModel viewModel) {
        super(context, viewModel);
        addImageView();
        DFButtonModel model = viewModel.model;
        setImageResource(model.resDrawable);
    }

    /**
     * The icon gets a 12 dp gap on its right only when the model has an image and the label has
     * text; otherwise the gap is 0.
     */
    private void updateMargin() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getImageView().getLayoutParams();
        params.rightMargin = viewModel.mHasImage && mTextView.getText().length() > 0 ? DFUtils.toDP(getContext(), DP_PADDING) : 0;
    }

    private void updateTextViewColor() {
        // Enabled text uses the model font colour; disabled text uses the placeholder colour that
        // DFUtils derives from it.
        int color = viewModel.model.itembuttonFontColor;
        int disableColor = DFUtils.getPlaceHolderColor(color);
        mTextView.setTextColor(mTextView.isEnabled() ? color : disableColor);
    }

    /**
     * Runs during the base constructor, so only viewModel, which is set before init, and the
     * static constants are ready here. mLayout and mTextView keep the values set here because they
     * have no field initializers to reset them afterwards.
     */
    @Override
    protected void addImageView(ImageView imageView) {
        mLayout = new LinearLayout(getContext());
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        int padding = DFUtils.toDP(getContext(), DP_PADDING);
        mLayout.setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayout.addView(imageView, layoutParams);

        mTextView = new TextView(getContext());
        mTextView.setTextSize(SP_TEXT_SIZE);
        mTextView.setTextColor(viewModel.model.itembuttonFontColor);

        // Zero width with a weight lets the label take all the row width left after the icon.
        layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10f);
        mLayout.addView(mTextView, layoutParams);

        this.addView(mLayout);
        updateMargin();
    }

    /**
     * The base frame reads isSelected and isEnabled when it is built. During construction the view
     * is enabled and unselected, so this gives the unselected colours.
     */
    protected Drawable createDeselectedDrawable() {
        return super.createDrawable();
    }

    protected Drawable createDisabledDrawable() {
        // Builds a separate instance of the same frame; the cast holds because the base frame is a
        // GradientDrawable.
        return (GradientDrawable) this.createDeselectedDrawable();
    }

    @Override
    protected Drawable createDrawable() {
        Drawable selected = createSelectedDrawable();
        Drawable deselected = createDeselectedDrawable();
        Drawable disabled = createDisabledDrawable();

        // A state list shows the first entry that matches. An enabled, unselected, pressed view
        // fails the first entry and matches the pressed one, so it shows the selected look; once
        // released, it matches the unselected entry. The last entry is reached only when the view
        // is enabled, not pressed and selected.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        drawable.addState(new int[]{-android.R.attr.state_selected}, deselected);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        return drawable;
    }

    @Override
    protected Drawable createSelectedDrawable() {
        return super.createSelectedDrawable();
    }

    @Override
    protected void initExtra() {
        super.initExtra();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mTextView.setEnabled(enabled);
        updateTextViewColor();
    }

    /**
     * Aligns text inside the label's own box, not the whole row.
     */
    public void setGravity(int gravity) {
        mTextView.setGravity(gravity);
    }

    public void setImageViewSize(int size) {
        setImageViewSize(size, size);
    }

    /**
     * A width or height of 0 or less leaves that dimension unchanged; the values are in pixels.
     */
    public  void setImageViewSize(int width, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getImageView().getLayoutParams();
        if (width > 0) {
            params.width = width;
        }
        if (height > 0) {
            params.height = height;
        }
        requestLayout();
    }

    /**
     * The margin is recalculated because it depends on whether the text is empty.
     */
    public void setText(String text) {
        mTextView.setText(text);
        updateMargin();
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setTextSize(float size) {
        mTextView.setTextSize(size);
    }
}
