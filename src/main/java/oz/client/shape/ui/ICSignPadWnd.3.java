package oz.client.shape.ui;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import oz.client.shape.ui.view.OZSignPadEraseGroupVIew;
import oz.main.OZStorage;
import oz.util.OZButton;

public class ICSignPadWnd extends OZInputComponent {

	private boolean mShowDrawEraseButton;

	public float m_sHeight;

	public float m_sWidth;

	public boolean isShow;

	ArrayList viewList;

	private boolean flag_signFrameHeight_zero;

	private RectF mGroupRect;

	public OZSignPadEraseGroupVIew getEraseGroup(boolean small) {

		OZSignPadEraseGroupVIew eraseGroup = new OZSignPadEraseGroupVIew(getContext());
		eraseGroup.setListener(new OZSignPadEraseGroupVIew.OZSignPadEraseGroupVIewListener() {
			@Override
			public void OZSignPadEraseGroupVIewListenerDrawButtonDown(View v) {
				List objInfo = getObjInfoAtSelected();
				for (int j = 0; j < objInfo.size(); j++) {
					ICSignPadWnd signWnd = ((OZSignPadGroupKeyPadWndView)objInfo.get(j)).getSignPadWnd();
					// Each selected pad switches its native erase state, then its stored pen
					// stream is replaced by the updated path.
					signWnd.nativeToggleSignPathDelete(true);

					OZSign signData = signWnd.getSignData(0);
					if (signData != null) {
						try {
							signData.changePenStream(signWnd.getErasePathUpdate());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					((OZSignPadGroupKeyPadWndView)objInfo.get(j)).updatePenData(signData);
				}
			}

			@Override
			public void OZSignPadEraseGroupVIewListenerEraseButtonDown(View v) {
				List objInfo = getObjInfoAtSelected();
				for (int j = 0; j < objInfo.size(); j++) {
					((OZSignPadGroupKeyPadWndView)objInfo.get(j)).erase();
				}
			}
		});

		eraseGroup.setButton(0, getDrawButton(getSignModeType(), getSignViewType(), true, small),
				getDrawButton(getSignModeType(), getSignViewType(), false, small));
		eraseGroup.setButton(1, getEraseButton(getSignModeType(), getSignViewType(), true, small),
				getEraseButton(getSignModeType(), getSignViewType(), false, small));

		eraseGroup.forceUpdate();

		// The group is still built and returned when hidden, so callers can add it without
		// checking the setting.
		if (!mShowDrawEraseButton) {
			eraseGroup.setVisibility(View.GONE);
		}

		return eraseGroup;
	}

	/** Returns the update path after editing. */
	public String getErasePathUpdate() {
		return nativeGetErasePathUpdate();
	}

	RectF getGroupRect() {
		return mGroupRect;
	}

	/**
	 * KEY PAD (Fit to frame) : Signpad + Complete, Cancel button
	 */
	public ViewGroup getGroupSignPadKeyPadFitToFrame(int width, int height) {

		final boolean small = OZStorage.isSmallDevice(getContext());
		final boolean vertical = Boolean.getBoolean("OZSignPadFitToFrameOKCancelButton.Vertical");

		ViewGroup layoutMain = getSignPadFitToFrameStyleView(width, height, small, vertical);
		LinearLayout frame = (LinearLayout) layoutMain.findViewById(12000);
		final LinearLayout layoutBody = (LinearLayout) layoutMain.findViewById(10000);

		nativeSetSignPadLayoutSize(width, height);

		ICSignPadWnd[] itemSign = getSignGroup();
		// Only groups of two or more signs are re-sorted by the native side.
		if (itemSign.length > 1) {
			itemSign = nativeGetSignGroupSort();
		}

		float searching_minTextSize = 0;
		// 1 when a sign of the group keeps its ratio
		int bitmapType = 0;
		float totalWidth = 0;
		// A group of one keeps searching_minTextSize at 0, so the shared minimum text size is
		// never applied below.
		if (itemSign.length > 1 && isSignModePadLikeFitToFrame() == true) {
			// Start high so the first real font size replaces it; each later sign can only lower
			// it.
			searching_minTextSize = 10000;
			for (int k = 0; k < itemSign.length; k++) {
				ICSignPadWnd item = itemSign[k];
				if (item.isSignViewFitToFrameAndKeepRatio(true))
					bitmapType = 1;
				totalWidth += item.m_sWidth;

			}
		}
		ArrayList signViews = new ArrayList();

		OZButton complete;

		complete = getInitButton();
		// Measuring with 0, 0 (unspecified) gives the buttons' natural size before the frame is
		// laid out.
		complete.measure(0, 0);

		layoutBody.measure(0, 0);
		// Height left for a sign view after the outer padding, one button and the body; it can be
		// negative on a short frame.
		int childViewMaxheight = height - (OZStorage.padding_20 + complete.getMeasuredHeight() + layoutBody.getMeasuredHeight());

		LinearLayout horizontalButtons = null;
		LinearLayout wbuttonWrapper = null;
		int wHorizontalButtonSum = 0;
		if (vertical) {
			wbuttonWrapper = new LinearLayout(getContext());
			wbuttonWrapper.setOrientation(LinearLayout.VERTICAL);
			wbuttonWrapper.setPadding(0, 0, OZStorage.padding_5, OZStorage.padding_5);

			horizontalButtons = new LinearLayout(getContext());
			horizontalButtons.setOrientation(LinearLayout.HORIZONTAL);

			View okButton = frame.getChildAt(0);
			View space = new View(getContext());
			View cancelButton = frame.getChildAt(1);

			frame.removeAllViews();
			frame.addView(horizontalButtons, new LinearLayout.LayoutParams(0, -1, 1F));
			frame.addView(wbuttonWrapper, new LinearLayout.LayoutParams(-2, -1, 0F));

			wbuttonWrapper.addView(okButton, new LinearLayout.LayoutParams(-1, 0, 2f));
			wbuttonWrapper.addView(space);
			wbuttonWrapper.addView(cancelButton, new LinearLayout.LayoutParams(-1, 0, 1f));

			int buttonSum = OZStorage.padding_20 + layoutBody.getMeasuredHeight() + OZStorage.padding_10;

			// Height left for the buttons is split into thirds: two for OK, one for Cancel,
			// matching the 2:1 weights below; e.g. 330 pixels left gives b_w 110.
			float b_w = (height - buttonSum) / 3;
			if (okButton instanceof ViewGroup && cancelButton instanceof ViewGroup) {
				View okIcon = ((ViewGroup) okButton).getChildAt(0);
				View cancelIcon = ((ViewGroup) cancelButton).getChildAt(0);

				// Scale factor that makes the OK icon two thirds tall; its width is scaled by the
				// same factor to keep the icon's proportions.
				float okButtonWeight = b_w * 2f / (float) okIcon.getLayoutParams().height;
				float cancelButtonWeight = b_w / (float) cancelIcon.getLayoutParams().height;

				okIcon.setLayoutParams(new LinearLayout.LayoutParams(Math.round((float) okIcon.getLayoutParams().width * okButtonWeight), -1));
				cancelIcon
						.setLayoutParams(new LinearLayout.LayoutParams(Math.round((float) cancelIcon.getLayoutParams().width * cancelButtonWeight), -1));
			}

			okButton.measure(0, 0);
			cancelButton.measure(0, 0);

			// The spacer is as wide as the wider button so the column width, measured next, covers
			// both buttons.
			space.setLayoutParams(new LinearLayout.LayoutParams(Math.max(okButton.getMeasuredWidth(), cancelButton.getMeasuredWidth()),
					OZStorage.padding_5, 0f));
			wbuttonWrapper.measure(0, 0);
			wHorizontalButtonSum = wbuttonWrapper.getMeasuredWidth();
		}

		// width used so far, starting after the vertical button column
		int view_wieghtSum = wHorizontalButtonSum;
		int view_heightSum = 0;
		for (int j = 0; j < itemSign.length; j++) {

			ICSignPadWnd item = itemSign[j];

			OZSignView signView = new OZSignView(getContext(), item, item.m_sWidth, item.m_sHeight, item.getCompWidth(), item.getCompHeight(), false);
			String externalModule = item.nativeGetExternalModule();
			OZButton seal = null;
			if ((externalModule != null && !externalModule.isEmpty())) {
				seal = getSealButton();
			}

			complete = getInitButton();
			OZButton reusableBtn = null;
			if (item.nativeIsShowReusableButton() && m_isIconType) {
				reusableBtn = getReusableButton();
			} else if (item.nativeIsAutoReusable()) {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
					}
				};
				post(runnable);
			}

			View view = getSignPadFitToFrameStyleSubView(item, signView, signView, seal, reusableBtn, complete, small);

			signViews.add(signView);

			float weight = 1;

			float w;
			float h = 0;
			if (bitmapType == 1) {
				float signFrameRatio;

				// The weight is this sign's share of the summed group width, as a percentage; e.g.
				// widths 300 and 100 give 75 and 25, so the first gets 75% of the width less two
				// 20-pixel paddings.
				signFrameRatio = item.m_sWidth / totalWidth * 100;
				weight = signFrameRatio;
				w = signFrameRatio / 100 * (width - OZStorage.padding_20 * 2);
				float minWidth = complete.getLayoutParams().width + OZStorage.padding_20 * 3;
				if (w < minWidth)
					w = minWidth;
				// When the clamped width would overrun the row: a sign already at its minimum
				// width stops the loop, so it and any later signs are not added; otherwise it
				// takes only the remaining width.
				if (view_wieghtSum + w > width - OZStorage.padding_20 * 2) {
					if (w == minWidth) {
						break;
					}
					// Can leave w at zero or below when the earlier signs already filled the row.
					w = width - view_wieghtSum - OZStorage.padding_20 * 2;
				}
			} else if (isSignViewFitToFrameVerticalAlign()) {
				// Integer division: each sign gets an equal whole-pixel share of the height left
				// under the buttons and body.
				h = childViewMaxheight / itemSign.length;
				w = width;
			} else {
				if (itemSign.length > 1) {
					w = (width - OZStorage.padding_20 * 2) / itemSign.length;
				} else {
					w = width;
				}

			}

			Rect rectBound = null;
			if (isSignViewFitToFrameVerticalAlign()) {

				rectBound = new Rect(0, 0, width, (int) h);
			} else {
				rectBound = new Rect(0, 0, (int) (w - OZStorage.padding_20 * 2), childViewMaxheight);
			}

			float fontSize = signView.getTextFullAutoSize(rectBound);
			// Keeps the smallest auto-fit size across the group so every sign shows text at the
			// same size.
			if (fontSize < searching_minTextSize) {
				searching_minTextSize = fontSize;
			}

			if (isSignViewFitToFrameVerticalAlign()) {
				frame.setOrientation(LinearLayout.VERTICAL);
				frame.addView(view, new LinearLayout.LayoutParams(-1, 1, 1f));
				view_heightSum += complete.getLayoutParams().width + OZStorage.padding_20 * 2;
				if (view_heightSum > height) {
					view.setVisibility(View.GONE);
				}
			} else {
				// A zero width keeps the default weight of 1 so the view still gets a share of the
				// frame.
				if (w != 0)
					weight = w;
				// Width 1 with a weight lets LinearLayout share the frame's width by weight
				// instead of by measured size.
				frame.addView(view, new LinearLayout.LayoutParams(1, -1, weight));
				// The running width counts a fixed button-plus-padding slot per sign; views past
				// the frame width are hidden but still added.
				view_wieghtSum += complete.getLayoutParams().width + OZStorage.padding_20 * 2;
				if (reusableBtn != null)
					view_wieghtSum += reusableBtn.getLayoutParams().width;
				if (view_wieghtSum > width) {
					view.setVisibility(View.GONE);
				}
			}

			addSignHighlightView(item, view, (int) w, height);
		}

		// Only groups of more than one sign raise this above zero, so a single sign keeps its own
		// text size.
		if (searching_minTextSize > 0) {
			for (int k = 0; k < signViews.size(); k++) {
				((OZSignView) signViews.get(k)).mMinTextSize = searching_minTextSize;
			}
		}

		return layoutMain;
	}

