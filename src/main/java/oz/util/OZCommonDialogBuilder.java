/*
 * Builds Android dialogs in one of two ways: a plain AlertDialog from the wrapped
 * AlertDialog.Builder or, when useCustomView is set, a Dialog whose content is a LinearLayout tree
 * built by createCustomView. That tree has a title block with a top and a bottom row, each split
 * into left, middle and right cells, an optional description text, and a bottom area. Views queued
 * through the base class's addView are placed into these containers by id. Cells are then pruned
 * according to the useCustomTitle bitmask. Views, listeners and flags must be set before create or
 * createFulllsize, because both read them at that moment and createCustomView empties the queued
 * view list.
 */
package oz.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import oz.main.OZStorage;

public class OZCommonDialogBuilder extends OZDialogBuilder {

    private DialogInterface.OnKeyListener mDialogKeyListener;
    private boolean useCustomView;
    /**
     * Null when the context is null; every create method returns null before using it in that
     * case, since the context never changes after construction.
     */
    private AlertDialog.Builder mBuilder;

    public OZCommonDialogBuilder(Context context) {
        super(context);
        mBuilder = (getContext() != null) ? new AlertDialog.Builder(getContext()) : null;
    }

    /**
     * windowFeature only matters for the custom path; the AlertDialog path ignores it.
     */
    public Dialog create() {
       return create(android.R.style.Theme_Dialog, Window.FEATURE_NO_TITLE);
    }

    public Dialog create(int windowFeature) {
       return create(android.R.style.Theme_Dialog, windowFeature);
    }

