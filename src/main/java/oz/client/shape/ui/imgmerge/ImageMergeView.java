/*
 * Builds an image edit or merge screen entirely in code, as a FrameLayout that holds one vertical
 * root LinearLayout. create() adds four sections in a fixed order: a top bar with cancel, title
 * and done, a bar of three layout icons, a content area of two nested ImageMergeFrameLayouts, and
 * a bottom bar of four icons with labels. Both constructors must set the size, view type and
 * orientation before create() runs, because the builder methods read those fields. Icons are read
 * from the "resource/" assets folder and wrapped in StateListDrawables, so the image shown follows
 * the view's pressed, focused, selected or disabled state. Each section gets one of the fixed
 * integer IDs declared below.
 */
package oz.client.shape.ui.imgmerge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.viewer.ui.df.DFUtils;

public class ImageMergeView extends FrameLayout {
	
	// ID DEFINE
	public static final int IMV_ID_ROOT_LAYOUT = 0;
	/**
	 * The layout IDs run from 0 to 18 and are set with setId, so each built view can be found
	 * again by these numbers.
	 */
	public static final int IMV_ID_LINEAR_LAYOUT = 1;
	public static final int IMV_ID_TOPBAR_LAYOUT = 2;
	public static final int IMV_ID_TOPBAR_CANCEL = 3;
	public static final int IMV_ID_TOPBAR_COMPLETE = 4;
	public static final int IMV_ID_TOPBAR_TITLE = 5;
	public static final int IMV_ID_DIVISION_LAYOUT = 6;
	public static final int IMV_ID_DIVISION_1 = 7;
	public static final int IMV_ID_DIVISION_2 = 8;
	public static final int IMV_ID_DIVISION_4 = 9;
	public static final int IMV_ID_CONTENT_LAYOUT = 10;
	public static final int IMV_ID_CONTENT_BACKGROUND_FRAMELAYOUT = 11;
	public static final int IMV_ID_CONTENT_ITEM_LAYOUT_CONTENT_FRAMELAYOUT = 12;
	public static final int IMV_ID_CONTENT_ITEM_LAYOUT_PAPER_LINEARLAYOUT = 13;
	public static final int IMV_ID_BOTTOMBAR_LAYOUT = 14;
	public static final int IMV_ID_BOTTOMBAR_ROTATE_CLOCKWISE = 15;
	public static final int IMV_ID_BOTTOMBAR_ASPECT_FIT = 16;
	public static final int IMV_ID_BOTTOMBAR_ASPECT_FILL = 17;
	public static final int IMV_ID_BOTTOMBAR_CLEAR = 18;
	/**
	 * The division icon IDs, in the order the icons appear in the division bar: one, two, then
	 * four parts.
	 */
	public static final int [] DIVISION_LIST = {IMV_ID_DIVISION_1,IMV_ID_DIVISION_2,IMV_ID_DIVISION_4};
	/**
	 * The four bottom-bar container IDs. This array lists fit before fill, but CreateBottonBar
	 * adds fill before fit, so a position in this array is not the button's position on screen.
	 */
	public static final int [] BOTTOM_BUTTON_LIST = {IMV_ID_BOTTOMBAR_ROTATE_CLOCKWISE, IMV_ID_BOTTOMBAR_ASPECT_FIT, 
				IMV_ID_BOTTOMBAR_ASPECT_FILL, IMV_ID_BOTTOMBAR_CLEAR};
	
	/**
	 * Content image view IDs start above 1000, which keeps them apart from the 0 to 18 layout IDs.
	 */
	public static final int IMV_ID_CONTENT_IMAGE_VIEW_1 = 1000+1;
	public static final int IMV_ID_CONTENT_IMAGE_VIEW_2 = 1000+2;
	public static final int IMV_ID_CONTENT_IMAGE_VIEW_3 = 1000+3;
	public static final int IMV_ID_CONTENT_IMAGE_VIEW_4 = 1000+4;
	
