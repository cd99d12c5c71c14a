/*
 * Shows an icon and a single-line, centred label that is cut off with an ellipsis, in a padded
 * horizontal row. The row sits on a state-list background for selected, deselected, pressed and
 * disabled looks. The overridden addImageView(ImageView) builds the row when the base constructor
 * calls init, so the row exists by the time this constructor returns. Selection changes need no
 * background rebuild, because the state list follows the view's selected state. setText keeps the
 * icon margin in step with whether text is shown, and setEnabled keeps the label colour in step
 * with the enabled state.
 */
package oz.viewer.ui.df.mvvm.views.dfbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.viewer.ui.df.DFUtils;

public class DFCheckButtonView extends DFBaseButtonView {

    static final private int DP_PADDING = 12;
    /**
     * Passed to setMinWidth, which takes pixels, so this is 200 pixels with no sp or dp scaling.
     */
    static final private int SP_TEXT_MIN_WIDTH = 200;
    static final private int SP_TEXT_SIZE = 16;

    private LinearLayout mLayout;
    private TextView mTextView;

    public DFCheckButtonView(Context context, DFButtonViewModel viewModel) {
        super(context, viewModel);
    }

    /**
     * The icon gets a 12 dp right gap only when the model has an image and the label has text;
     * otherwise the gap is 0.
     */
    private void updateMargin() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getImageView().getLayoutParams();
        params.rightMargin = viewModel.mHasImage && mTextView.getText().length() > 0 ? DFUtils.toDP(getContext(), DP_PADDING) : 0;
    }

    private void updateTextViewColor() {
        int color = viewModel.model.itembuttonFontColor;
        // A disabled label uses the placeholder colour derived from the model font colour.
        int disableColor = DFUtils.getPlaceHolderColor(color);
        mTextView.setTextColor(mTextView.isEnabled() ? color : disableColor);
    }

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
        mTextView.setMinWidth(SP_TEXT_MIN_WIDTH);
        mTextView.setTextSize(SP_TEXT_SIZE);
        mTextView.setTextColor(viewModel.model.itembuttonFontColor);
        // Long text is cut to one line ending in an ellipsis, centred between 20 dp of padding on
        // each side.
        mTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        mTextView.setSingleLine();
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        int lrPadding = DFUtils.toDP(getContext(), 20.0F);
        mTextView.setPadding(lrPadding, 0, lrPadding, 0);

        // Zero width with a weight gives the label the rest of the row after the icon.
        layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10f);
        mLayout.addView(mTextView, layoutParams);

        addView(mLayout);
        updateMargin();
    }

    protected Drawable createDeselectedDrawable() {
        // Built while the view is enabled and unselected during construction, so it uses the
        // unselected colours.
        return super.createDrawable();
    }

    protected Drawable createDisabledDrawable() {
        // A separate instance of the same frame; the cast holds because the base builds a
        // GradientDrawable.
        return (GradientDrawable) createDeselectedDrawable();
    }

    @Override
    protected Drawable createDrawable() {
        Drawable selected = createSelectedDrawable();
        Drawable deselected = createDeselectedDrawable();
        Drawable disabled = createDisabledDrawable();

        // The first matching entry wins. A disabled view always shows the disabled look; an
        // enabled, pressed view shows the selected look; otherwise the selected state decides.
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

    public void setGravity(int gravity) {
        mTextView.setGravity(gravity);
    }

    public void setSelected(boolean selected, boolean animated) {
        // The animated flag is not used; the base setSelected updates the selected state, and the
        // state-list background follows it.
        super.setSelected(selected);
    }

    public void setText(String text) {
        // The margin is recalculated because it depends on whether the text is empty.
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
