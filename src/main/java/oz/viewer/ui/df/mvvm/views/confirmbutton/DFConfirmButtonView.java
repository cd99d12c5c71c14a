/*
 * Builds a confirm button: a bold, single-line, centred label inside this layout view. Its text,
 * colours, size and corner radius come from the view model's confirmModel. The constructor stores
 * the view model before initView runs, because every step of initView reads it. Taps are handled
 * on this container, not the label, and each completed click goes through confirmBtnClick to
 * executeEvent with code 3.
 */
package oz.viewer.ui.df.mvvm.views.confirmbutton;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.view.DFLayoutView;

public class DFConfirmButtonView extends DFLayoutView {

    /**
     * Assigned before initView, which reads confirmModel from it.
     */
    public DFConfirmButtonViewModel confirmButtonViewModel;

    private int buttonWidth;
    private int buttonHeight;

    private TextView tv;
    private String mButtonText;

    public DFConfirmButtonView(Context context, DFConfirmButtonViewModel viewModel) {
        super(context);
        this.confirmButtonViewModel = viewModel;
        initView();
    }

    /**
     * Only the height affects the shape. A negative model radius becomes half the height, so a 48
     * px tall label gets 24 px corners and fully round ends.
     */
    private Drawable createBackground(int width, int height) {
        float r = confirmButtonViewModel.confirmModel.radius;
        if (r < 0) {
            r = height / 2f;
        }

        // The eight values are x and y radii for the four corners; the null arguments give a solid
        // shape with no inner cut-out.
        RoundRectShape rect = new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rect);
        Paint p = drawable.getPaint();
        p.setAntiAlias(true);
        p.setColor(confirmButtonViewModel.confirmModel.backgroundColor);
        p.setStyle(Paint.Style.FILL);
        return drawable;
    }

    private void initView() {
        this.mButtonText = confirmButtonViewModel.confirmModel.text;

        tv = new TextView(getContext());
        tv.setTextColor(confirmButtonViewModel.confirmModel.textColor);
        tv.setTextSize(confirmButtonViewModel.confirmModel.textSize);
        // Empty model text falls back to the OK string; the text must not be null, since isEmpty
        // is called on it.
        tv.setText(mButtonText.isEmpty() ? DFConfirmButtonConstants.STRING_OK : mButtonText);
        tv.setTypeface(null, Typeface.BOLD);
        // Non-clickable, so the label does not consume touches and the tap reaches this view's
        // listener.
        tv.setClickable(false);
        tv.setSingleLine();
        tv.setGravity(Gravity.CENTER);
        // The left padding constant is used on both sides so the text stays centred.
        tv.setPadding(DFUtils.toDP(getContext(), DFConfirmButtonConstants.DP_CONFIRM_LEFT_PADDING), 0, DFUtils.toDP(getContext(), DFConfirmButtonConstants.DP_CONFIRM_LEFT_PADDING), 0);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs only on a completed click, not on a touch that scrolls or drags away.
                // It is set on this view, not the label, so a touch listener set on this view
                // (the popup's OK and Cancel) still gets every event of the tap.
                confirmBtnClick();
            }
        });

        // These sizes, converted from dp to pixels, act only as minimums on the label, so longer
        // text can make the button larger.
        buttonWidth = DFUtils.toDP(getContext(), DFConfirmButtonConstants.DP_CONFIRM_WIDTH);
        buttonHeight = DFUtils.toDP(getContext(), DFConfirmButtonConstants.DP_CONFIRM_HEIGHT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setMinimumWidth(buttonWidth);
        tv.setMinimumHeight(buttonHeight);

        // Size type 1 stretches the label to the parent's width at the fixed height; buttonWidth
        // then holds the MATCH_PARENT constant rather than a pixel width.
        if (confirmButtonViewModel.confirmModel.sizeType == 1) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
            buttonWidth = params.width;
        }
        // The top-margin constant is used for both the top and bottom margins.
        params.topMargin = DFUtils.toDP(getContext(), DFConfirmButtonConstants.DP_CONFIRM_TOP_MARGIN);
        params.bottomMargin = DFUtils.toDP(getContext(), DFConfirmButtonConstants.DP_CONFIRM_TOP_MARGIN);

        tv.setBackground(createBackground(buttonWidth, buttonHeight));
        addView(tv, params);
    }

    /**
     * Public, so callers can raise the same event as a tap.
     */
    public void confirmBtnClick() {
        executeEvent(3, null);
    }

    /**
     * Stores the width and rebuilds the label's background from the model colour and the current
     * height.
     */
    public void setButtonWidth(int width) {
        this.buttonWidth = width;
        tv.setBackground(createBackground(buttonWidth, buttonHeight));
    }

}