	// DP or SP DEFINE
	public static final int DP_TOPBAR_HEIGHT = 40;
	/**
	 * Values named DP_ are converted to pixels with DFUtils.toDP where they are used. Values named
	 * SP_ are passed straight to setTextSize with COMPLEX_UNIT_SP.
	 */
	public static final int DP_MARGIN_TOPBAR_LR = 20;
	public static final int SP_TEXTSIZE_TOPBAR_TITLE = 18;
	public static final int SP_TEXTSIZE_TOPBAR_CANCELNCOMPLETE = 18;
	public static final int DP_PADDING_TOPTOOLBAR_TB = 3;
	public static final int DP_DIVISION_HEIGHT = 60;
	public static final int DP_VIEWSIZE_DIVISIONBAR_IV = 45;
	public static final int DP_MARGIN_DIVISION_IV_TB = 10;
	public static final int DP_MARGIN_DIVISION_IV_LR = 10;
	public static final int DP_MARGIN_CONTENT_BASE_FRAMELAYOUT_LTRB = 10;
	public static final int DP_VIEWSIZE_BOTTOMBAR_IV = 60;
	public static final int DP_MARGIN_BOTTOMBAR_IV_TB = 10;
	public static final int DP_MARGIN_BOTTOMBAR_IV_LR = 15;
	public static final int DP_BOTTOMBAR_HEIGHT = 100;
	public static final int DP_MARGIN_CONTENT_IMF_TOPNBOTTOM = 10;
	public static final int DP_MARGIN_CONTENT_IMF_LEFTNRIGHT = 10;
	public static final int SP_TEXTSIZE_DIALOG_ITEM = 20;
	public static final int DP_VIEWSIZE_DIALOG_ITEM_WIDTH = 130;
	public static final int DP_VIEWSIZE_DIALOG_ITEM_HEIGHT = 60;

	
	private Context mContext;
	/**
	 * mWidth and mHeight are read only to work out mIsVertical.
	 */
	private int mWidth;
	private int mHeight;
	private int mViewType;
	/**
	 * True only when the width is strictly less than the height. It chooses which two-part icon
	 * the division bar shows.
	 */
	private boolean mIsVertical;
	/**
	 * Set only by the template-list constructor and left null by the other one.
	 */
	private int[] mTempleteList;
	
	/**
	 * The vertical container that stacks the four sections. Each builder method appends to it, so
	 * it must exist before any of them runs.
	 */
	LinearLayout mRootLinearLayout;
	
	@SuppressLint("NewApi")
	public ImageMergeView(Context context, int fWidth, int fHeight, int viewType, int templateIndex, Bitmap bitmap) {
		super(context);
		mContext = context;
		mWidth = fWidth;
		mHeight = fHeight;
		mViewType = viewType;
		
		// For example, 1080x1920 gives true, while 1920x1080 and a square 1000x1000 both give
		// false.
		mIsVertical = mWidth < mHeight ;
		
		// Must stay last, because createTopBar reads mViewType and createDivisionBar reads
		// mIsVertical.
		create();
	}
	
	@SuppressLint("NewApi")
	public ImageMergeView(Context context, int fWidth, int fHeight, int viewType, int[] templateList) {
		super(context);
		mContext = context;
		mWidth = fWidth;
		mHeight = fHeight;
		mViewType = viewType;
		mTempleteList = templateList;
		
		mIsVertical = mWidth < mHeight ;
		
		create();
	}
	
