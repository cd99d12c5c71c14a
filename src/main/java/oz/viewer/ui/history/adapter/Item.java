/*
 * Base class for the rows of the history list adapter. Each row keeps its adapter and manager, a
 * type code from the TYPE constants, and its data in obj. Subclasses build a view skeleton in
 * createView and fill it from obj in updateView.
 */
package oz.viewer.ui.history.adapter;

import android.content.Context;
import android.view.View;

import oz.viewer.ui.history.HistoryNavigationManager;

public abstract class Item
{
    static final int TYPE_REVISION = 0;
    static final int TYPE_COMP = 1;
    static final int TYPE_COMP_PAGE_SECTION = 2;
    /**
     * TYPE_COUNT is the number of type codes above.
     */
    static final int TYPE_COUNT = 3;

    /**
     * Both subclasses shown give their root layout this id.
     */
    public static final int VIEW_ID_ITEM_ROOT = 10000;

    private Adapter mAdapter;
    private HistoryNavigationManager mManager;

    public int type;
    public Object obj;

    Item(Adapter adapter, HistoryNavigationManager manager) { mAdapter = adapter; mManager = manager; }

    public Adapter getAdapter() { return mAdapter; }
    public HistoryNavigationManager getManager() { return mManager; }

    protected abstract View createView(Context context);
    protected abstract void updateView(Context context, View view);
}
