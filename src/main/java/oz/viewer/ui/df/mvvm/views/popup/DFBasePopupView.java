/*
 * Builds the base layout for a question popup: a padded vertical root holds a scroll area with the
 * question and description labels, and a separate bottom bar holds the Cancel and OK buttons.
 * Subclasses set parentView, manager and the question fields in their constructor, then call
 * makePopupLayout and resizePopupLayout, which sizes the root from the manager's connector.
 * Releasing a button reaches performCancel or performOK through the touch listeners, and these
 * report to the parent view. Colours, sizes and fonts are read from the DFStyleManager singleton
 * and cast to Integer.
 */
package oz.viewer.ui.df.mvvm.views.popup;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.confirmbutton.DFConfirmButtonModel;
import oz.viewer.ui.df.mvvm.model.label.DFLabelModel;
import oz.viewer.ui.df.mvvm.views.confirmbutton.DFConfirmButtonView;
import oz.viewer.ui.df.mvvm.views.confirmbutton.DFConfirmButtonViewModel;
import oz.viewer.ui.df.mvvm.views.label.DFContentLabelView;
import oz.viewer.ui.df.mvvm.views.label.DFLabelViewModel;
import oz.viewer.ui.df.view.DFLayoutView;

public class DFBasePopupView extends DFLayoutView {
	protected DFConfirmButtonView btnOK;
	protected DFConfirmButtonView btnCancel;
	/**
	 * mRoot is the padded vertical frame; mContents sits inside its scroll view, while mBottom
	 * holds the buttons and is added to this view directly, not to mRoot.
	 */
	protected LinearLayout mRoot = null;
	protected LinearLayout mContents = null;
	protected LinearLayout mBottom = null;

	/**
	 * Receives the OK and Cancel script calls; while it is null, both buttons do nothing.
	 */
	public DFLayoutView parentView;

	protected int questionnumber;
	protected String question;
	protected String description;

	DFContentLabelView questionView;
	DFContentLabelView descriptionView;

	/**
	 * Only compared with 0 in resizePopupLayout; this class never assigns it, so it stays 0 unless
	 * a subclass sets it.
	 */
	protected int displayAreaType;
	protected int contextSize;

	public DFManager manager = null;

	public DFBasePopupView(Context context) {
		super(context);

		// A clickable view consumes touches, so taps on the popup background do not reach the
		// views beneath it.
		this.setClickable(true);

		mRoot = new LinearLayout(getContext());
		mRoot.setOrientation(LinearLayout.VERTICAL);

		// The root is padded by 40 dp at the left and right and 65 dp at the top and bottom, both
		// passed through DFUtils.toDP.
		final int taBpx = DFUtils.toDP(getContext(), 40.0f);
		final int tbBpx = DFUtils.toDP(getContext(), 65.0f);
		mRoot.setPadding(taBpx, tbBpx, taBpx, tbBpx);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		param.bottomMargin = DFUtils.toDP(getContext(), 20.0f);

		addView(mRoot, param);

		setBackgroundColor(DFUtils.getRGB((Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.POPUP_BACKGROUND_COLOR)));
	}

	public DFContentLabelView agetDescriptionView() {
		return descriptionView;
	}

	public LinearLayout getBottomView() {
		return mBottom;
	}

	public DFContentLabelView getQuestionView() {
		return questionView;
	}

