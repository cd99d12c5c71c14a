/*
 * Shows a DFListView's list inside the base popup layout. The constructor copies the question data
 * from the list's view model. makePopupLayout builds the base layout, gets a height from
 * updateListItems, adds the list to the content area at that height, and then resizes the popup. A
 * vertical list takes its height from the parent list view, while any other list is built and
 * measured here.
 */
package oz.viewer.ui.df.mvvm.views.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.mvvm.views.list.DFHorizontalListView;
import oz.viewer.ui.df.mvvm.views.list.DFListView;
import oz.viewer.ui.df.mvvm.views.list.DFListViewModel;

public class DFListPopupView extends DFBasePopupView {

	private DFListViewModel viewModel;

	public DFListPopupView(Context context, DFListView parentView, DFManager manager) {
		super(context);
		this.setClickable(true);
		this.parentView = parentView;
		viewModel = parentView.getViewModel();

		this.manager = manager;
		this.questionnumber = viewModel.questionnumber;
		this.question = viewModel.question;
		this.description = viewModel.description;
	}

	public void makePopupLayout(ViewGroup listView) {
		super.makePopupLayout();

		int calHeight = updateListItems(listView);

		mContents.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, calHeight));

		resizePopupLayout();
	}

	public int updateListItems(ViewGroup listView) {
		int calHeight;
		// For a vertical list, the height is what the parent's updateSizeChanged returns for the
		// item width, and it is taken before updateView runs.
		if (viewModel.listModel.viewType == DFListView.DF_LISTVIEW_TYPE_VERTICAL) {
			calHeight = ((DFListView) parentView).updateSizeChanged(viewModel.listModel.itemWidth, 0);
			((DFListView)parentView).updateView();
		} else {
			listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			// The height from the children is worked out only when itemViewType is 0, and always
			// before updateView.
			if (viewModel.listModel.itemViewType == 0) {
				((DFListView) parentView).getListViewHeightBasedOnChildren();
			}

			((DFListView)parentView).updateView();
			// Here the cast requires listView to be a DFHorizontalListView, whose makeItems builds
			// the items before it is measured.
			DFHorizontalListView list = (DFHorizontalListView) listView;
			list.makeItems();
			// An unspecified height spec, so the list can measure its full height.
			listView.measure(getMeasuredWidth(), MeasureSpec.UNSPECIFIED);
			// The height used is the list's own value, read after makeItems and measure.
			calHeight = list.getListViewHeight();
		}

		return calHeight;
	}
}
