/*
 * Builds a selectable item as a FrameLayout that holds one horizontal row: an optional image, a
 * text and, once the item is first selected, a check mark. Its background is a rounded box that
 * applyBackground redraws from a DFButtonModel whenever the selection or the style changes. The
 * style-key constructors copy one set of style values into both the selected and unselected fields
 * of that model. setSelected(boolean, boolean) sets the view's selected state, redraws the box,
 * and then creates, shows, hides, plays or pauses the check mark.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.dfbutton.DFButtonModel;

/**
 * Selectable item button of the DF inputs: an optional image, a text and, when selected, a check
 * mark, on a rounded box in the item-button style (selected and unselected colours).
 */
public class DFSelectItemView extends FrameLayout {

    /**
     * Padding of the row on all four sides, also used as the gap between the image and the text.
     */
    private static final int DP_PADDING = 12;
    private static final int SP_TEXT_SIZE = 16;

    /**
     * Holds the colours, border thickness and corner radius that applyBackground reads; it keeps
     * its defaults until a style constructor overwrites them.
     */
    private final DFButtonModel mModel = new DFButtonModel();
    private final LinearLayout mInner;
    private ImageView mImageView;
    private final TextView mTextView;
    /**
     * Created lazily on the first selection, so an item that is never selected carries no check
     * view.
     */
    private DFCheckView mCheckView;
    /**
     * When false, setSelected returns after redrawing the box and leaves the check view alone.
     */
    private boolean mUseCheckView = true;

    public DFSelectItemView(Context context) {
        this(context, null);
    }

    public DFSelectItemView(Context context, Drawable image) {
        super(context);
        setClickable(true);
        mInner = new LinearLayout(context);
        mInner.setOrientation(LinearLayout.HORIZONTAL);
        mInner.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        int padding = DFUtils.toDP(context, DP_PADDING);
        mInner.setPadding(padding, padding, padding, padding);
        // Without an image, mImageView stays null, and setImageViewSize does nothing.
        if (image != null) {
            mImageView = new ImageView(context);
            mImageView.setImageDrawable(image);
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParams.rightMargin = padding;
            mInner.addView(mImageView, imageParams);
        }
        mTextView = new TextView(context);
        mTextView.setTextSize(SP_TEXT_SIZE);
        // Starts in the model's item font colour; setTextColor replaces it.
        mTextView.setTextColor(mModel.itembuttonFontColor);
        mInner.addView(mTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mInner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Draws the unselected box so the item has a background before any style or selection is
        // applied.
        applyBackground();
    }

    /** Item in its own colours: background, border colour and border thickness style keys, corner radius in dp. */
    public DFSelectItemView(Context context, Drawable image, int radiusDP, int backgroundColorKey, int borderColorKey, int borderThickKey) {
        // The chained constructor has already drawn the default box; applyBackground below redraws
        // it once the style values are in the model.
        this(context, image);
        DFStyleManager sm = DFStyleManager.getInstance();
        mModel.radius = radiusDP;
        // Selected and unselected get the same value, so with this constructor selection changes
        // only the check mark, not the box.
        mModel.selectBackgroundColor = mModel.unselectBackgroundColor = DFUtils.getARGB((Integer) sm.getStyle(backgroundColorKey));
        mModel.selectBorderColor = mModel.unselectBorderColor = DFUtils.getRGB((Integer) sm.getStyle(borderColorKey));
        // The thickness is kept in dp; applyBackground converts it to pixels.
        mModel.selectBorderThick = mModel.unselectBorderThick = (Integer) sm.getStyle(borderThickKey);
        applyBackground();
    }

    /** Item in its own colours: background and border colour style keys, corner radius in dp. */
    public DFSelectItemView(Context context, Drawable image, float radiusDP, int backgroundColorKey, int colorKey) {
        this(context, image);
        DFStyleManager sm = DFStyleManager.getInstance();
        mModel.radius = radiusDP;
        mModel.selectBackgroundColor = mModel.unselectBackgroundColor = DFUtils.getARGB((Integer) sm.getStyle(backgroundColorKey));
        mModel.selectBorderColor = mModel.unselectBorderColor = DFUtils.getRGB((Integer) sm.getStyle(colorKey));
        // Border thickness is not set here, so the model's own selected and unselected thickness
        // values stay in use.
        applyBackground();
    }

    /**
     * Reads isSelected() at call time, so it must run after the selected state changes.
     */
    private void applyBackground() {
        boolean selected = isSelected();
        GradientDrawable box = new GradientDrawable();
        box.setColor(selected ? mModel.selectBackgroundColor : mModel.unselectBackgroundColor);
        // Thickness and radius in the model are in dp and are converted to pixels here.
        box.setStroke(DFUtils.toDP(getContext(), selected ? mModel.selectBorderThick : mModel.unselectBorderThick),
                selected ? mModel.selectBorderColor : mModel.unselectBorderColor);
        box.setCornerRadius(DFUtils.toDP(getContext(), mModel.radius));
        setBackground(box);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextSize(int size) {
        mTextView.setTextSize(size);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /** Where the text sits in its area (Gravity). */
    public void setGravity(int gravity) {
        mTextView.setGravity(gravity);
        // For centred text, the text gets width 0 and weight 1, so it fills the width the image
        // and check mark leave and centres across it. Other gravities keep the text's current
        // layout params, including a weight set by an earlier call.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL)
            mTextView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Where the image and text sit in the button (Gravity). */
    public void setInnerLayoutGravity(int gravity) {
        mInner.setGravity(gravity);
    }

    public void setImageViewSize(int size) {
        setImageViewSize(size, size);
    }

    /**
     * Width and height are pixel values, used as they are.
     */
    public void setImageViewSize(int width, int height) {
        if (mImageView == null)
            return;
        // The cast holds because the image was added to mInner with LinearLayout parameters.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        params.width = width;
        params.height = height;
        mImageView.setLayoutParams(params);
    }

    /** Only the image shows (no text area). */
    public void setOnlyUseImageButton(boolean only) {
        // GONE rather than INVISIBLE, so the text takes no space and the image stands alone in the
        // row.
        mTextView.setVisibility(only ? View.GONE : View.VISIBLE);
    }

    /** A check mark shows on the selected item (the default). */
    public void setUseCheckView(boolean use) {
        mUseCheckView = use;
        // An existing check mark is hidden, not removed. It stays hidden because setSelected
        // returns before touching it while mUseCheckView is false.
        if (!use && mCheckView != null)
            mCheckView.setVisibility(View.GONE);
    }

    /** Selects the item; animate plays the check mark. */
    public void setSelected(boolean selected, boolean animate) {
        // View.setSelected runs first so that applyBackground below reads the new state.
        setSelected(selected);
        applyBackground();
        if (!mUseCheckView)
            return;
        if (selected && mCheckView == null) {
            mCheckView = new DFCheckView(getContext());
            // Index 0 puts the check mark before the image and the text in the row.
            mInner.addView(mCheckView, 0);
        }
        // Deselecting an item that was never selected leaves mCheckView null, so nothing more
        // happens.
        if (mCheckView != null) {
            mCheckView.setVisibility(selected ? View.VISIBLE : View.GONE);
            // Plays only when selecting with animate; every other case pauses the check mark,
            // including a deselect.
            if (selected && animate)
                mCheckView.requestPlay();
            else
                mCheckView.requestPause();
        }
    }
}