	/**
	 * KEY PAD (Keep ratio)
	 */
	public ViewGroup getGroupSignPadKeyPadKeepRatio(float width, float height, boolean isOnlyDraw) {

		flag_signFrameHeight_zero = false;
		boolean showDraw = isShowEraseButton();

		float kw = width;
		float kh = height;

		ArrayList buttons = new ArrayList();

		OZInputComponentDialogBuilder landscapeScrollViewBuilder = new OZInputComponentDialogBuilder(ICSignPadWnd.this, getContext());

		landscapeScrollViewBuilder.setTitle(getTooltip_2());

		String titleTextColor = System.getProperty("OZSignPadTitleTextColor.Resource");
		int tcolor = Color.BLACK;
		if (titleTextColor != null)
			try {
				tcolor = Color.parseColor(titleTextColor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		landscapeScrollViewBuilder.setTitleTextColor(tcolor);

		// previous, next
		if (isShowPrevNextBtn()) {
			View.OnClickListener listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			};

			View.OnClickListener listener1 = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			};

			buttons.add(new ToolbarButtonInfo(ICSignPadWnd.this, getPrevButton(), 0, listener));

			buttons.add(new ToolbarButtonInfo(ICSignPadWnd.this, getNextButton(), 1, listener1));

		}

		// init
		{
			View.OnClickListener initListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			};
			buttons.add(new ToolbarButtonInfo(ICSignPadWnd.this, getInitButton(), 2, initListener));
		}

