/*
 * Builds a page header row for the history list: white text on a gray bar that reads "<n> page".
 * The constructor stores the page number once, createView builds the bar when a view is first
 * made, and updateView only writes the text, so a reused view just gets new text.
 */
package oz.viewer.ui.history.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.viewer.ui.history.HistoryNavigationManager;
import oz.viewer.ui.history.HistoryNavigationUtil;

class CompPageSectionItem extends Item
{
    static final int VIEW_ID_TITLE = 10001;

    public CompPageSectionItem(Adapter adapter, HistoryNavigationManager manager, int index)
    {
        super(adapter, manager);
        type = TYPE_COMP_PAGE_SECTION;
        // The zero-based index is stored one-based, so index 0 shows as "1 page".
        obj = index+1;
    }

    protected View createView(Context context)
    {
        int ca = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

        LinearLayout layout = new LinearLayout(context);
        layout.setId(VIEW_ID_ITEM_ROOT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(HistoryNavigationUtil.COLOR_GRAY);
        layout.setPadding(ca, ca/2, ca, ca/2);

        TextView txt = new TextView(context);
        txt.setId(VIEW_ID_TITLE);
        txt.setTextColor(Color.WHITE);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        txt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txt.setPadding(0, 0, 0, 0);

        layout.addView(txt, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return layout;
    }

    protected void updateView(Context context, View convertView)
    {
        // obj must hold the Integer set by the constructor; the unboxing cast here depends on it.
        int pageCount = (Integer)obj;

        TextView txt = convertView.findViewById(VIEW_ID_TITLE);

        txt.setText(String.format("%d page", pageCount));
    }
}