	/**
	 * Builds the button bar. A previous bar's children are cleared and the field reset before the
	 * new bar is made. Cancel is added before OK, so it sits on the left in the centred horizontal
	 * row.
	 */
	protected void makeButtonLayout() {

		if (mBottom != null) {
			mBottom.removeAllViews();
			mBottom = null;
		}

		DFStyleManager sm = DFStyleManager.getInstance();

		// getFontSizeKey chooses between the NORMAL and SMALL style keys for this context; the
		// Integer style is widened to float and later cast back to int.
		float cancelFontSize = (Integer) sm.getStyle(DFUtils.getFontSizeKey(getContext(), DFStyleManager.POPUP_CANCELBUTTON_FONT_SIZE_NORMAL,
				DFStyleManager.POPUP_CANCELBUTTON_FONT_SIZE_SMALL));

		DFConfirmButtonModel cancelModel = new DFConfirmButtonModel();
		// Button text comes from resource 60015 for Cancel and 60014 for OK.
		cancelModel.text = OZAndroidResource.getResource(60015);

		cancelModel.radius = DFUtils.toDP(getContext(), (Integer) sm.getStyle(DFStyleManager.POPUP_CANCELBUTTON_CORNER_RADIUS));
		cancelModel.textColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.POPUP_CANCELBUTTON_FONT_COLOR));
		cancelModel.backgroundColor = DFUtils.getRGB((Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.POPUP_CANCELBUTTON_BACKGROUND_COLOR));
		cancelModel.sizeType = (Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.PROGRESSBUTTON_SIZE_TYPE);
		DFConfirmButtonViewModel cancelViewModel = new DFConfirmButtonViewModel(cancelModel);
		// The text size is set on the view model's confirmModel after the view model is built.
		cancelViewModel.confirmModel.textSize = (int) cancelFontSize;
		btnCancel = new DFConfirmButtonView(this.getContext(), cancelViewModel);
		btnCancel.setOnTouchListener(new DFBasePopupView$CancelTouchListener(this));

		float okFontSize = (Integer) sm.getStyle(DFUtils.getFontSizeKey(getContext(), DFStyleManager.POPUP_CONFIRMBUTTON_FONT_SIZE_NORMAL, DFStyleManager.POPUP_CONFIRMBUTTON_FONT_SIZE_SMALL));

		DFConfirmButtonModel okModel = new DFConfirmButtonModel();
		okModel.text = OZAndroidResource.getResource(60014);
		okModel.radius = DFUtils.toDP(getContext(), (Integer) sm.getStyle(DFStyleManager.POPUP_CONFIRMBUTTON_CORNER_RADIUS));
		okModel.textColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.POPUP_CONFIRMBUTTON_FONT_COLOR));
		okModel.backgroundColor = DFUtils.getRGB((Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.POPUP_CONFIRMBUTTON_BACKGROUND_COLOR));
		okModel.sizeType = (Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.PROGRESSBUTTON_SIZE_TYPE);
		DFConfirmButtonViewModel okViewModel = new DFConfirmButtonViewModel(okModel);
		okViewModel.confirmModel.textSize = (int) okFontSize;
		btnOK = new DFConfirmButtonView(this.getContext(), okViewModel);
		btnOK.setOnTouchListener(new DFBasePopupView$OkTouchListener(this));

		mBottom = new LinearLayout(getContext());
		mBottom.setOrientation(LinearLayout.HORIZONTAL);
		mBottom.setGravity(Gravity.CENTER);

		// The bar fills the width and is pinned to the bottom at a fixed height of 100 dp.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);

		param.gravity = Gravity.BOTTOM;
		param.height = DFUtils.toDP(getContext(), 100.0f);
		addView(mBottom, param);

		// Both buttons share one params object with a 5 dp margin on every side.
		FrameLayout.LayoutParams btnParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int margin = DFUtils.toDP(getContext(), 5.0f);
		btnParam.setMargins(margin, margin, margin, margin);

		mBottom.addView(btnCancel, btnParam);
		mBottom.addView(btnOK, btnParam);
	}

	/**
	 * Builds the description label from the description field using the description size,
	 * alignment, colour and face styles, then pads it 20 dp on the left and 10 dp on top.
	 */
	protected DFContentLabelView makeDescription() {
		DFStyleManager sm = DFStyleManager.getInstance();

		DFLabelModel descriptionModel = new DFLabelModel();

		descriptionModel.textSize = (Integer) DFStyleManager.getInstance().getStyle(
				DFUtils.getFontSizeKey(getContext(), DFStyleManager.CONTENTS_DESCRIPTION_FONT_SIZE_NORMAL, DFStyleManager.CONTENTS_DESCRIPTION_FONT_SIZE_SMALL));

		descriptionModel.gravity = DFUtils.getTextGravity((Integer) sm.getStyle(DFStyleManager.CONTENTS_DESCRIPTION_TEXT_ALIGNMENT));
		descriptionModel.textColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.POPUP_DESCRIPTION_FONT_COLOR));
		descriptionModel.style = DFUtils.getTextTypeFace((Integer) sm.getStyle(DFStyleManager.POPUP_DESCRIPTION_FONT_STYLE));
		descriptionModel.text = description;

		descriptionModel.requiredTextColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.POPUP_REQUIRED_TEXT_COLOR));
		descriptionModel.optionalTextColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.POPUP_OPTIONAL_TEXT_COLOR));

		DFLabelViewModel viewModel = new DFLabelViewModel(descriptionModel);
		DFContentLabelView view = new DFContentLabelView(getContext(), viewModel);
		view.setPadding(DFUtils.toDP(this.getContext(), 20.0f), DFUtils.toDP(this.getContext(), 10.0f), 0, 0);

		return view;

	}

	/**
	 * Needs parentView's question fields already set, because the labels read them here. Any
	 * earlier content area is cleared and dropped. A new vertical mContents is then wrapped in a
	 * DFCustomScrollView that takes weight 1 in mRoot, so it fills the space left in the root. The
	 * question label comes first, then the description, then the button bar. Subclasses add their
	 * own content to mContents after calling this.
	 */
	protected void makePopupLayout() {
		if (mContents != null) {
			mContents.removeAllViews();
			mContents = null;
		}

		mContents = new LinearLayout(getContext());
		mContents.setOrientation(LinearLayout.VERTICAL);

		DFCustomScrollView scrollView = new DFCustomScrollView(getContext());
		scrollView.setId(12291);
		scrollView.addView(mContents, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		scrollView.setFillViewport(true);

		mRoot.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		questionView = makeQuestion();
		descriptionView = makeDescription();

		mContents.addView(questionView);
		mContents.addView(descriptionView);

		makeButtonLayout();
	}

	/**
	 * Builds the question label with type (1, false, false), the question number and text, and the
	 * question styles; unlike the description, updateView is called on it before it is returned.
	 */
	protected DFContentLabelView makeQuestion() {
		DFStyleManager sm = DFStyleManager.getInstance();

		DFLabelModel questionModel = new DFLabelModel();
		questionModel.setType(1, false, false);

		questionModel.textSize = (Integer) DFStyleManager.getInstance().getStyle(
				DFUtils.getFontSizeKey(getContext(), DFStyleManager.CONTENTS_QUESTION_FONT_SIZE_NORMAL, DFStyleManager.CONTENTS_QUESTION_FONT_SIZE_SMALL));

		questionModel.gravity = DFUtils.getTextGravity((Integer) sm.getStyle(DFStyleManager.CONTENTS_QUESTION_TEXT_ALIGNMENT));
		questionModel.textColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.POPUP_QUESTION_FONT_COLOR));
		questionModel.style = DFUtils.getTextTypeFace((Integer) sm.getStyle(DFStyleManager.POPUP_QUESTION_FONT_STYLE));
		questionModel.number = questionnumber;
		questionModel.text = question;

		questionModel.requiredTextColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.POPUP_REQUIRED_TEXT_COLOR));
		questionModel.optionalTextColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.POPUP_OPTIONAL_TEXT_COLOR));

		DFLabelViewModel viewModel = new DFLabelViewModel(questionModel);
		DFContentLabelView view = new DFContentLabelView(getContext(), viewModel);
		view.updateView();

		return view;
	}

	/**
	 * Cancel and OK both send script code 31 and differ only in the boolean: false here, true in
	 * performOK.
	 */
	protected void performCancel() {
		if (parentView != null) {
			parentView.script(31, false);
		}
	}

	protected void performOK() {
		if (parentView != null) {
			parentView.script(31, true);
		}
	}

	/**
	 * Does nothing without a manager. The value passed as display area type is -1 when the
	 * connector's content size is 0 or displayAreaType is 0, and the content size otherwise. For
	 * example, content size 600 with displayAreaType 1 passes 600, while content size 600 with
	 * displayAreaType 0 passes -1. calcContentSize turns this into a width, which
	 * updateSizeChanged applies along with the connector's vertical align.
	 */
	protected void resizePopupLayout() {
		if (manager != null) {
			int contentsize = manager.getConnector().getContentSize();
			int displayAreatype = contentsize == 0 || this.displayAreaType == 0 ? -1 : contentsize;

			int size = DFUtils.calcContentSize(getContext(), manager.getConnector().getDisplayArea(), displayAreatype, manager.getConnector().getContentSize());
			updateSizeChanged(size, manager.getConnector().getContentVerticalAlign());
		}

	}

	/**
	 * Centres mRoot and sets its width to size; the cast expects mRoot's layout params to be
	 * FrameLayout.LayoutParams.
	 */
	public void updateSizeChanged(int size, int verticalAlign) {

		if (mRoot != null) {
			FrameLayout.LayoutParams rootParam = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
			rootParam.gravity = Gravity.CENTER;
			rootParam.width = size;

			// vertical align 0: wrap the content, otherwise fill the parent
			if (verticalAlign == 0) {
				rootParam.height = FrameLayout.LayoutParams.WRAP_CONTENT;
			} else {
				rootParam.height = FrameLayout.LayoutParams.MATCH_PARENT;
				// The top margin is reset only in the fill case; in the wrap case any earlier
				// margin is kept.
				rootParam.topMargin = 0;
			}

			mRoot.setLayoutParams(rootParam);
		}
	}
}