		// complete
		{
			View.OnClickListener completeListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			};
			buttons.add(new ToolbarButtonInfo(ICSignPadWnd.this, getCompleteButton(), 3, completeListener));
		}

		// reusable
		ICSignPadWnd[] itemSign = getSignGroup();

		// Outside draw-only mode, only the first sign that shows a reusable button adds one;
		// auto-reusable signs before it each post a task.
		if (!isOnlyDraw) {
			for (int index = 0; index < itemSign.length; index++) {
				ICSignPadWnd item = itemSign[index];
				if (item.nativeIsShowReusableButton() && m_isIconType) {
					View.OnClickListener listener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					};
					buttons.add(new ToolbarButtonInfo(ICSignPadWnd.this, getReusableButton(), 5, listener));
					break;
				} else if (item.nativeIsAutoReusable()) {
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
						}
					};
					post(runnable);
				}

			}
		} else {
			if (nativeIsShowReusableButton() && m_isIconType) {
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				};

				buttons.add(new ToolbarButtonInfo(ICSignPadWnd.this, getReusableButton(), 5, listener));
			} else if (nativeIsAutoReusable()) {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
					}
				};
				post(runnable);
			}
		}

		// frame View
		RelativeLayout content = new RelativeLayout(getContext());
		content.setId(110000);
		content.setPadding(0, 0, 0, 0);
		content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		if (!isOnlyDraw) {
			landscapeScrollViewBuilder.addView(content, 12000);
		}

		// Erase (On)
		if (showDraw) {

			{
				OZSignPadEraseGroupVIew erase = getEraseGroup();
				buttons.add(new ToolbarButtonInfo(ICSignPadWnd.this, erase, 6, null));
			}
		}

		addToolbarButtons(landscapeScrollViewBuilder, buttons);

		ViewGroup body = (ViewGroup) landscapeScrollViewBuilder.createCustomView();
		body.setPadding(0, 0, 0, 0);

		LinearLayout bodyKeepRatio = (LinearLayout) body.findViewById(11000);

		LinearLayout title = (LinearLayout) body.findViewById(11100);

		LinearLayout eraseFrame = (LinearLayout) body.findViewById(11220);

		LinearLayout landscape_frame_scroll = (LinearLayout) body.findViewById(9999);

		LinearLayout default_frame_scroll = (LinearLayout) body.findViewById(10000);

		LinearLayout frame = (LinearLayout) body.findViewById(12000);
		LinearLayout toolBar = (LinearLayout) body.findViewById(11200);
		View eraseView = body.findViewById(11121);

		boolean useCustomTitle = isCustomID("OZSignPadTitleBackground.Resource");
		boolean useCustomFrame = isCustomID("OZSignPadViewBackground.Resource");

		if (useCustomTitle) {
			// A custom ID that cannot be applied falls back to the default image below.
			if (setCustomResource(default_frame_scroll, "OZSignPadTitleBackground.Resource") == false)
				useCustomTitle = false;
		}
		if (useCustomFrame) {
			if (setCustomResource(frame, "OZSignPadViewBackground.Resource") == false)
				useCustomFrame = false;
		}
		if (useCustomTitle || useCustomFrame) {
			landscape_frame_scroll.setBackgroundColor(Color.WHITE);
		}
		// Default background images are loaded only where no custom resource was applied; a failed
		// load is logged and leaves that background unset.
		try {
			if (!useCustomTitle) {
				default_frame_scroll.setBackgroundDrawable(OZStorage.getDrawable(getResources().getAssets().open(
						OZStorage.getImagePath("resource/default_sign_bg_top.png"))));
			}

			if (!useCustomFrame) {
				frame.setBackgroundDrawable(OZStorage.getDrawable(getResources().getAssets().open(
						OZStorage.getImagePath("resource/default_sign_bg_bottom.png"))));
			}
		} catch (IOException e) {
			Log.e("OZViewer", "resource/default_sign_bg.png is null : " + e.getMessage());
		}
		default_frame_scroll.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, 0);

		frame.setPadding(OZStorage.padding_10, isOnlyDraw ? OZStorage.padding_3 : OZStorage.padding_5, OZStorage.padding_10,
				isOnlyDraw ? OZStorage.padding_20 : OZStorage.padding_5);
		title.setPadding(0, OZStorage.padding_5, 0, 0);

		bodyKeepRatio.measure(0, 0);
		eraseView.measure(0, 0);

		toolBar.measure(0, 0);
		toolBar.setPadding(0, OZStorage.padding_5, 0, OZStorage.padding_5);

		// Lets the dialog switch layout when the toolbar is wider than the available width less a
		// small margin.
		onDialogChangeOrientationResult(toolBar.getMeasuredWidth() > kw - OZStorage.padding_5, body, title, eraseFrame);

		kw = width - OZStorage.padding_20 - OZStorage.getPadding(8);
		// Height left for the sign frame after paddings and either the toolbar or the whole
		// keep-ratio body, depending on whether the erase frame is shown.
		kh = height - frame.getPaddingTop() * 2 - title.getPaddingTop() - toolBar.getPaddingTop() * 2
				- (eraseFrame.getVisibility() == View.VISIBLE ? toolBar.getMeasuredHeight() : bodyKeepRatio.getMeasuredHeight());

		// A frame with no room is kept at zero height and flagged so later steps can tell the pad
		// has no drawable area.
		if (kh <= 0) {
			flag_signFrameHeight_zero = true;
			kh = 0;
			Log.e("OZViewer", "signpad keypad size(Height) is 0");
		}

		frame.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) kh + OZStorage.padding_5 * 3, 1f));

		// The native layout height is trimmed by a few pixels more on devices at or below the
		// ICE_CREAM_SANDWICH_MR1 API level.
		nativeSetSignPadLayoutSize(kw, kh - (int) (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? OZStorage.padding_1 * 4
				: OZStorage.padding_1 * 10));

		// Show the selected draw object
		for (int index = 0; index < itemSign.length; index++) {
			itemSign[index].isShow = true;
		}

		if (isOnlyDraw == false) {
			for (int index = 0; index < itemSign.length; index++) {
				ICSignPadWnd item = itemSign[index];

				float cw = item.m_sWidth;
				float ch = item.m_sHeight;

				float signW = item.getGroupRect().width();
				float signH = item.getGroupRect().height();

				float ratioW = signW / cw;
				float ratioH = signH / ch;

				// When the group rect and sign differ in proportion, the larger side is shrunk to
				// match the sign's ratio; e.g. sign 200x100 in a 400x100 rect gives 200x100.
				if (ratioW != ratioH) {
					if (ratioW > ratioH)
						signW = cw * signH / ch;
					else
						signH = ch * signW / cw;
				}

				// Scale from the sign's stored height, including its own m_scale, to the height
				// shown in the pad.
				float scale_sign = signH / (ch * item.m_scale);

				content.addView(new OZSignPadGroupKeyPadWndView(getContext(), item, signW, signH, cw, ch, scale_sign));
			}
		} else {
			boolean small = OZStorage.isSmallDevice(getContext());

			int vl = (int) kw - OZStorage.padding_20;
			int vt = (int) kh - OZStorage.padding_20 * 2;

			setGroupSignPadScrollable(vl, vt, frame, small, 1);
		}

		return body;
	}

	public ViewGroup getGroupSignPadKeyPadKeepRatioAndFitToFrame(float width, float height) {
		int kw = (int) width;

		int kh = (int) height;
		ViewGroup key = getSignPadDefaltStyleview(width, height);
		LinearLayout frame = (LinearLayout) key.findViewById(12000);
		LinearLayout body = (LinearLayout) key.findViewById(10000);
		frame.setOrientation(LinearLayout.HORIZONTAL);

		nativeSetSignPadLayoutSize(kw, kh - (int) (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? OZStorage.padding_1 * 4
				: OZStorage.padding_1 * 10));

		// Sort the signs of the group
		ICSignPadWnd[] itemSign = getSignGroup();
		if (itemSign.length > 1) {
			itemSign = nativeGetSignGroupSort();
		}

		float searching_minTextSize = 0;
		float totalWidth = 0;
		// A group of one leaves totalWidth at 0, so the weight below divides by zero and gives
		// NaN.
		if (itemSign.length > 1) {
			searching_minTextSize = 10000;
			for (int k = 0; k < itemSign.length; k++) {
				ICSignPadWnd item = itemSign[k];
				totalWidth += item.m_sWidth;

			}
		}

		viewList = new ArrayList();

		body.measure(0, 0);

		int childViewMaxheight = kh - (OZStorage.padding_20 + body.getMeasuredHeight());
		float view_wieghtSum = 0f;
		for (int j = 0; j < itemSign.length; j++) {

			ICSignPadWnd item = itemSign[j];

			OZSignView signView = new OZSignView(getContext(), item, item.m_sWidth, item.m_sHeight, item.getCompWidth(), item.getCompHeight(), false);
			View view = getSignPadKeepRatioAndFitToFrameStyleSubView(item, signView, signView);

			viewList.add(signView);
			float weight = item.m_sWidth / totalWidth * 100;

			// Width share from the sign's percentage of the summed group width, less two 5-pixel
			// paddings; e.g. 75% of 600 less 10 gives 442.5.
			float w = (weight / 100) * (kw - OZStorage.padding_5 * 2);
			if (w < OZStorage.padding_5 * 3)
				w = OZStorage.padding_5 * 3;
			// A sign already at the 15-pixel minimum that no longer fits stops the loop; otherwise
			// it takes the remaining width.
			if (view_wieghtSum + w > kw - OZStorage.padding_5 * 2) {
				if (w == OZStorage.padding_5 * 3) {
					break;
				}
				w = kw - view_wieghtSum - OZStorage.padding_5 * 2;
			}

			Rect rectBound = new Rect(0, 0, (int) (w - OZStorage.padding_5 * 2), childViewMaxheight);
			float fontSize = signView.getTextFullAutoSize(rectBound);
			if (fontSize < searching_minTextSize) {
				searching_minTextSize = fontSize;
			}

			if (w != 0)
				weight = w;
			frame.addView(view, new LinearLayout.LayoutParams(1, -1, weight));

			if (kw < 0)
				view.setVisibility(View.GONE);

			addSignHighlightView(item, view, (int) w, kh);

		}
		if (searching_minTextSize > 0) {
			for (int k = 0; k < viewList.size(); k++) {
				((OZSignView) viewList.get(k)).mMinTextSize = searching_minTextSize;
			}
		}

		return key;
	}

}