    public Dialog create(int theme,int windowFeature) {

        if (getContext() == null)
            return null;

        Dialog dialog = null;

        if (useCustomView) {
            dialog = new Dialog(getContext());
            // requestFeature must come before setContentView, or Android throws.
            dialog.getWindow().requestFeature(windowFeature);
            dialog.setContentView(createCustomView());
            dialog.setOnKeyListener(getDialogOnKeyListener());
        } else {
            dialog = mBuilder.create();
        }

        // Applies to both paths, so tapping outside the window never dismisses the dialog.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Containers are created detached and also kept in a list, so the first CreateAddView pass can
     * find them by id before they are attached. Negative-priority views therefore come before a
     * container's built-in children, and views added by the second pass come after them. Title
     * cells are then pruned by the bitmask and mViews is cleared, so a second call yields a tree
     * without the queued views.
     */
    public View createCustomView() {
        LinearLayout dialogView, customTop, customBottom, layoutTitle, layoutTitleTop, layoutTitleTopLeft, layoutTitleTopMiddle, layoutTitleTopRight;

        dialogView = (LinearLayout)getLayout(OZ_DIALOG_LAYOUT_DEFAULT);
        customTop = (LinearLayout)getLayout(OZ_DIALOG_LAYOUT_CUSTOM_TOP);
        customBottom = (LinearLayout)getLayout(OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM);
        layoutTitle = (LinearLayout)getLayout(OZ_DIALOG_LAYOUT_CUSTOM_TITLE);
        layoutTitleTop = (LinearLayout)getLayout(OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP);
        layoutTitleTopLeft = (LinearLayout)getLayout(OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP_LEFT);
        layoutTitleTopMiddle = (LinearLayout)getLayout(OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP_MIDDLE);
        layoutTitleTopRight = (LinearLayout)getLayout(OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP_RIGHT);

        LinearLayout layoutTitleBottom, layoutTitleBottomLeft, layoutTitleBottomMiddle, layoutTitleBottomRight;

        layoutTitleBottom = (LinearLayout)getLayout(OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM);
        layoutTitleBottomLeft = (LinearLayout)getLayout(OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_LEFT);
        layoutTitleBottomMiddle = (LinearLayout)getLayout(OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_MIDDLE);
        layoutTitleBottomRight = (LinearLayout)getLayout(OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_RIGHT);

        LinearLayout description = (LinearLayout)getLayout(OZ_DIALOG_LAYOUT_CUSTOM_DESCRIPTION);

        // Stable in-place sort: negative priorities first, then positive ones ascending, and
        // priority 0 last; entries with equal priority keep their insertion order.
        Collections.sort(mViews, new wrapViewCompare());

        ArrayList<ViewGroup>list = new ArrayList<>();
        list.add(dialogView);
        list.add(customTop);
        list.add(customBottom);
        list.add(layoutTitle);
        list.add(layoutTitleTop);
        list.add(layoutTitleTopLeft);
        list.add(layoutTitleTopMiddle);
        list.add(layoutTitleTopRight);
        list.add(layoutTitleBottom);
        list.add(layoutTitleBottomLeft);
        list.add(layoutTitleBottomMiddle);
        list.add(layoutTitleBottomRight);
        list.add(description);

        // For example, a view with priority -1 aimed at OZ_DIALOG_LAYOUT_DEFAULT ends up above the
        // title block.
        CreateAddView(mViews, dialogView, list, true);

        dialogView.addView(customTop);
        dialogView.addView(description);
        dialogView.addView(customBottom);

        customTop.addView(layoutTitle);

        layoutTitle.addView(layoutTitleTop);
        layoutTitle.addView(layoutTitleBottom);

        layoutTitleTop.addView(layoutTitleTopLeft);
        layoutTitleTop.addView(layoutTitleTopMiddle);
        layoutTitleTop.addView(layoutTitleTopRight);

        layoutTitleTopMiddle.addView(getView(OZ_DIALOG_VIEW_TITLE_TOP));

        layoutTitleBottom.addView(layoutTitleBottomLeft);
        layoutTitleBottom.addView(layoutTitleBottomMiddle);
        layoutTitleBottom.addView(layoutTitleBottomRight);

        layoutTitleBottomMiddle.addView(getView(OZ_DIALOG_VIEW_TITLE_BOTTOM));

        // An empty description removes its container before the second pass, so views with
        // priority >= 0 queued for it are skipped; a null description would throw here.
        if (getDescription().isEmpty()) {
            dialogView.removeView(description);
            list.remove(description);
        } else {
            description.addView(getView(OZ_DIALOG_LAYOUT_CUSTOM_DESCRIPTION));
        }

        // Title cells are still attached at this point, so views placed in them disappear with the
        // cell if the mask below prunes it.
        CreateAddView(mViews, dialogView, null, false);

        // Bits 0-3 of the mask cover the bottom row and bits 4-7 the top row. For example, 0x50
        // (TOP_CENTER | TOP_LEFT) keeps the top row with its left cell and an empty middle cell,
        // removes the right cell and the title text, and drops the whole bottom row.
        if(getUseCustomTitle()==CUSTOM_TITLE_NONE){
            dialogView.removeView(customTop);
        }else {

            if ((getUseCustomTitle() & CUSTOM_TITLE_TOP) == CUSTOM_TITLE_NONE)
                layoutTitle.removeView(layoutTitleTop);
            else {

                // Without the center bit the whole middle cell goes. With the center bit but
                // without the text bit, only the title TextView is removed, and the weighted empty
                // cell still pushes the right cell to the edge.
                if ((getUseCustomTitle() & CUSTOM_TITLE_TOP_CENTER) == CUSTOM_TITLE_NONE)
                    layoutTitleTop.removeView(layoutTitleTopMiddle);
                else if ((getUseCustomTitle() & CUSTOM_TITLE_TOP_TEXT) == CUSTOM_TITLE_NONE)
                    layoutTitleTopMiddle.removeView(layoutTitleTopMiddle.findViewById(OZ_DIALOG_VIEW_TITLE_TOP));

                if ((getUseCustomTitle() & CUSTOM_TITLE_TOP_LEFT) == CUSTOM_TITLE_NONE)
                    layoutTitleTop.removeView(layoutTitleTopLeft);

                if ((getUseCustomTitle() & CUSTOM_TITLE_TOP_RIGHT) == CUSTOM_TITLE_NONE)
                    layoutTitleTop.removeView(layoutTitleTopRight);
            }

            if ((getUseCustomTitle() & CUSTOM_TITLE_BOTTOM) == CUSTOM_TITLE_NONE)
                layoutTitle.removeView(layoutTitleBottom);
            else {

                if ((getUseCustomTitle() & CUSTOM_TITLE_BOTTOM_CENTER) == CUSTOM_TITLE_NONE)
                    layoutTitleBottom.removeView(layoutTitleBottomMiddle);
                else if ((getUseCustomTitle() & CUSTOM_TITLE_BOTTOM_TEXT) == CUSTOM_TITLE_NONE)
                    layoutTitleBottomMiddle.removeView(layoutTitleBottomMiddle.findViewById(OZ_DIALOG_VIEW_TITLE_BOTTOM));

                if ((getUseCustomTitle() & CUSTOM_TITLE_BOTTOM_LEFT) == CUSTOM_TITLE_NONE)
                    layoutTitleBottom.removeView(layoutTitleBottomLeft);

                if ((getUseCustomTitle() & CUSTOM_TITLE_BOTTOM_RIGHT) == CUSTOM_TITLE_NONE)
                    layoutTitleBottom.removeView(layoutTitleBottomRight);
            }
        }

        // Adds a gap between the title rows only when the bottom row survived pruning.
        if (layoutTitleBottom.getParent() !=null)
            layoutTitleTop.setPadding(0, 0, 0, OZStorage.padding_10);

        // Adds padding_5 on each side whose cell has children; whether that cell is still attached
        // is not checked.
        layoutTitleBottomMiddle.setPadding((layoutTitleBottomLeft.getChildCount()>0 ? OZStorage.padding_5 : 0), 0, (layoutTitleBottomRight.getChildCount()>0 ? OZStorage.padding_5 : 0), 0);

        mViews.clear();

        return dialogView;
    }

    public Dialog createFulllsize(int windowFeature) {

        if (getContext() == null)
            return null;
        Dialog dialog;
        View customView = null;

        if (useCustomView) {
            customView = createCustomView();

            dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.getWindow().requestFeature(windowFeature);
            dialog.setContentView(customView);
            dialog.setOnKeyListener(getDialogOnKeyListener());
        } else {
            dialog = mBuilder.create();
        }

        dialog.setCanceledOnTouchOutside(false);

        // Hides the status and navigation bars; a swipe shows them briefly, and they hide again
        // afterwards.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        if (customView != null) {
            final View win = customView;
            // Runs whenever insets change. The content view sits in a FrameLayout inside the
            // dialog, so its params cast to FrameLayout.LayoutParams. Consuming the insets stops
            // them being applied again further down the tree.
            dialog.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) win.getLayoutParams();
                    params.topMargin = insets.getSystemWindowInsetTop();
                    params.bottomMargin = insets.getSystemWindowInsetBottom();
                    win.setLayoutParams(params);
                    return insets.consumeSystemWindowInsets();
                }
            });
        }

        return dialog;
    }

    /**
     * Stacks two full-size color layers: colorBorder underneath, and color on top inset by the
     * given pixel amounts, so the border color shows only in those strips. With (0, 1, 0, 1) the
     * result is a 1 px line along the top and bottom edges.
     */
    protected LayerDrawable getBorders(int color, int colorBorder, int left, int top, int right, int bottom) {
        Drawable[] layers = new Drawable[2];

        // For adding borders, use a ColorDrawable and inset each color/border
        layers[0] = new ColorDrawable(colorBorder);
        layers[1] = new ColorDrawable(color);

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(1, left, top, right, bottom);

        return layerDrawable;
    }

    public AlertDialog.Builder getBuilder() {
        return mBuilder;
    }

    public DialogInterface.OnKeyListener getDialogOnKeyListener() {
        return mDialogKeyListener;
    }

    /**
     * The id set here is what findViewById and CreateAddView match on. The switch chooses
     * orientation and size: full-width vertical blocks, horizontal rows, wrap-content side cells,
     * and middle cells of width 0 with weight 1 that take whatever width the side cells leave. An
     * unknown identifier gets a centred layout with no layout params.
     */
    protected ViewGroup getLayout(int identifier) {
        LinearLayout.LayoutParams paramsLayout;

        LinearLayout layout = new LinearLayout(getContext());
        layout.setId(identifier);
        layout.setGravity(Gravity.CENTER);

        switch (identifier) {
            case OZ_DIALOG_LAYOUT_DEFAULT:
                layout.setOrientation(LinearLayout.VERTICAL);

                // -1 means no minimum width; setMinWidth stores any value <= 0 as -1.
                if (getMinWidth() != -1)
                    layout.setMinimumWidth(getMinWidth());

                paramsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                break;
            case OZ_DIALOG_LAYOUT_CUSTOM_TOP:
            case OZ_DIALOG_LAYOUT_CUSTOM_TITLE:
            case OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM:
                layout.setOrientation(LinearLayout.VERTICAL);
                if(identifier==OZ_DIALOG_LAYOUT_CUSTOM_TOP)
                    layout.setPadding(OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10);

                paramsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                break;
            case OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP:
            case OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM:
            case OZ_DIALOG_LAYOUT_CUSTOM_DESCRIPTION:
                layout.setOrientation(LinearLayout.HORIZONTAL);

                paramsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                break;
            case OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP_LEFT:
            case OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP_RIGHT:
            case OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_LEFT:
            case OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_RIGHT:
                layout.setOrientation(LinearLayout.HORIZONTAL);

                paramsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                break;
            case OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP_MIDDLE:
            case OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_MIDDLE:
                layout.setOrientation(LinearLayout.HORIZONTAL);

                paramsLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                break;
            default:
                return layout;
        }

        layout.setLayoutParams(paramsLayout);
        return layout;
    }

    /**
     * Builds the TextViews for the title cells and the description, giving each the identifier as
     * its view id. The description view therefore shares its container's id. Other identifiers,
     * and an empty description, yield null.
     */
    protected View getView(int identifier) {
        TextView textView = null;
        LinearLayout.LayoutParams paramsTextView;

        switch (identifier) {
            case OZ_DIALOG_VIEW_TITLE_TOP:
            case OZ_DIALOG_VIEW_TITLE_BOTTOM:
                textView = new TextView(getContext());
                textView.setText(getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTitleTextSize());
                // A color of 0 means unset and keeps the default color, so fully transparent black
                // cannot be chosen.
                if(getTitleTextColor()!=0)
                    textView.setTextColor(getTitleTextColor());
                textView.setGravity(getTitleTextAlign());
                paramsTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(paramsTextView);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case OZ_DIALOG_LAYOUT_CUSTOM_DESCRIPTION:
                if (!getDescription().isEmpty()) {
                    textView = new TextView(getContext());

                    textView.setText(getDescription());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTitleTextSize());
                    textView.setSingleLine(false);
                    textView.setTextColor(Color.BLACK);
                    textView.setBackgroundColor(Color.argb(255, 235, 235, 235));
                    textView.setPadding(OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10);
                    textView.setBackground(getBorders(Color.argb(255, 235, 235, 235), Color.DKGRAY, 0, 1, 0, 1));
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setMovementMethod(new ScrollingMovementMethod());

                    paramsTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(paramsTextView);

                    // Caps the height at two thirds of the screen, rounded down to a whole number
                    // of lines. For a 1920 px screen, 1920 - 640 = 1280; with a 48 px line height,
                    // 1280 % 48 = 32, so the maximum height is 1248, exactly 26 lines.
                    int height = getContext().getResources().getDisplayMetrics().heightPixels;
                    float availableHeight = height-(height/3);
                    float lineHeight = availableHeight%textView.getLineHeight();
                    textView.setMaxHeight((int)(availableHeight-lineHeight));
                }
                break;
        }

        if (textView != null) {
            textView.setId(identifier);
        }

        return textView;
    }

    public boolean isUseCustomView() {
        return useCustomView;
    }

    /**
     * Call this before create: custom dialogs read the field at that point, and the builder only
     * applies it to dialogs created afterwards.
     */
    public void setDialogOnKeyListener(DialogInterface.OnKeyListener listener) {
        mDialogKeyListener = listener;

        if (mBuilder != null)
            mBuilder.setOnKeyListener(getDialogOnKeyListener());
    }

    public void setUseCustomView(boolean useCustomView) {
        this.useCustomView = useCustomView;
    }
}