	private void create() {
		// Cyan shows only where the gray root layout does not cover this frame.
		setBackgroundColor(Color.CYAN);

		mRootLinearLayout = new LinearLayout(mContext);
		// ID 0 goes on this frame itself, and ID 1 goes on the inner root LinearLayout.
		setId(IMV_ID_ROOT_LAYOUT);
		mRootLinearLayout.setId(IMV_ID_LINEAR_LAYOUT);
		mRootLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mRootLinearLayout.setBackgroundColor(Color.GRAY);
		addView(mRootLinearLayout);
		
		// Call order sets the top-to-bottom stacking. The content area, added third, has weight 1,
		// so it takes whatever height the other three sections leave.
		createTopBar();
		
		createDivisionBar();
		
		createContentView();
		
		CreateBottonBar();
	}

	
	/**
	 * CreateTopBar
	 */
	private void createTopBar() {
		// Only the left and right text margins are converted from dp. The text sizes are applied
		// later as sp units.
		int tv_margin_lr = DFUtils.toDP(getContext(),DP_MARGIN_TOPBAR_LR);
		DFUtils.toSP(getContext(), SP_TEXTSIZE_TOPBAR_TITLE);
		DFUtils.toSP(getContext(), SP_TEXTSIZE_TOPBAR_CANCELNCOMPLETE);
		
		// Top Bar
		LinearLayout tbLayout = new LinearLayout(mContext);
		tbLayout.setId(IMV_ID_TOPBAR_LAYOUT);
		tbLayout.setOrientation(LinearLayout.HORIZONTAL);
		tbLayout.setBackgroundColor(Color.rgb(255, 255, 255));
		tbLayout.setGravity(Gravity.CENTER);
		
		TextView cancelView = new TextView(mContext);
		cancelView.setId(IMV_ID_TOPBAR_CANCEL);
		cancelView.setText(OZAndroidResource.getResource("image.edit.cancel"));
		cancelView.setTextColor(Color.BLACK);
		cancelView.setBackgroundColor(Color.TRANSPARENT);
		cancelView.setGravity(Gravity.CENTER);
		cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP,SP_TEXTSIZE_TOPBAR_CANCELNCOMPLETE);
		
