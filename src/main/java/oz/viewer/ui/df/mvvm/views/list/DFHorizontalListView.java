/*
 * Builds its buttons at construction by asking the owning DFListView to make them, then lets that
 * list refresh their state. makeItems can be called again to replace them all, since each call
 * also replaces the owner's button list.
 */
package oz.viewer.ui.df.mvvm.views.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.dfbutton.DFButtonModel;

/**
 * The items of a horizontal DFListView: its buttons side by side, sharing the width.
 */
public class DFHorizontalListView extends LinearLayout {

    private static final int DP_ITEM_MARGIN = 4;

    private final DFListView mOwner;
    private final DFButtonModel mButtonModel;

    public DFHorizontalListView(Context context, DFListView owner, DFButtonModel buttonModel) {
        super(context);
        setOrientation(HORIZONTAL);
        mOwner = owner;
        mButtonModel = buttonModel;
        makeItems();
    }

    /** Makes the item buttons (again). */
    public void makeItems() {
        removeAllViews();
        ArrayList buttons = mOwner.makeItemButtons(mButtonModel);
        int margin = DFUtils.toDP(getContext(), DP_ITEM_MARGIN);
        for (int i = 0; i < buttons.size(); i++) {
            // A width of 0 with weight 1 gives each button an equal share of the row. For example,
            // three buttons on a 300dp row each get (300 − 3·8)/3 = 92dp after the 4dp margins on
            // both sides.
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(margin, margin, margin, margin);
            addView((View) buttons.get(i), params);
        }
        // Only after the owner's button list points at these new buttons can updateView set their
        // selection, visibility and enabled state.
        mOwner.updateView();
    }

    /** The height the last measure gave. */
    public int getListViewHeight() {
        return getMeasuredHeight();
    }
}
