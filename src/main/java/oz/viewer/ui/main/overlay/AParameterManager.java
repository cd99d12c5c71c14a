/*
 * Builds and runs a parameter toolbar overlay: a grey bar holding a close button, a horizontally
 * scrolling row of parameter entries and a find button. Each add method appends an entry to
 * mDatas, calls requestNeedUpdateView, and posts a request to show the toolbar area. updateView
 * attaches entries that have no parent yet and enables or disables them to match the find-button
 * flag. clear and hide dismiss the soft keyboard for text boxes, and hide reports the close to the
 * native controller.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import oz.viewer.ui.dlg.OZUtilView;

public class AParameterManager extends UserCloseAbleOZOverlayView{
	private static final int BTN_ID_CLOSE = 1;
	private static final int BTN_ID_FIND = 2;
	private static final String BTN_IMAGE_CLOSE = "resource/toolbar_close@2x.png";
	private static final String BTN_IMAGE_FIND = "resource/toolbar_find@2x.png";
	private boolean mIsEnableFindButton;
	private LinearLayout mContentArea;
	LinearLayout mView;
	ArrayList mDatas;
	private ParameterOnClickListener mOnClickListener;
	
	public AParameterManager(OverlayLayout overlayLayout) {
		// The same 4 is passed to showToolbarArea in initShow.
		super(overlayLayout, 4);
		mIsEnableFindButton = true;
		setHideVisibility(View.GONE);
		mDatas = new ArrayList();
		mOnClickListener = new ParameterOnClickListener(this);
		// initView must run before updateView, because updateView looks up the find button by id
		// inside mView.
		initView();
		updateView();
		
	}

	private void addButton(ViewGroup viewGroup, int id, String image, float scale, boolean leftMargin,
			boolean rightMargin) {
		LinearLayout parentLayout = new LinearLayout(getContext());
		parentLayout.setOrientation(LinearLayout.HORIZONTAL);
		parentLayout.setGravity(Gravity.CENTER_VERTICAL);
		ImageButton imgview = AOverlayUtil.createImageButton(getContext(), id, image, 255,
				this.mOnClickListener);
		imgview.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		AOverlayUtil.setImageButtonSize(imgview, scale);
		parentLayout.addView(imgview);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The close button asks only for a right margin and the find button only for a left one,
		// so each gets a DP10 gap on the side facing the content area.
		if (leftMargin) {
			param.leftMargin = AOverlayUtil.getDP10();
		}
		if (rightMargin) {
			param.rightMargin = AOverlayUtil.getDP10();
		}
		viewGroup.addView(parentLayout, param);
	}

	private void addCloseButton(ViewGroup overlayLayout) {
		addButton(overlayLayout, BTN_ID_CLOSE, BTN_IMAGE_CLOSE, 0.80f, false,
				true);
	}

	private void addContentLayout(ViewGroup overlayLayout) {
		HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
		mContentArea = new LinearLayout(getContext());
		
		mContentArea.setFocusable(true);
		mContentArea.setFocusableInTouchMode(true);
		mContentArea.setPadding(AOverlayUtil.getDP10(), 0, AOverlayUtil.getDP10(), 0);
		scrollView.addView(mContentArea, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
		// Zero width with weight 1.0 makes the scroll view take all the space left between the two
		// buttons.
		overlayLayout.addView(scrollView, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
	}

	
	private void addFindButton(ViewGroup overlayLayout) {
		addButton(overlayLayout, BTN_ID_FIND, BTN_IMAGE_FIND, 0.80f, true,
				false);
	}
	
	final void hideKeyboard(){		
		InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only text box entries are checked, and each one's focus view supplies the window token
		// passed to hideSoftInputFromWindow.
		for (int i = 0; i < mDatas.size(); i++) 
			if (((ParameterData) mDatas.get(i)).getType() == ParameterData.TYPE_TEXTBOX)
				manager.hideSoftInputFromWindow(((ParameterData) mDatas.get(i)).getFocusView().getWindowToken(), 0);	
	}
	
	private void initShow(){
		// Posted to mView's queue, so the check runs later on the UI thread, and only once at
		// least one entry exists; each add posts its own runnable.
		mView.post(new Runnable() {
			
			@Override
			public void run() {
				if (mDatas!= null && mDatas.size() > 0 && mView != null){
						getOZParent().getScreenToolController().showToolbarArea(4);
				}
				
			}
		});
	}

	private void initView() {
		mView = new LinearLayout(getContext());
		mView.setBackgroundColor(Color.argb(0xFF, 217, 217, 217));
		mView.setOrientation(LinearLayout.VERTICAL);
		// Returning true consumes every touch that reaches the bar's background, so the event is
		// not dispatched further.
		mView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		LinearLayout parentSubView = new LinearLayout(getContext());
		parentSubView.setOrientation(LinearLayout.HORIZONTAL);
		parentSubView.setPadding(AOverlayUtil.DpToPx(15), 0, AOverlayUtil.DpToPx(15), 0);
		addCloseButton(parentSubView);
		addContentLayout(parentSubView);
		addFindButton(parentSubView);
		mView.addView(parentSubView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));	
		OZUtilView.addComponentSeperaterView(getContext(), mView);
		// The bar starts hidden; initShow asks the screen tool controller to show its area once
		// entries exist.
		mView.setVisibility(View.GONE);
	}

	private void setEnableChildView(ViewGroup viewParent, boolean isEnable){
		int totalCount = viewParent.getChildCount();
		for (int i = 0; i < totalCount; i++){
			View currentView = viewParent.getChildAt(i);
			// Views whose id equals either button id keep their state, but every ViewGroup is
			// still walked recursively, so nested title and input views are toggled too.
			if (currentView.getId() != BTN_ID_CLOSE && currentView.getId() != BTN_ID_FIND){
				currentView.setClickable(isEnable);
				currentView.setEnabled(isEnable);
				currentView.setFocusable(isEnable);
			}
			
			if (currentView instanceof ViewGroup)
				setEnableChildView((ViewGroup) currentView, isEnable);
		}
	}
	
	public void addCommboBoxData(String mTitle, String mKey, String items, String values, int mWidth, String selection){
		ParameterComboBoxData data = new ParameterComboBoxData(this,mTitle, mKey, items,
				values, mWidth, selection);		
		// Entries are kept in call order, which becomes their left-to-right order when updateView
		// attaches them.
		mDatas.add(data);
		requestNeedUpdateView();
		initShow();
	}

	public void addTextBoxData(String mTitle, String mKey,
			String text, int mWidth) {
		ParameterTextBoxData data = new ParameterTextBoxData(this,mTitle, mKey, text, mWidth);
		mDatas.add(data);
		requestNeedUpdateView();
		initShow();
	}
	
	@Override
	protected void addToOverlayView(OverlayLayout overlayLayout, View child) {
		// The toolbar fills the FrameLayout that the overlay layout returns for this id.
		FrameLayout subView = (FrameLayout) overlayLayout.findLayout(21120);
		subView.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public void clear(){
		// This runs while the entries are still listed and attached, since hideKeyboard walks
		// mDatas for window tokens; the call inside hide finds the list empty.
		hideKeyboard();
		// Only attached views are detached; clearing the list afterwards keeps a later updateView
		// from re-adding them.
		for (int i = 0; i < mDatas.size(); i++)
				if (((ParameterData) mDatas.get(i)).getView().getParent() != null)
						((ParameterData) mDatas.get(i)).removeFromParent();
		mDatas.clear();
		// hide notifies the native side that the toolbar closed; the keyboard was released above.
		hide();
	}
	
	@Override
	protected View getView() {
		return mView;
	}
	
	@Override
	public void hide() {
		super.hide();
		hideKeyboard();
		// The native side is notified on every hide, including the one that clear triggers.
		getNativeController().parameterToolbarClose();
	}
	
	public boolean isFindButtonEnable() {
		return mIsEnableFindButton;
	}

	public void setFindButtonEnable(boolean isEnable) {
		// Only a real change schedules a view update.
		if (mIsEnableFindButton != isEnable) {
			mIsEnableFindButton = isEnable;
			requestNeedUpdateView();
		}
	}
	
	@Override
	protected void updateView() {
		ImageView btnFind = getView().findViewById(BTN_ID_FIND);
		btnFind.setEnabled(isFindButtonEnable());
		// With the int overload, 255 is fully opaque and 128 is about half transparent.
		btnFind.setAlpha(isFindButtonEnable() ? 255 : 128);
		for (int i = 0; i < mDatas.size(); i++){
			View currentView = ((ParameterData) mDatas.get(i)).getView();
			// Entries that already have a parent are skipped, so repeated updateView calls never
			// add the same view twice.
			if (currentView.getParent() == null){				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						 LinearLayout.LayoutParams.MATCH_PARENT);
				// the first item cancels out its own left padding
				if (mContentArea.getChildCount() == 0)
					params.leftMargin = -AOverlayUtil.getDP20();
				mContentArea.addView(currentView, params);
			}
		}
		// Entries are editable only while the find button is enabled.
		setEnableChildView(mContentArea, isFindButtonEnable());
	}
}