		TextView titleView = new TextView(mContext);
		titleView.setId(IMV_ID_TOPBAR_TITLE);
		// mViewType 0 shows the edit title and 1 shows the merge title. Any other value leaves the
		// title text empty.
		if(mViewType == 0) // edit
			titleView.setText(OZAndroidResource.getResource("open.dlg.btn.edit"));
		else if(mViewType == 1)
			titleView.setText(OZAndroidResource.getResource("image.merge.title"));
		titleView.setTextColor(Color.BLACK);
		titleView.setBackgroundColor(Color.TRANSPARENT);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,SP_TEXTSIZE_TOPBAR_TITLE);
		
		TextView completeView = new TextView(mContext);
		// The done label gets no setTextColor call, so it keeps the TextView default colour,
		// unlike cancel and title.
		completeView.setId(IMV_ID_TOPBAR_COMPLETE);
		completeView.setText(OZAndroidResource.getResource("image.edit.done"));
		completeView.setBackgroundColor(Color.TRANSPARENT);
		completeView.setGravity(Gravity.CENTER);
		completeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,SP_TEXTSIZE_TOPBAR_CANCELNCOMPLETE);
		
		// This vertical title margin of 15 is a pixel count and is not passed through
		// DFUtils.toDP.
		final int margin = 15;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(tv_margin_lr, 0, 0, 0); //왼쪽만 margin 부여함.
		// Width 0 with weight 1 lets the title take all the width left between cancel and done,
		// which keeps the title centered between them.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.f);
		lp2.setMargins(0, margin, 0, margin); //위아래 margin 부여.
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp3.setMargins(0, 0, tv_margin_lr, 0); //오른쪽만 margin 부여.
				
		tbLayout.addView(cancelView, lp);
		tbLayout.addView(titleView, lp2);
		tbLayout.addView(completeView, lp3);
		// The top bar's height wraps its tallest child, which is the title plus its two vertical
		// margins.
		mRootLinearLayout.addView(tbLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * CreateContentView
	 * 
	 */
	private void createContentView(){
		LinearLayout contentLayout = new LinearLayout(mContext);
		contentLayout.setId(IMV_ID_CONTENT_LAYOUT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.LTGRAY);
		contentLayout.setGravity(Gravity.CENTER);
		
		// 이미지 뷰 선반
		ImageMergeFrameLayout contentBaseFrameLayout = new ImageMergeFrameLayout(mContext);
		// The outer frame fills the content layout. The inner frame created below is where the
		// image views are placed.
		contentBaseFrameLayout.setId(IMV_ID_CONTENT_BACKGROUND_FRAMELAYOUT);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		// 이미지 뷰가 추가될 frame
		final ImageMergeFrameLayout imvContentLayout = new ImageMergeFrameLayout(getContext());
		imvContentLayout.setId(IMV_ID_CONTENT_ITEM_LAYOUT_CONTENT_FRAMELAYOUT);
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The inner frame fills the outer frame completely.
		contentBaseFrameLayout.addView(imvContentLayout, lp2);
		
		contentLayout.addView(contentBaseFrameLayout, lp);
		// Height 0 with weight 1 stretches the content area to fill the height left after the
		// fixed 60dp division bar and the two wrap-content bars.
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.f);
		mRootLinearLayout.addView(contentLayout, lp3);
	}
	
	private void createDivisionBar(){
		// 합쳐서 공통으로 쓰일수 있으려나..?
		int DP_margin_division_bar_bottom_left_right = DFUtils.toDP(mContext,DP_MARGIN_DIVISION_IV_TB);
		final int division_bar_item_size = DFUtils.toDP(mContext,DP_VIEWSIZE_DIVISIONBAR_IV);
		int DP_DivideImageview_Padding_Y_3 = DFUtils.toDP(mContext,DP_PADDING_TOPTOOLBAR_TB);
		// The icon height cap is the converted 60dp minus the converted 3dp. For example, if toDP
		// returns 120 and 6, each icon is capped at 114 pixels.
		final int division_iv_maxsizex = DFUtils.toDP(mContext,DP_VIEWSIZE_BOTTOMBAR_IV) - DP_DivideImageview_Padding_Y_3;
		
		// Division Bar
		LinearLayout divisionBarLayout = new LinearLayout(mContext);
		divisionBarLayout.setId(IMV_ID_DIVISION_LAYOUT);
		divisionBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		divisionBarLayout.setBackgroundColor(Color.LTGRAY);
		// Bottom gravity keeps the inner icon row, which is only division_iv_maxsizex high, at the
		// bottom of the 60dp bar.
		divisionBarLayout.setGravity(Gravity.BOTTOM);

		LinearLayout dimentionLayer = new LinearLayout(mContext);
		dimentionLayer.setOrientation(LinearLayout.HORIZONTAL);
		dimentionLayer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		
		ImageView div1ImageView = new ImageView(mContext);
		div1ImageView.setId(IMV_ID_DIVISION_1);
		div1ImageView.setMinimumWidth(division_bar_item_size);
		div1ImageView.setMinimumHeight(division_bar_item_size);
		div1ImageView.setMaxWidth(division_iv_maxsizex); // 60dp 이내..
		div1ImageView.setMaxHeight(division_iv_maxsizex); // 60dp 이내..
		div1ImageView.setBackground(getImageSelectorDrawable(mContext,"icon_1_enable.png","icon_1_disable.png"));
		
		ImageView div2ImageView = new ImageView(mContext);
		div2ImageView.setId(IMV_ID_DIVISION_2);
		div2ImageView.setMinimumWidth(division_bar_item_size);
		div2ImageView.setMinimumHeight(division_bar_item_size);
		div2ImageView.setMaxWidth(division_iv_maxsizex);
		div2ImageView.setMaxHeight(division_iv_maxsizex);
		// Portrait screens get the "hori" two-part icon and landscape or square screens get the
		// "vert" one.
		if(mIsVertical) {
			div2ImageView.setBackground(getImageSelectorDrawable(mContext,"icon_2_hori_enable.png","icon_2_hori_disable.png"));
		} else {
			// mIsHorizontal
			div2ImageView.setBackground(getImageSelectorDrawable(mContext,"icon_2_vert_enable.png","icon_2_vert_disable.png"));
		}
		
		ImageView div4ImageView = new ImageView(mContext);
		div4ImageView.setId(IMV_ID_DIVISION_4);
		div4ImageView.setMinimumWidth(division_bar_item_size);
		div4ImageView.setMinimumHeight(division_bar_item_size);
		div4ImageView.setMaxWidth(division_iv_maxsizex);
		div4ImageView.setMaxHeight(division_iv_maxsizex);
		div4ImageView.setBackground(getImageSelectorDrawable(mContext,"icon_4_enable.png","icon_4_disable.png"));
		
		// All three icons use the same left and right margins with no top or bottom margin, and
		// the row's CENTER_HORIZONTAL gravity centers the group.
		dimentionLayer.addView(div1ImageView, getIconLayoutParam(DP_margin_division_bar_bottom_left_right,0,DP_margin_division_bar_bottom_left_right,0));
		dimentionLayer.addView(div2ImageView, getIconLayoutParam(DP_margin_division_bar_bottom_left_right,0,DP_margin_division_bar_bottom_left_right,0));
		dimentionLayer.addView(div4ImageView, getIconLayoutParam(DP_margin_division_bar_bottom_left_right,0,DP_margin_division_bar_bottom_left_right,0));
		divisionBarLayout.addView(dimentionLayer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, division_iv_maxsizex));
		
		// add divisionLayout to RootLinearLayout
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DFUtils.toDP(mContext,DP_DIVISION_HEIGHT));
		// Unlike the other bars, the division bar has a fixed height of DP_DIVISION_HEIGHT
		// converted to pixels.
		mRootLinearLayout.addView(divisionBarLayout, lp);
	}
	
	private void CreateBottonBar(){
		int DP_Bottom_BarItem_Inset_X_15 = DFUtils.toDP(mContext,DP_MARGIN_BOTTOMBAR_IV_LR);
		int DP_Bottom_BarItem_Inset_Y_10 = DFUtils.toDP(mContext,DP_MARGIN_BOTTOMBAR_IV_TB);
		int DP_ImageView_Size = DFUtils.toDP(mContext,DP_VIEWSIZE_BOTTOMBAR_IV);
		
		// Bottom Bar
		LinearLayout bottomLayout = new LinearLayout(mContext);
		bottomLayout.setId(IMV_ID_BOTTOMBAR_LAYOUT);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setBackgroundColor(Color.WHITE);
		// CENTER on the outer bar keeps the wrap-content icon row centered rather than pushed to
		// the bottom edge.
		bottomLayout.setGravity(Gravity.CENTER); // center로 해야 dimentionLayout 이 바텀에 안붙음. BOTTON은 부모중심에서 바닥으로..
		
		LinearLayout rotateLinearLayout = new LinearLayout(mContext);
		rotateLinearLayout.setOrientation(LinearLayout.VERTICAL);
		ImageView rotate2ImageView = new ImageView(mContext);
		// Each bottom-bar ID goes on the vertical container of icon plus label, not on the
		// ImageView. A lookup by these IDs therefore returns the container.
		rotateLinearLayout.setId(IMV_ID_BOTTOMBAR_ROTATE_CLOCKWISE);
		rotate2ImageView.setMinimumWidth(DP_ImageView_Size);
		rotate2ImageView.setMinimumHeight(DP_ImageView_Size);
		// The single-asset selector shows the icon as it is normally, and a gray-tinted copy when
		// pressed, focused or disabled.
		rotate2ImageView.setImageDrawable(getImageSelectorDrawable(mContext,"icon_rotate_enable@2x.png"));
		rotateLinearLayout.addView(rotate2ImageView);
		TextView rotateTextView = new TextView(mContext);
		rotateTextView.setText(OZAndroidResource.getResource("image.edit.rotate")); // ROTATE
		rotateTextView.setTextColor(Color.BLACK);
		rotateTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		rotateLinearLayout.addView(rotateTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout aspectFillLinearLayout = new LinearLayout(mContext);
		aspectFillLinearLayout.setOrientation(LinearLayout.VERTICAL);
		ImageView aspectFillImageView = new ImageView(mContext);
		aspectFillLinearLayout.setId(IMV_ID_BOTTOMBAR_ASPECT_FILL);
		aspectFillImageView.setMinimumWidth(DP_ImageView_Size);
		aspectFillImageView.setMinimumHeight(DP_ImageView_Size);
		aspectFillImageView.setImageDrawable(getImageSelectorDrawable(mContext,"icon_aspectfill_enable@2x.png"));
		aspectFillLinearLayout.addView(aspectFillImageView);
		TextView aspectFillTextView = new TextView(mContext);
		aspectFillTextView.setText(OZAndroidResource.getResource("image.edit.fill"));
		aspectFillTextView.setTextColor(Color.BLACK);
		aspectFillTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		aspectFillLinearLayout.addView(aspectFillTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		LinearLayout aspectFitLinearLayout = new LinearLayout(mContext);
		aspectFitLinearLayout.setOrientation(LinearLayout.VERTICAL);
		ImageView aspectFitImageView = new ImageView(mContext);
		aspectFitLinearLayout.setId(IMV_ID_BOTTOMBAR_ASPECT_FIT);
		aspectFitImageView.setMinimumWidth(DP_ImageView_Size);
		aspectFitImageView.setMinimumHeight(DP_ImageView_Size);
		aspectFitImageView.setImageDrawable(getImageSelectorDrawable(mContext,"icon_aspectfit_enable@2x.png"));
		aspectFitLinearLayout.addView(aspectFitImageView);
		TextView aspectFitTextView = new TextView(mContext);
		aspectFitTextView.setText(OZAndroidResource.getResource("image.edit.fit"));
		aspectFitTextView.setTextColor(Color.BLACK);
		aspectFitTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		aspectFitLinearLayout.addView(aspectFitTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout clearLinearLayout = new LinearLayout(mContext);
		clearLinearLayout.setOrientation(LinearLayout.VERTICAL);
		ImageView clearImageView = new ImageView(mContext);
		clearLinearLayout.setId(IMV_ID_BOTTOMBAR_CLEAR);
		clearImageView.setMinimumWidth(DP_ImageView_Size);
		clearImageView.setMinimumHeight(DP_ImageView_Size);
		clearImageView.setImageDrawable(getImageSelectorDrawable(mContext,"icon_remove_enable@2x.png"));
		clearLinearLayout.addView(clearImageView);
		TextView clearTextView = new TextView(mContext);
		clearTextView.setText(OZAndroidResource.getResource("image.edit.delete"));
		clearTextView.setTextColor(Color.BLACK);
		clearTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		clearLinearLayout.addView(clearTextView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		LinearLayout dimentionLayer = new LinearLayout(mContext);
		// Each button wraps its content, and weight 1 shares any spare row width equally among the
		// four. The row has the default horizontal orientation, so the buttons sit side by side,
		// each with 15dp side and 10dp vertical insets.
		dimentionLayer.addView(rotateLinearLayout, getIconLayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,DP_Bottom_BarItem_Inset_X_15,DP_Bottom_BarItem_Inset_Y_10,DP_Bottom_BarItem_Inset_X_15,DP_Bottom_BarItem_Inset_Y_10,1));
		dimentionLayer.addView(aspectFillLinearLayout, getIconLayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,DP_Bottom_BarItem_Inset_X_15,DP_Bottom_BarItem_Inset_Y_10,DP_Bottom_BarItem_Inset_X_15,DP_Bottom_BarItem_Inset_Y_10,1));
		dimentionLayer.addView(aspectFitLinearLayout, getIconLayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,DP_Bottom_BarItem_Inset_X_15,DP_Bottom_BarItem_Inset_Y_10,DP_Bottom_BarItem_Inset_X_15,DP_Bottom_BarItem_Inset_Y_10,1));
		dimentionLayer.addView(clearLinearLayout, getIconLayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,DP_Bottom_BarItem_Inset_X_15,DP_Bottom_BarItem_Inset_Y_10,DP_Bottom_BarItem_Inset_X_15,DP_Bottom_BarItem_Inset_Y_10,1));
		bottomLayout.addView(dimentionLayer,  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
 		// add BottomLinearLayout to RootLinearLayout
		mRootLinearLayout.addView(bottomLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
	}
	
	
	
	/**
	 * getIconLayoutParam
	 * default margin Left, Top, Right, Bottom
	 */

	private LinearLayout.LayoutParams getIconLayoutParam(int l, int t, int r, int b) {
		// The four-argument form always uses wrap-content size and no weight. Only the margins
		// vary.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(l, t, r, b);
		
		return lp;
	}
	
	private LinearLayout.LayoutParams getIconLayoutParam(int w, int h, int l, int t, int r, int b, int g) {
		// The seven-argument form sets the width, height and layout weight g, then the margins.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w,h,g);
		lp.setMargins(l, t, r, b);
		
		return lp;
	}
	
	/**
	 * Loads a drawable from the "resource/" assets folder; returns null if it cannot be read.
	 */
	public static Drawable getImageDrawable(Context a, String fname) {
		Drawable rdraw = null;

		try {
			// The path is relative to the app's assets folder, so fname such as
			// "icon_1_enable.png" opens "resource/icon_1_enable.png".
			InputStream raw_data = a.getResources().getAssets().open("resource/" + fname);
			rdraw = OZStorage.getDrawable(raw_data);
		} catch (IOException e) {
			// On an IOException the stack trace is printed and rdraw stays null, so callers
			// receive null.
			e.printStackTrace();
		}

		return rdraw;
	}
	public static BitmapDrawable getImageBitmapDrawable(Context a, String fname) {
		// The cast requires OZStorage.getDrawable to return a BitmapDrawable. If the asset could
		// not be read, draw is null and getBitmap throws a NullPointerException.
		BitmapDrawable draw = (BitmapDrawable)getImageDrawable(a, fname);
		// Marks the bitmap as 180 dpi, the density Android uses when scaling it for the screen.
		draw.getBitmap().setDensity(180);
		return draw;
	}
	/**
	 * A StateListDrawable uses the first entry whose states match the view, so the empty catch-all
	 * state must stay last. Pressed, focused or selected shows the enable image, and every other
	 * state shows the disable image.
	 */
	private Drawable getImageSelectorDrawable(Context a,String enable, String disable){
		StateListDrawable imageSelectorDrawable = null;
		
		BitmapDrawable normalDrawable = getImageBitmapDrawable(mContext, enable);
		BitmapDrawable disableDrawable = getImageBitmapDrawable(mContext, disable);
		
		imageSelectorDrawable = new StateListDrawable();
		imageSelectorDrawable.addState(new int[] { android.R.attr.state_pressed }, normalDrawable);
		imageSelectorDrawable.addState(new int[] { android.R.attr.state_focused }, normalDrawable);
		imageSelectorDrawable.addState(new int[] { android.R.attr.state_selected }, normalDrawable);
		// The empty state set matches anything, so this entry applies when none of the entries
		// above it match.
		imageSelectorDrawable.addState(new int[] { }, disableDrawable);
		
		return imageSelectorDrawable;
	}
	
private Drawable getImageSelectorDrawable(Context a, String enablenpressed){
	StateListDrawable imageSelectorDrawable = null;

	// The asset is loaded twice so that normal and pressed are separate drawable objects, and the
	// tint set on one is not applied to the other.
	BitmapDrawable normalDrawable = getImageBitmapDrawable(mContext, enablenpressed);
	
	BitmapDrawable pressedDrawable = getImageBitmapDrawable(mContext, enablenpressed);
	// Tints the pressed copy with opaque mid-gray 0x777777. setTint is a Drawable method added in
	// API 21.
	pressedDrawable.setTint(Color.argb(0xFF, 0x77, 0x77, 0x77));
	
	imageSelectorDrawable = new StateListDrawable();
	imageSelectorDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
	imageSelectorDrawable.addState(new int[] { android.R.attr.state_focused }, pressedDrawable);
	// The minus sign negates the state, so this entry matches when the view is not enabled.
	imageSelectorDrawable.addState(new int[] { -android.R.attr.state_enabled }, pressedDrawable);
	// Catch-all for enabled views that are neither pressed nor focused. It shows the untinted
	// image and must remain the last entry.
	imageSelectorDrawable.addState(new int[] {}, normalDrawable);
	return imageSelectorDrawable;
	}

}
