/*
 * Keeps an ordered list of ListView children in step with the layout's own children, so index i in
 * the listener calls and getListView(i) always names the same view. setSize alone adds or removes
 * children, always at the end, and the other methods act on lists by index.
 */
package oz.util;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * A row of list views side by side. setSize makes or drops the lists (the listener lays each new
 * one out); a new list is hidden until showListView.
 */
public class NListView extends LinearLayout {

	public interface ListViewChangeListener {
		void onCreateListView(NListView listview, ListView view, int index, LinearLayout.LayoutParams params);
		void onDestroyListView(NListView listview, ListView view, int index);
	}

	/**
	 * Holds the lists in child order; its size is the count that setSize keeps.
	 */
	private ArrayList mLists = new ArrayList();
	private ListViewChangeListener mListener;

	public NListView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public void setListViewChangeListener(ListViewChangeListener listener) {
		mListener = listener;
	}

	public void setSize(int size) {
		// Shrinks from the last index down, so the lists that stay keep their indices; the
		// listener gets each view after it has left the layout.
		while (mLists.size() > size) {
			int index = mLists.size() - 1;
			ListView view = (ListView) mLists.remove(index);
			removeView(view);
			if (mListener != null) {
				mListener.onDestroyListView(this, view, index);
			}
		}
		while (mLists.size() < size) {
			int index = mLists.size();
			ListView view = new ListView(getContext());
			view.setVisibility(GONE);
			// Width 0 with weight 1 splits the row evenly: with three lists, each gets a third of
			// the width.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			mLists.add(view);
			// Runs before addView, so the listener can still change params before the layout uses
			// them.
			if (mListener != null) {
				mListener.onCreateListView(this, view, index, params);
			}
			addView(view, params);
		}
	}

	public int getSize() {
		return mLists.size();
	}

	public ListView getListView(int index) {
		return (ListView) mLists.get(index);
	}

	public void showListView(int index) {
		getListView(index).setVisibility(VISIBLE);
	}

	public void hideListView(int index) {
		getListView(index).setVisibility(GONE);
	}

	/**
	 * Tells every list's adapter (or the adapter a header wrapper holds) that its data changed.
	 */
	public void updateListView() {
		for (int i = 0; i < getSize(); i++) {
			ListAdapter adapter = getListView(i).getAdapter();
			if (adapter instanceof WrapperListAdapter) {
				adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
			}
			// Adapters that are not BaseAdapter, even once unwrapped, are skipped.
			if (adapter instanceof BaseAdapter) {
				((BaseAdapter) adapter).notifyDataSetChanged();
			}
		}
	}
}
