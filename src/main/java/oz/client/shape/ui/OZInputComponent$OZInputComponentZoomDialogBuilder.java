/*
 * Builds a zoom-style input dialog whose content box sits at a given position and size inside a
 * popup-sized RelativeLayout, with title, bottom, side and edge toolbars arranged around it.
 * getLayout and getView turn numeric ids into LinearLayouts, a RelativeLayout or an anchor view,
 * and stamp each with its id so RelativeLayout rules can refer to it; unknown ids fall through to
 * the base builder. createCustomView requests every container and lets the base class's
 * CreateAddView fill them from the sorted mViews list. It then positions the containers, prunes
 * the title area by the getUseCustomTitle bitmask, and pads the rows so they center on the
 * content. setContentLocation, setContentSize, setPopupSize and setTitleBackgroundColor must be
 * called before createCustomView, because it reads those fields while building.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import oz.main.OZStorage;

public class OZInputComponent$OZInputComponentZoomDialogBuilder extends OZInputComponent.OZInputComponentDialogBuilder {

	/**
	 * Ids for the base containers around the content box; createCustomView docks the left, right
	 * and bottom ones to the content through RelativeLayout rules.
	 */
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_LEFT = 12100;
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_MIDDLE = 12200;
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_RIGHT = 12300;

	public static final int OZ_DIALOG_LAYOUT_CUSTOM_LEFT = 13000;
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_RIGHT = 14000;
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_CONTENT = 15000;

	/**
	 * Ids for the zoom bars pinned to the root's edges: the toolbar row to the top, ZOOM_TOP below
	 * it, ZOOM_BOTTOM to the bottom, and ZOOM_LEFT and ZOOM_RIGHT to the sides.
	 */
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP = 21000;
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_LEFT = 21100;
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_MIDDLE = 21200;
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_RIGHT = 21300;
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_TOOLBAR = 21400;
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM = 22000;
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_LEFT = 22100;
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_MIDDLE = 22200;
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_RIGHT = 22300;
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_LEFT = 23000;
	public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_RIGHT = 24000;

	/**
	 * Id of the 1x1 anchor view whose margins place the content box.
	 */
	public static final int OZ_DIALOG_VIEW_ZOOM_DEFALUT_POINT = 20001;

	final OZInputComponent inputComponent;

	/**
	 * Content box origin and size in pixels within the popup; getView and createCustomView read
	 * them when placing and padding.
	 */
	private int mContentX;
	private int mContentY;
	private int mContentWidth;
	private int mContentHeight;
	/**
	 * The popup width feeds the right-padding calculation in createCustomView.
	 */
	private int mPopupWidth;
	private int mPopupHeight;
	/**
	 * Applied to container 11000 at the moment getLayout creates it, so a later change does not
	 * recolor a view that is already built.
	 */
	private int mTitleBackgroundColor;

	public int getTitleBackgroundColor() {
		return mTitleBackgroundColor;
	}

	public void setTitleBackgroundColor(int titleBackgroundColor) {
		mTitleBackgroundColor = titleBackgroundColor;
	}

	public OZInputComponent$OZInputComponentZoomDialogBuilder(OZInputComponent inputComponent,
			Context context) {
		super(inputComponent, context);
		this.inputComponent = inputComponent;
		// Defaults to black title text and a transparent title background, so the title area shows
		// whatever lies behind it until a color is set.
		setTitleTextColor(Color.BLACK);
		mTitleBackgroundColor = Color.TRANSPARENT;

	}

	/**
	 * Copies the point's x and y into fields and does not keep the Point, so later changes to it
	 * have no effect; a null point throws NullPointerException.
	 */
	public void setContentLocation(Point location) {
		mContentX = location.x;
		mContentY = location.y;
	}

	public void setContentSize(Point size) {
		mContentWidth = size.x;
		mContentHeight = size.y;
	}

	public void setPopupSize(Point popupSize) {
		mPopupWidth = popupSize.x;
		mPopupHeight = popupSize.y;
	}

	/**
	 * Returns a new Point on each call, so callers cannot alter the stored values through it.
	 */
	public Point getContentLocation() {
		return new Point(mContentX, mContentY);
	}

	public Point getContentSize() {
		return new Point(mContentWidth, mContentHeight);
	}

	public Point getPopupSize() {
		return new Point(mPopupWidth, mPopupHeight);
	}

	@Override
	protected View getView(int id) {
		View view = null;
		switch (id) {

		// Empty 1x1 anchor whose top and left margins equal the content origin; aligning the
		// content's top and left to it places the content there. For example, margins 300,120 put
		// the content 300 px from the left and 120 px from the top.
		case OZ_DIALOG_VIEW_ZOOM_DEFALUT_POINT: {
			view = new View(getContext());
			RelativeLayout.LayoutParams paramsGroup = new RelativeLayout.LayoutParams(1, 1);
			paramsGroup.setMargins(mContentX, mContentY, 0, 0);
			view.setLayoutParams(paramsGroup);
			break;
		}

		default: {
			view = super.getView(id);
			break;
		}
		}

		// Ids are set here because the RelativeLayout rules and findViewById lookups in
		// createCustomView refer to views by these numbers; views from the base builder get the
		// same treatment.
		if (view != null) {
			view.setId(id);
		}

		return view;
	}

	@Override
	protected ViewGroup getLayout(int id) {
		ViewGroup viewLayout = null;
		switch (id) {

		// Side cells of the rows are horizontal, wrap their children's width and fill the row's
		// height.
		case OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_LEFT:
		case OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_RIGHT:
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_LEFT:
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_RIGHT:
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_TOOLBAR:
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_LEFT:
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_RIGHT: {
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			viewLayout = layout;
			break;
		}
		// Row containers: the two zoom rows get padding_10 on every side, while row 12000 stays
		// unpadded here because createCustomView later sets its padding from the content position.
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP:
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM:
		case 12000: {
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.HORIZONTAL);
			if (id != 12000) {
				layout.setPadding(OZStorage.padding_10, OZStorage.padding_10,
						OZStorage.padding_10, OZStorage.padding_10);
			}
			viewLayout = layout;
			break;
		}

		// Vertical columns; every one except the content box gets padding_10 on all sides, so the
		// content box keeps exactly mContentWidth by mContentHeight.
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_LEFT:
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_RIGHT:
		case OZ_DIALOG_LAYOUT_CUSTOM_LEFT:
		case OZ_DIALOG_LAYOUT_CUSTOM_RIGHT:
		case OZ_DIALOG_LAYOUT_CUSTOM_CONTENT: {
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.VERTICAL);
			if (id != OZ_DIALOG_LAYOUT_CUSTOM_CONTENT) {
			layout.setPadding(OZStorage.padding_10, OZStorage.padding_10,
					OZStorage.padding_10, OZStorage.padding_10);}
			
			viewLayout = layout;
			break;
		}

		// 10000 is the padded block above the content and 11000 the title block inside it; the
		// title block's background is the title color read at this moment.
		case 10000:
		case 11000: {
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.VERTICAL);
			if (id == 10000) {
				layout.setPadding(OZStorage.padding_10, OZStorage.padding_10,
						OZStorage.padding_10, OZStorage.padding_10);
			}
			if (id == 11000) {
				layout.setBackgroundColor(getTitleBackgroundColor());
			}
			layout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			viewLayout = layout;
			break;
		}

		// Middle cells take weight 1 with zero width, so they absorb the row's leftover width
		// between the side cells and center their children.
		case OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_MIDDLE:
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_MIDDLE:
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_MIDDLE: {
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER);
			layout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1));
			viewLayout = layout;
			break;
		}

		// Root of the dialog; a RelativeLayout, so blocks can be placed relative to the content
		// box and to the root's edges.
		case 9999: {
			viewLayout = new RelativeLayout(getContext());
			break;
		}

		default: {
			viewLayout = super.getLayout(id);
			break;
		}
		}
		if (viewLayout != null) {
			viewLayout.setId(id);
		}
		return viewLayout;
	}

	@Override
	public View createCustomView() {

		
		// Every container is created up front with its id, so CreateAddView can place items into
		// them and the rules below can reference them.
		RelativeLayout mainZoomLayout = (RelativeLayout) getLayout(9999);
		LinearLayout outerLayout = (LinearLayout) getLayout(10000);
		LinearLayout bottomLayout = (LinearLayout) getLayout(12000);
		LinearLayout bottomLeftLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_LEFT);
		LinearLayout bottomMiddleLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_MIDDLE);
		LinearLayout bottomRightLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_RIGHT);
		LinearLayout leftLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_LEFT);
		LinearLayout rightLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_RIGHT);
		LinearLayout contentLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_CONTENT);
		LinearLayout topLayout = (LinearLayout) getLayout(11000);
		LinearLayout titleLayout = (LinearLayout) getLayout(11100);
		LinearLayout titleLeftLayout = (LinearLayout) getLayout(11110);
		LinearLayout titleCenterLayout = (LinearLayout) getLayout(11120);
		LinearLayout titleRightLayout = (LinearLayout) getLayout(11130);
		LinearLayout bottomTitleLayout = (LinearLayout) getLayout(11200);
		LinearLayout bottomTitleLeftLayout = (LinearLayout) getLayout(11210);
		LinearLayout bottomTitleCenterLayout = (LinearLayout) getLayout(11220);
		LinearLayout bottomTitleRightLayout = (LinearLayout) getLayout(11230);
		LinearLayout zoomTopLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP);
		LinearLayout zoomTopLeftLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_LEFT);
		LinearLayout zoomTopMiddleLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_MIDDLE);
		LinearLayout zoomTopRightLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_RIGHT);
		LinearLayout toolbarLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_TOOLBAR);
		LinearLayout zoomBottomLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM);
		LinearLayout zoomBottomLeftLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_LEFT);
		LinearLayout zoomBottomMiddleLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_MIDDLE);
		LinearLayout zoomBottomRightLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_RIGHT);
		LinearLayout zoomLeftLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_LEFT);
		LinearLayout zoomRightLayout = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_RIGHT);

		// mViews is ordered by wrapViewCompare before its items are distributed into the
		// containers.
		Collections.sort(mViews, new wrapViewCompare());

		// Every container goes into this list for the first CreateAddView pass; the later pass
		// receives null instead.
		ArrayList allViews = new ArrayList();
		allViews.add(mainZoomLayout);
		allViews.add(outerLayout);
		allViews.add(bottomLayout);
		allViews.add(bottomLeftLayout);
		allViews.add(bottomMiddleLayout);
		allViews.add(bottomRightLayout);
		allViews.add(leftLayout);
		allViews.add(rightLayout);
		allViews.add(contentLayout);
		allViews.add(topLayout);
		allViews.add(titleLayout);
		allViews.add(titleLeftLayout);
		allViews.add(titleCenterLayout);
		allViews.add(titleRightLayout);
		allViews.add(bottomTitleLayout);
		allViews.add(bottomTitleLeftLayout);
		allViews.add(bottomTitleCenterLayout);
		allViews.add(bottomTitleRightLayout);
		allViews.add(zoomTopLayout);
		allViews.add(zoomTopLeftLayout);
		allViews.add(zoomTopMiddleLayout);
		allViews.add(zoomTopRightLayout);
		allViews.add(toolbarLayout);
		allViews.add(zoomBottomLayout);
		allViews.add(zoomBottomLeftLayout);
		allViews.add(zoomBottomMiddleLayout);
		allViews.add(zoomBottomRightLayout);
		allViews.add(zoomLeftLayout);
		allViews.add(zoomRightLayout);

		CreateAddView(mViews, mainZoomLayout, allViews, true);

		// The anchor must be a child of the root for the content's ALIGN_TOP and ALIGN_LEFT rules
		// to resolve to it.
		mainZoomLayout.addView(getView(OZ_DIALOG_VIEW_ZOOM_DEFALUT_POINT));

		RelativeLayout.LayoutParams paramsGroup = new RelativeLayout.LayoutParams(
				mContentWidth, mContentHeight);

		paramsGroup.addRule(RelativeLayout.ALIGN_TOP,
				OZ_DIALOG_VIEW_ZOOM_DEFALUT_POINT);
		paramsGroup.addRule(RelativeLayout.ALIGN_LEFT,
				OZ_DIALOG_VIEW_ZOOM_DEFALUT_POINT);

		
		contentLayout.setLayoutParams(paramsGroup);
		mainZoomLayout.addView(contentLayout);

		// The block above the content spans the root's width and ends at the content's top edge;
		// the bottom block starts at its bottom edge, and the side columns sit just left and right
		// of it.
		paramsGroup = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramsGroup.addRule(RelativeLayout.ABOVE, OZ_DIALOG_LAYOUT_CUSTOM_CONTENT);
		outerLayout.setLayoutParams(paramsGroup);
		mainZoomLayout.addView(outerLayout);

		paramsGroup = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramsGroup.addRule(RelativeLayout.BELOW, OZ_DIALOG_LAYOUT_CUSTOM_CONTENT);
		bottomLayout.setLayoutParams(paramsGroup);
		mainZoomLayout.addView(bottomLayout);

		paramsGroup = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		paramsGroup.addRule(RelativeLayout.LEFT_OF, OZ_DIALOG_LAYOUT_CUSTOM_CONTENT);
		leftLayout.setLayoutParams(paramsGroup);
		mainZoomLayout.addView(leftLayout);

		paramsGroup = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		paramsGroup.addRule(RelativeLayout.RIGHT_OF, OZ_DIALOG_LAYOUT_CUSTOM_CONTENT);
		rightLayout.setLayoutParams(paramsGroup);
		mainZoomLayout.addView(rightLayout);

		// The toolbar row is pinned to the root's top with ZOOM_TOP directly under it, and the
		// other zoom bars pin to the bottom, left and right edges wherever the content is.
		paramsGroup = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramsGroup.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		toolbarLayout.setLayoutParams(paramsGroup);
		mainZoomLayout.addView(toolbarLayout);

		paramsGroup = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramsGroup.addRule(RelativeLayout.BELOW, OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_TOOLBAR);
		zoomTopLayout.setLayoutParams(paramsGroup);
		mainZoomLayout.addView(zoomTopLayout);

		paramsGroup = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramsGroup.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		zoomBottomLayout.setLayoutParams(paramsGroup);
		mainZoomLayout.addView(zoomBottomLayout);

		paramsGroup = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		paramsGroup.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		zoomLeftLayout.setLayoutParams(paramsGroup);
		mainZoomLayout.addView(zoomLeftLayout);

		paramsGroup = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		paramsGroup.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		zoomRightLayout.setLayoutParams(paramsGroup);
		mainZoomLayout.addView(zoomRightLayout);
		
		// Title nesting: 11000 holds a top title row 11100 and a bottom title row 11200, each
		// split into left, center and right cells; the center cells hold the main image 11121 and
		// the text view 11221.
		outerLayout.addView(topLayout);
		topLayout.addView(titleLayout);
		topLayout.addView(bottomTitleLayout);
		titleLayout.addView(titleLeftLayout);
		titleLayout.addView(titleCenterLayout);
		titleLayout.addView(titleRightLayout);
		View mainImageView = getView(11121);
		titleCenterLayout.addView(mainImageView);
		bottomTitleLayout.addView(bottomTitleLeftLayout);
		bottomTitleLayout.addView(bottomTitleCenterLayout);
		bottomTitleLayout.addView(bottomTitleRightLayout);
		TextView textView = (TextView) getView(11221);
		bottomTitleCenterLayout.addView(textView);
		bottomLayout.addView(bottomLeftLayout);
		bottomLayout.addView(bottomMiddleLayout);
		bottomLayout.addView(bottomRightLayout);
		zoomTopLayout.addView(zoomTopLeftLayout);
		zoomTopLayout.addView(zoomTopMiddleLayout);
		zoomTopLayout.addView(zoomTopRightLayout);
		zoomBottomLayout.addView(zoomBottomLeftLayout);
		zoomBottomLayout.addView(zoomBottomMiddleLayout);
		zoomBottomLayout.addView(zoomBottomRightLayout);

		// getUseCustomTitle is a bitmask: 0xF0 covers the top row (0x10 center, 0x80 image, 0x40
		// left, 0x20 right) and 0x0F the bottom row (0x1 center, 0x8 text, 0x4 left, 0x2 right).
		// For example, 0x53 keeps the top center and left but drops the image and the right cell,
		// and keeps the bottom center and right but drops the text and the left cell.
		if (getUseCustomTitle() == 0) { // Title : 빈공간
			outerLayout.removeView(topLayout);
			mainZoomLayout.removeView(titleLayout);
		} else {
			if ((getUseCustomTitle() & 0xF0) == 0) { // Top : 빈공간
				topLayout.removeView(titleLayout);
			} else {

				// The image check runs only when the center cell stays, since removing the cell
				// already takes the image with it.
				if ((getUseCustomTitle() & 0x10) == 0) { // Top-Center : 빈공간
					titleLayout.removeView(titleCenterLayout);
				} else if ((getUseCustomTitle() & 0x80) == 0) { // mainImage : 빈공간
					titleCenterLayout.removeView(titleCenterLayout
							.findViewById(11121));
				}
				if ((getUseCustomTitle() & 0x40) == 0) { // Top-Left : 빈공간
					titleLayout.removeView(titleLeftLayout);
				}
				if ((getUseCustomTitle() & 0x20) == 0) { // Top-Right : 빈공간
					titleLayout.removeView(titleRightLayout);
				}
			}
			if ((getUseCustomTitle() & 0xF) == 0) { // Bottom : 빈공간
				topLayout.removeView(bottomTitleLayout);
			} else {
				if ((getUseCustomTitle() & 0x1) == 0) { // Bottom-Center1 : 빈공간
					bottomTitleLayout.removeView(bottomTitleCenterLayout);
				} else if ((getUseCustomTitle() & 0x8) == 0) { // textViewBottom
					bottomTitleCenterLayout
							.removeView(bottomTitleCenterLayout
									.findViewById(11221));
				}
				if ((getUseCustomTitle() & 0x4) == 0) { // Bottom-Left : 빈공간
					bottomTitleLayout.removeView(bottomTitleLeftLayout);
				}
				if ((getUseCustomTitle() & 0x2) == 0) { // Bottom-Right : 빈공간
					bottomTitleLayout.removeView(bottomTitleRightLayout);
				}
			}
		}

		CreateAddView(mViews, mainZoomLayout, null, false);
		
		
		// A padding_5 gap goes between the bottom-title center cell and each side cell only when
		// both cells have children, so an empty side leaves no gap.
		int bottomCenterSebPadding = 0;
		if ((bottomTitleCenterLayout.getChildCount() > 0) && (bottomTitleLeftLayout.getChildCount() > 0)) {
			bottomCenterSebPadding =  OZStorage.padding_5;
		}
		bottomTitleCenterLayout.setPadding(bottomCenterSebPadding, 0, 
				(bottomTitleCenterLayout.getChildCount() > 0 && bottomTitleRightLayout.getChildCount() > 0) ? OZStorage.padding_5 : 0, 0);
		// Bottom row: the left gap is added when the left cell and anything to its right have
		// children, and the right gap when both the middle and right cells do.
		bottomMiddleLayout.setPadding((bottomLeftLayout.getChildCount() >0 && (bottomMiddleLayout.getChildCount()+ bottomRightLayout.getChildCount() ) >0)  ? OZStorage.padding_5 : 0, 0
				, (bottomRightLayout.getChildCount() >0 && bottomMiddleLayout.getChildCount()>0)  ?  OZStorage.padding_5 : 0, 0);
		
		// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural width for the
		// centering below.
		bottomTitleLayout.measure(0, 0);
		bottomLayout.measure(0, 0);

		// The bottom text's width is subtracted from the bottom-title row's width below, so a long
		// text does not widen the rows.
		int bottomCenterTextWith = 0;
		View bottomText = mainZoomLayout.findViewById(11221);
		if (bottomText != null) {
			bottomText.measure(0, 0);
			bottomCenterTextWith = bottomText.getMeasuredWidth();
		}

		// Each row starts with padding equal to the space left and right of the content, and both
		// paddings then shrink by w1, widening the row evenly about the content's center. The
		// target width is the largest of the content width, the bottom row, and the bottom-title
		// row minus its text plus 2*padding_10, each of the last two plus padding_10. Example:
		// popup 1000, content at x 300 and width 200, bottom row 400, padding_10 of 10 give w1 =
		// (410-200)/2 = 105, left 195 and right 395, leaving a 410-wide row centered at x 400 like
		// the content.
		int rightPadding =  (mPopupWidth - mContentX) - mContentWidth  ;
		int leftPadding = mContentX;
		int w1 = (Math.max(mContentWidth,Math.max(bottomLayout.getMeasuredWidth(), bottomTitleLayout.getMeasuredWidth() - bottomCenterTextWith+2*OZStorage.padding_10)+OZStorage.padding_10)-mContentWidth)/2;
		w1 = w1 < 0 ? 0 : w1;
		leftPadding -= w1;
		rightPadding -=w1;
		bottomLayout.setPadding(leftPadding,OZStorage.padding_10, rightPadding, 0);
		outerLayout.setPadding(leftPadding, 0, rightPadding, 0);

		topLayout.setPadding(OZStorage.padding_10, OZStorage.padding_10,OZStorage.padding_10,OZStorage.padding_10);
		

		// If the bottom text survived pruning, only it or the top title row is kept. w1 becomes
		// the full row width, the content plus both widenings; if the remeasured bottom-title row
		// fits in it, the top title row is dropped, otherwise the text is dropped and the top row
		// gets bottom padding.
		if (outerLayout.findViewById(11221) != null) {
			w1 = 2 * w1 + mContentWidth;
			bottomTitleLayout.measure(0, 0);
			if (w1 >= bottomTitleLayout.getMeasuredWidth()) {
				topLayout.removeView(titleLayout);
			} else {
				bottomTitleCenterLayout
						.removeView(bottomTitleCenterLayout
								.findViewById(11221));
				titleLayout.setPadding(0, 0, 0, OZStorage.padding_10);
			}
		} else if ((getUseCustomTitle() & 0xF) != 0) {
			if (outerLayout.findViewById(titleLayout.getId()) != null) {
				titleLayout.setPadding(0, 0, 0, OZStorage.padding_10); 
			}
		}

		// The toolbar is padded only when CreateAddView put something in it.
		if (toolbarLayout.getChildCount() > 0) {
			toolbarLayout.setPadding(OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10, 0);
		}	
		
		// The collected items are cleared after building, so a later createCustomView call starts
		// with an empty mViews.
		mViews.clear();
		return mainZoomLayout;
	}

	/**
	 * Returns true for the bottom-title side and center cells, the base bottom cells, and the zoom
	 * side cells and toolbar, and false for every other id.
	 */
	protected boolean isNeedDummyView(int localId) {
		switch (localId) {
		case 11210:
		case 11220:
		case 11230:
		case OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_LEFT:
		case OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_MIDDLE:
		case OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_RIGHT:
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_LEFT:
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_RIGHT:
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_TOOLBAR:
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_LEFT:
		case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_RIGHT: {

			return true;
		}
		}
		return false;
	}

}
