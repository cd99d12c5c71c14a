/*
 * Date question popup: the constructor copies the question, number and description from the parent
 * date view's model. makePopupLayout builds the base frame, appends the caller's prepared layout
 * and an optional list button below the labels, and then sizes the root.
 */
package oz.viewer.ui.df.mvvm.views.popup;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.mvvm.views.date.DFDateView;
import oz.viewer.ui.df.mvvm.views.date.DFDateViewModel;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFListButtonView;

public class DFDatePopupView extends DFBasePopupView {

	private DFDateViewModel viewModel;

	public DFDatePopupView(Context context, DFDateView parentView, DFManager manager) {
		super(context);
		this.parentView = parentView;
		this.manager = manager;
		viewModel = parentView.getViewModel();

		this.questionnumber = viewModel.questionnumber;
		this.question = viewModel.question;
		this.description = viewModel.description;
	}

	public void makePopupLayout(LinearLayout layout, DFListButtonView view) {
		super.makePopupLayout();

		mContents.addView(layout);
		// The button is optional; when view is null, only the layout is added.
		if(view != null)
			mContents.addView(view, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		resizePopupLayout();
	}
}
