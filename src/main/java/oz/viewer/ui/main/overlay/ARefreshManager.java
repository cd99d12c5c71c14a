/*
 * Builds a horizontally scrolling toolbar overlay for entering a refresh period in hours, minutes
 * and seconds and for starting, stopping or triggering a refresh. The constructor builds the view
 * tree once through initView and createContentView. Later code finds each child by the fixed ids
 * set here, so those ids must stay unique within mView. Two flags, the start state and whether
 * refresh is allowed, change only through setters that request a view update on a real change.
 * updateView then enables and dims the start, stop and refresh buttons, and every button click
 * goes to one shared RefreshButtonOnClickListener.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Color;
import android.os.IBinder;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.dlg.OZLinearLayout;
import oz.viewer.ui.dlg.OZUtilView;

public class ARefreshManager extends UserCloseAbleOZOverlayView {
	/**
	 * These ids become view ids and are looked up again with findViewById; ids 4 to 6 go to the
	 * three time edit texts, not to buttons.
	 */
	private static final int BTN_ID_CLOSE = 1000;
	private static final String BTN_IMAGE_CLOSE = "resource/toolbar_close@2x.png";
	private static final int BTN_ID_START = 1;
	private static final String BTN_IMAGE_START = "resource/toolbar_start@2x.png";
	private static final int BTN_ID_STOP = 2;
	private static final String BTN_IMAGE_STOP = "resource/toolbar_stop@2x.png";
	private static final int BTN_ID_REFRESH = 3;
	private static final String BTN_IMAGE_REFRESH = "resource/toolbar_refresh@2x.png";
	private static final int BTN_ID_HOUR = 4;
	private static final int BTN_ID_MIN = 5;
	private static final int BTN_ID_SEC = 6;
	private static final String BTN_LABEL_HOUR = "realtime.dlg.hour.label";
	private static final String BTN_LABEL_MIN = "realtime.dlg.min.label";
	private static final String BTN_LABEL_SEC = "realtime.dlg.sec.label";

	/**
	 * Drawable alpha values that updateView switches between so a disabled button looks faded; new
	 * buttons start at the enabled value.
	 */
	private static final int IMAGEBUTTON_ENABLE_ALPHA = 220;
	private static final int IMAGEBUTTON_DISABLE_ALPHA = 100;

	private boolean mAllowRefresh;
	private boolean mIsStart;
	private RefreshButtonOnClickListener mOnButtonClickListener;
	private LinearLayout mView;

	public ARefreshManager(OverlayLayout aOverlayLayout) {
		super(aOverlayLayout, 6);

		setHideVisibility(View.GONE);
		// The listener must exist before initView, because createImageButton hands it to each
		// button as it is built.
		mOnButtonClickListener = new RefreshButtonOnClickListener(this);
		// mAllowRefresh starts false, so this call really changes it and requests a view update.
		setAllowRefresh(true);
		initView();
		// Called directly once the views exist, so the buttons start out correct: start enabled,
		// stop disabled, refresh enabled.
		updateView();
	}

	/**
	 * Adds a wrap-content image button scaled by 0.8, with a 20dp left margin only when
	 * aNeedLeftMargin is set.
	 */
	private void addImageButton(ViewGroup aParentLayout, int aBtnId,
			String aImagePath, boolean aNeedLeftMargin,
			boolean aIsLast) {
		ImageButton newImageBtn = createImageButton(aBtnId, aImagePath);
		LinearLayout.LayoutParams newImageBtnParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if (aNeedLeftMargin)
			newImageBtnParam.leftMargin = AOverlayUtil.getDP20();
		newImageBtn.setLayoutParams(newImageBtnParam);
		AOverlayUtil.setImageButtonSize(newImageBtn, 0.8f);
		aParentLayout.addView(newImageBtn);
	}

	/**
	 * Each time field is a 30dp-wide container, with 15dp left and 5dp right margins, holding a
	 * full-width EditText given aEditTextId, followed by its text label.
	 */
	private void addTimeEditTextWithLabel(ViewGroup aParentLayout,
			int aEditTextId, String aLabelId) {
		OZLinearLayout timeEditTextContainer = new OZLinearLayout(getContext());
		LinearLayout.LayoutParams timeEditTextContainerParam = new LinearLayout.LayoutParams(
				AOverlayUtil.DpToPx(30),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		timeEditTextContainerParam.leftMargin = AOverlayUtil.getDP10() +  AOverlayUtil.getDP5();
		timeEditTextContainerParam.rightMargin = AOverlayUtil.getDP5();
		timeEditTextContainer.setLayoutParams(timeEditTextContainerParam);

		EditText hourEdit = createTimeEditText();
		hourEdit.setId(aEditTextId);
		timeEditTextContainer.addView(hourEdit, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		aParentLayout.addView(timeEditTextContainer);
		aParentLayout.addView(createLabelView(aLabelId));
	}

	/**
	 * Children go left to right as close button, period label, hour, minute and second fields each
	 * with a label, then the refresh, start and stop buttons.
	 */
	private View createContentView() {
		LinearLayout contentContainer = new LinearLayout(getContext());
		contentContainer.setOrientation(LinearLayout.HORIZONTAL);
		contentContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		int lTopBottomPadding = AOverlayUtil.getDP10();
		contentContainer.setPadding(AOverlayUtil.DpToPx(15), lTopBottomPadding,
				AOverlayUtil.DpToPx(15), lTopBottomPadding);
		contentContainer.setFocusable(true);
		contentContainer.setFocusableInTouchMode(true);

		// add close button
		addImageButton(contentContainer, BTN_ID_CLOSE, BTN_IMAGE_CLOSE,
				false, true);

		// add label
		TextView labelView = createLabelView("realtime.dlg.period.label");
		LinearLayout.LayoutParams labelViewParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		labelViewParam.leftMargin = AOverlayUtil.getDP10();
		labelView.setLayoutParams(labelViewParam);
		contentContainer.addView(labelView);

		addTimeEditTextWithLabel(contentContainer, BTN_ID_HOUR, BTN_LABEL_HOUR);
		addTimeEditTextWithLabel(contentContainer, BTN_ID_MIN, BTN_LABEL_MIN);
		addTimeEditTextWithLabel(contentContainer, BTN_ID_SEC, BTN_LABEL_SEC);
		addImageButton(contentContainer, BTN_ID_REFRESH, BTN_IMAGE_REFRESH,
				true, false);
		addImageButton(contentContainer, BTN_ID_START, BTN_IMAGE_START, true,
				false);
		addImageButton(contentContainer, BTN_ID_STOP, BTN_IMAGE_STOP, true,
				false);

		return contentContainer;
	}

	private ImageButton createImageButton(int aId, String aImagePath) {
		return AOverlayUtil.createImageButton(getContext(), aId, aImagePath,
				IMAGEBUTTON_ENABLE_ALPHA, mOnButtonClickListener);
	}

	private TextView createLabelView(String aLabel) {
		TextView labelView = new TextView(getContext());
		// aLabel is a resource key, and the shown text is whatever OZAndroidResource returns for
		// it.
		labelView.setText(OZAndroidResource.getResource(aLabel));
		labelView.setTextColor(Color.BLACK);

		return labelView;
	}

	private EditText createTimeEditText() {
		EditText timeEditText = new EditText(getContext());
		timeEditText.setSingleLine();
		timeEditText.setTextColor(Color.BLACK);
		// Number input limits the keyboard to digits, and each field starts at "0" so an untouched
		// field reads back as 0.
		timeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		timeEditText.setText("0");
		timeEditText.setGravity(Gravity.CENTER);
		timeEditText.setPadding(AOverlayUtil.getDP5(), AOverlayUtil.getDP5(),
				AOverlayUtil.getDP5(), AOverlayUtil.getDP5());
		timeEditText.setBackgroundDrawable(null);
		return timeEditText;
	}

	/**
	 * Parses the field text as an int; any failure falls back to 0, so "" gives 0, "90" gives 90
	 * and a value too large for an int also gives 0.
	 */
	private int getEditTextInt(int aEditTextId) {
		int result = 0;
		EditText timeEditText = getView().findViewById(aEditTextId);
		String valueStr = timeEditText.getText().toString();
		try {
		result = Integer.valueOf(valueStr);
		} catch(Exception e){}
		return result;
	}

	/**
	 * Hides the soft keyboard through the window token of each time field, so it closes whichever
	 * field opened it.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		IBinder hourBinder = getView().findViewById(BTN_ID_HOUR)
				.getWindowToken();
		IBinder minBinder = getView().findViewById(BTN_ID_MIN)
				.getWindowToken();
		IBinder secBinder = getView().findViewById(BTN_ID_SEC)
				.getWindowToken();
		imm.hideSoftInputFromWindow(hourBinder, 0);
		imm.hideSoftInputFromWindow(minBinder, 0);
		imm.hideSoftInputFromWindow(secBinder, 0);
	}

	private void initView() {

		mView = new LinearLayout(getContext());
		mView.setOrientation(LinearLayout.VERTICAL);
		mView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// consume touches so they don't reach the views below
		mView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// Horizontal scrolling lets the row stay reachable when it is wider than the screen.
		HorizontalScrollView lContentContainer = new HorizontalScrollView(getContext());
		lContentContainer.addView(createContentView(), new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		lContentContainer.setBackgroundColor(Color.argb(255, 217, 217, 217));

		// The scroll row takes all remaining height through weight 1.0, and a separator view is
		// appended below it.
		mView.addView(lContentContainer, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		OZUtilView.addComponentSeperaterView(getContext(), mView);
		// Starts hidden with GONE, the same visibility the constructor sets for hiding.
		mView.setVisibility(View.GONE);
	}

	/**
	 * Writes the value as decimal text, which getEditTextInt parses back unchanged.
	 */
	private void setEditTextInt(int aEditTextId, int aValue) {
		EditText timeEditText = getView()
				.findViewById(aEditTextId);
		timeEditText.setText(String.valueOf(aValue));
	}

	/**
	 * Places the overlay full-size in the layout that aOverlayLayout returns for 21120; the cast
	 * requires that layout to be a FrameLayout.
	 */
	protected void addToOverlayView(OverlayLayout aOverlayLayout, View aView) {
		FrameLayout uiLayout = (FrameLayout) aOverlayLayout
				.findLayout(21120);
		uiLayout.addView(aView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public boolean allowRefresh() {
		return mAllowRefresh;
	}

	public int getHour() {
		return getEditTextInt(BTN_ID_HOUR);
	}

	public int getMin() {
		return getEditTextInt(BTN_ID_MIN);
	}

	public int getSec() {
		return getEditTextInt(BTN_ID_SEC);
	}

	@Override
	protected View getView() {
		return mView;
	}

	@Override
	public void hide() {
		// The keyboard is closed as well, so it does not stay open after the toolbar hides.
		super.hide();
		hideKeyboard();
	}

	public boolean isStart() {
		return mIsStart;
	}

	public void setAllowRefresh(boolean aAllow) {
		// Only a real change requests an update, so repeating the same value does not trigger
		// redundant view refreshes.
		if (mAllowRefresh != aAllow) {
			mAllowRefresh = aAllow;
			requestNeedUpdateView();
		}
	}

	public void setHour(int aHour) {
		setEditTextInt(BTN_ID_HOUR, aHour);
	}

	public void setIsStart(boolean aIsStart) {
		if (mIsStart != aIsStart) {
			mIsStart = aIsStart;
			requestNeedUpdateView();
		}
	}

	public void setMin(int aMin) {
		setEditTextInt(BTN_ID_MIN, aMin);
	}

	public void setSec(int aSec) {
		setEditTextInt(BTN_ID_SEC, aSec);
	}

	/**
	 * Start and stop are always opposite: while started, start is disabled at alpha 100 and stop
	 * is enabled at 220. Refresh is enabled only when allowed and stopped. For example,
	 * allowRefresh false and isStart false gives start enabled, stop disabled and refresh
	 * disabled.
	 */
	@Override
	protected void updateView() {
		View startBtn = getView().findViewById(BTN_ID_START);
		View stopBtn = getView().findViewById(BTN_ID_STOP);
		View refreshBtn = getView().findViewById(BTN_ID_REFRESH);
		boolean isStart = isStart();
		boolean allowRefresh = allowRefresh();

		startBtn.setEnabled(!isStart);
		AOverlayUtil.setDrawableAlpha(((ImageButton) startBtn).getDrawable(),
				isStart ? IMAGEBUTTON_DISABLE_ALPHA : IMAGEBUTTON_ENABLE_ALPHA);

		stopBtn.setEnabled(isStart);
		AOverlayUtil.setDrawableAlpha(((ImageButton) stopBtn).getDrawable(),
				isStart ? IMAGEBUTTON_ENABLE_ALPHA : IMAGEBUTTON_DISABLE_ALPHA);

		refreshBtn.setEnabled(allowRefresh && !isStart);
		AOverlayUtil.setDrawableAlpha(((ImageButton) refreshBtn).getDrawable(),
				(!allowRefresh || isStart) ? IMAGEBUTTON_DISABLE_ALPHA : IMAGEBUTTON_ENABLE_ALPHA);
	}
}
