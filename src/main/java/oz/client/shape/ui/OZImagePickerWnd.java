/*
 * Builds and drives a camera picker overlay that sits over an input component whose rectangle
 * (m_cLeft, m_cTop, m_cRight, m_cBottom) and settings come from the ICImagePickerWnd parent. The
 * constructor fits the given size to the actual aspect ratio and asks getDefaultImagePickerView
 * for the full layout. It then adds a seal or ID guide for camera types 4 and 7, plants a
 * self-redrawing view that closes the window after the screen goes off and back on, and wires the
 * four OZButtons to onClick. The set*ButtonLayout methods share linearLayout1 to linearLayout4 as
 * button groups, so their call order decides which group exists when a later method appends to it.
 * Clicks, and setReShoot, go through setReShootDescript, which maps a button to a parent action
 * either by its content description or by its assigned action number.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.util.OZButton;

public class OZImagePickerWnd extends FrameLayout implements View.OnClickListener{

	Context m_context;

	/**
	 * Owner window holding the shared state this class reads and writes: the component rectangle,
	 * icon position codes, the four OZButtons and the layout containers filled in here.
	 */
	ICImagePickerWnd parent;
	/**
	 * Box around the component rectangle, grown by borderMargin on every side; it is null until
	 * getDefaultImagePickerView creates it, and the constructor then adds the screen-watch view to
	 * it.
	 */
	RelativeLayout ImagePickerRelativeLayout = null;
	/**
	 * Absolute container that holds ImagePickerRelativeLayout at its computed pixel position.
	 */
	AbsoluteLayout ImagePickerOverLapAbsoluteLayout = null;
	/**
	 * Spinner handed to the ID guide view; only created for camera type 7 and starts hidden.
	 */
	private ProgressBar mIDProgressBar;

	/**
	 * Button groups shared by the set*ButtonLayout methods: linearLayout1 holds the previous
	 * button and anything appended beside it, linearLayout2 and linearLayout3 hold shoot, choose,
	 * save, close or next depending on the position codes, and linearLayout4 holds close or next.
	 */
	LinearLayout linearLayout1;
	LinearLayout linearLayout2;
	LinearLayout linearLayout3;
	LinearLayout linearLayout4;
	LinearLayout linearLayout5;
	LinearLayout linearLayout6;

	/**
	 * At most one guide is created, chosen by camera type in the constructor; both stay null for
	 * other types.
	 */
	OZImagePickerSealGuideView sealGuideView;
	OZImagePickerIDGuideView idGuideView;

	/**
	 * Shows the second tooltip string; set up only when the strip above the component is built.
	 */
	TextView _tooltipTextView_top;

	/**
	 * Pixel margin added on each side of the component rectangle, so the box is 2 * 6 = 12 pixels
	 * wider and taller than the component.
	 */
	int borderMargin = 6;
	/**
	 * Screen-state latch read by the watch view: set false when the screen is seen off, so the
	 * next draw with the screen on closes the window once and sets it back to true.
	 */
	boolean isPowerFlag = true;

	/**
	 * The parent must already have its component rectangle and settings, because
	 * getDefaultImagePickerView reads them during construction; width and height are fitted to
	 * actualWidth by actualHeight first.
	 */
	public OZImagePickerWnd(Context context, ICImagePickerWnd parent, float width,
			float height, float actualWidth, float actualHeight) {
		super(context);

		this.parent = parent;
		m_context = context;

		// isShutterClicking is true when the parent already holds a bitmap and false when
		// isNullBitmap reports none.
		if (parent.isNullBitmap()) {
			this.parent.isShutterClicking = false;
		} else {
			this.parent.isShutterClicking = true;
		}

		// Shrinks whichever side is too large so width:height matches actualWidth:actualHeight.
		// Example: width 1000, height 500, actual 400 by 400 gives rates 2.5 and 1.25, so width
		// becomes 500 * 400 / 400 = 500 while height stays 500.
		float rateOfWidth = width / actualWidth;
		float rateOfHeight = height / actualHeight;

		if (rateOfWidth != rateOfHeight) {
			if (rateOfWidth > rateOfHeight) {
				width = height * actualWidth / actualHeight;
			} else {
				height = width * actualHeight / actualWidth;
			}
		}

		// Default View.
		View view = getDefaultImagePickerView(context, width, height);
		// The default view fills this frame; guides added afterwards by readySealGuide or
		// readyIDGuide draw above it because a FrameLayout draws later children on top.
		this.addView(view, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Type 4 adds the seal guide, type 7 the ID guide with its spinner; any other type adds
		// nothing.
		int cameraType = this.parent.getCameraType();

		switch (cameraType) {
		case 4:
			// Seal View.
			readySealGuide();
			break;

		case 7:
			// ID View.
			readyIDGuide();
			break;
		}

		// Closes the window when the screen is turned back on.
		FrameLayout frameLayout = new FrameLayout(context);

		// Screen state is polled from PowerManager inside onDraw, so the check runs only when the
		// view is redrawn; the looping animation below keeps that happening.
		final PowerManager systemService = (PowerManager) this.getContext().getSystemService(
				Context.POWER_SERVICE);

		final View powerView = new View(context) {

			@Override
			public void onDraw(Canvas canvas) {
				// Screen off sets the latch to false; the first draw with the screen on after that
				// closes the window without the flush animation, asks the parent to redraw, and
				// re-arms the latch so the close fires once per off-on cycle.
				boolean screenOn = systemService.isScreenOn();

				if (screenOn == true && isPowerFlag == false) {
					OZImagePickerWnd.this.parent.isFlushAnimation = false;

					OZImagePickerWnd.this.parent.closeWindow(false);

					OZImagePickerWnd.this.parent.postInvalidate();

					isPowerFlag = true;
				} else if (screenOn == false) {
					isPowerFlag = false;
				}
			}
		};

		// Two one-second fades, the second delayed by the first's duration, make a two-second
		// cycle that keeps powerView animating and therefore redrawing.
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(1000);

		AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(1000);
		fadeOut.setStartOffset(fadeIn.getDuration());

		AnimationSet animation = new AnimationSet(true);
		animation.addAnimation(fadeIn);
		animation.addAnimation(fadeOut);

		powerView.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Restarting from onAnimationEnd loops the set indefinitely; no repeat count is
				// set on it.
				powerView.startAnimation(animation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		});

		// powerView is centred and sized to the fitted width and height plus one borderMargin; its
		// onDraw paints nothing and only runs the screen check.
		frameLayout.addView(powerView, 
				new FrameLayout.LayoutParams(
						(int)width + borderMargin, (int)height + borderMargin, Gravity.CENTER));

		RelativeLayout.LayoutParams powerLayoutParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		powerLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);

		// ImagePickerRelativeLayout exists only after getDefaultImagePickerView has run, so this
		// must stay after that call.
		this.ImagePickerRelativeLayout.addView(frameLayout, powerLayoutParam);

		// Button listeners.
		this.parent.setOZButtonOnClickListener(this.parent.OZButton1, this);
		// The four buttons are created inside getDefaultImagePickerView, so listeners can only be
		// attached after it; every click lands in onClick.
		this.parent.setOZButtonOnClickListener(this.parent.OZButton2, this);
		this.parent.setOZButtonOnClickListener(this.parent.OZButton3, this);
		this.parent.setOZButtonOnClickListener(this.parent.OZButton4, this);
	}

	/**
	 * Builds the ID guide for camera type 7: a large spinner that starts GONE is passed to the
	 * guide view, which receives the component rectangle, and the spinner is added after the guide
	 * so it draws centred above it.
	 */
	private void readyIDGuide() {
		mIDProgressBar = new ProgressBar(getContext(), null,
				android.R.attr.progressBarStyleLarge);
		mIDProgressBar.setVisibility(View.GONE);

		idGuideView = new OZImagePickerIDGuideView(getContext(), parent, mIDProgressBar);
		idGuideView.setComponentPos(parent.m_cLeft, parent.m_cTop,
				parent.m_cRight, parent.m_cBottom);

		this.addView(idGuideView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		this.addView(mIDProgressBar, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/**
	 * Builds the seal guide for camera type 4 with the parent's seal description and a text size
	 * of two thirds of the title size, truncated: a title size of 15 gives (int) 10.05 = 10. It is
	 * added with zero width and height layout params; sealGuideImage later feeds it an image.
	 */
	private void readySealGuide() {
		this.sealGuideView = new OZImagePickerSealGuideView(this.getContext());
		this.sealGuideView.text = this.parent.getSealDescription();
		this.sealGuideView.textSize = (int) (this.parent.getOZInputComponentTitleTextSize() * 0.67);

		FrameLayout.LayoutParams sealLayoutParams = new FrameLayout.LayoutParams(0, 0);
		this.addView(sealGuideView, sealLayoutParams);
	}

	/**
	 * Runs the action for a tapped button. When the custom action slots are at their defaults
	 * (slot 1 is 1, slot 0 is 0, and either choose and save are both hidden or slots 2 and 3 are 2
	 * and 3), it dispatches by content description; otherwise by the number each button got from
	 * setAction in getDefaultImagePickerView.
	 */
	private void setReShootDescript(View view) {
		CharSequence description = view.getContentDescription();

		// Default button actions: dispatch by content description.
		if (	parent.getCustomAction(1) == 1 &&
				((!parent.m_isShowChooseButton && !parent.m_isShowSaveButton) ||
				(parent.getCustomAction(2) == 2 && parent.getCustomAction(3) == 3)) &&
				parent.getCustomAction(0) == 0) {
			// Shutter and reshutter both call shutterAction with the tapped button, a partner and
			// buttons 3 and 4; the partner is OZButton2 when the tapped button is OZButton1, and
			// OZButton1 for any other button.
			if (	"shutter".equals(description) == true ||
					"reshutter".equals(description) == true) {
				OZButton button = (OZButton) view;
				OZButton tempButton = null;

				if (button == parent.OZButton1) {
					tempButton = parent.OZButton2;
				} else {
					tempButton = parent.OZButton1;
				}

				parent.shutterAction(view, tempButton, parent.OZButton3, parent.OZButton4);

			} else if ("choose".equals(description) == true) {
				parent.showGallery();

			} else if ("save".equals(description) == true) {
				// Save runs only while a bitmap exists and the button is still clickable.
				if ((!parent.isNullBitmap(false)) && (view.isClickable() == true)) {
					parent.showSave();
				}

			} else {
				// Any other description, including null, falls through to chooseConfirmAction(1).
				parent.chooseConfirmAction(1);
			}

		} else {
			// Custom button actions: dispatch by the button's action.
			OZButton button = (OZButton) view;
			OZButton tempButton = null;

			// 1 shoots, 2 opens the gallery, 3 saves, and any other value, including 0, calls
			// closeAction and endIgnoreScrollEvent.
			switch (button.getAction()) {
				case 1:
					if (button == parent.OZButton1) {
						tempButton = parent.OZButton2;
					} else {
						tempButton = parent.OZButton1;
					}
					parent.shutterAction(view, tempButton, parent.OZButton3, parent.OZButton4);
					break;

				case 2:
					parent.showGallery();
					break;

				case 3:
					if ((!parent.isNullBitmap(false)) && (view.isClickable() == true)) {
						// Clickable is off for the duration of showSave and back on once it
						// returns.
						view.setClickable(false);
						parent.showSave();
						view.setClickable(true);
					}
					break;

				default:
					parent.closeAction();
					parent.endIgnoreScrollEvent();
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		setReShootDescript(view);
	}
	
	/**
	 * Builds the whole default overlay as one FrameLayout and, as side effects, fills many parent
	 * fields (layout containers, the four OZButtons, the prev and next buttons,
	 * m_buttonLayerWidth, m_flashMode) plus ImagePickerRelativeLayout and linearLayout1 to
	 * linearLayout4. Layers go in this order: top bar, optional bottom bar, optional strips above
	 * and below the component, optional middle row, then the component box; icon code 1 to 5 and
	 * prev/next code 1 to 8 decide which appear.
	 */
	public View getDefaultImagePickerView(Context context, float width,
			float height) {
		FrameLayout defaultView = new FrameLayout(context);

		defaultView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ImagePickerOverLapAbsoluteLayout = new AbsoluteLayout(context);

		ImagePickerRelativeLayout = new RelativeLayout(context);
		// The box spans the component rectangle grown by borderMargin: with m_cLeft 100 and
		// m_cRight 300 it is 212 pixels wide at x = 94. layout() assigns the same bounds
		// immediately, before any layout pass.
		ImagePickerRelativeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				(int) ((parent.m_cRight - parent.m_cLeft) + (borderMargin * 2)),
				(int) ((parent.m_cBottom - parent.m_cTop) + (borderMargin * 2)),
				(int) (parent.m_cLeft - borderMargin), (int) (parent.m_cTop - borderMargin)
		));

		ImagePickerRelativeLayout.layout(
				(int) (parent.m_cLeft - borderMargin),
				(int) (parent.m_cTop - borderMargin),
				(int) (parent.m_cRight + borderMargin),
				(int) (parent.m_cBottom + borderMargin)
		);

		ImagePickerOverLapAbsoluteLayout.addView(ImagePickerRelativeLayout);

		// Top bar, always present and pinned to the top of the frame; it hosts the flash/facing
		// row and the top icon row.
		parent.linearLayoutViewerTopAndFlash = new LinearLayout(context);
		parent.linearLayoutViewerTopAndFlash.setOrientation(LinearLayout.VERTICAL);
		parent.linearLayoutViewerTopAndFlash.setLayoutParams(
				new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
				));

		parent.linearLayoutViewerTopAndFlash.setPadding(
				OZStorage.padding_5, OZStorage.padding_10,
				OZStorage.padding_5, OZStorage.padding_10);

		defaultView.addView(parent.linearLayoutViewerTopAndFlash,
				new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP
				));

		// Flash and facing get containers only when the toolbar is on, at least one of them is
		// enabled, and the camera type is not 4; each enabled one gets its own row inside
		// linearLayoutFlashAndFacing.
		if ((parent.m_showToolbar == true) &&
				((parent.m_showFlashBtn == true) || (parent.m_showFacingBtn == true)) &&
				(parent.getCameraType() != 4)) {
			parent.linearLayoutFlashAndFacing = new LinearLayout(context);
			parent.linearLayoutFlashAndFacing.setOrientation(LinearLayout.HORIZONTAL);
			parent.linearLayoutFlashAndFacing.setLayoutParams(
					new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
					));

			parent.linearLayoutViewerTopAndFlash.addView(parent.linearLayoutFlashAndFacing);

			if (parent.m_showFlashBtn) {
				parent.linearLayoutFlashButton = new LinearLayout(context);
				parent.linearLayoutFlashButton.setOrientation(LinearLayout.HORIZONTAL);
				parent.linearLayoutFlashButton.setLayoutParams(
						new FrameLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
						));

				parent.linearLayoutFlashButton.setPadding(OZStorage.padding_5, 0,
						OZStorage.padding_5, OZStorage.padding_10);

				parent.linearLayoutFlashAndFacing.addView(parent.linearLayoutFlashButton);
			}

			if (parent.m_showFacingBtn) {
				parent.linearLayoutFacingButton = new LinearLayout(context);
				parent.linearLayoutFacingButton.setOrientation(LinearLayout.HORIZONTAL);
				parent.linearLayoutFacingButton.setLayoutParams(
						new FrameLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
						));

				parent.linearLayoutFacingButton.setPadding(OZStorage.padding_5, 0,
						OZStorage.padding_5, OZStorage.padding_10);

				parent.linearLayoutFlashAndFacing.addView(parent.linearLayoutFacingButton);
			}
		}

		// Top icon row, nested in the top bar, for icon code 1 or prev/next codes 1 and 5.
		if ((parent.m_ImagePickerIconPos == 1) ||
				(parent.m_prevNextIconPosition == 1) ||
				(parent.m_prevNextIconPosition == 5)) {
			parent.linearLayoutViewerTop = new LinearLayout(context);
			parent.linearLayoutViewerTop.setOrientation(LinearLayout.HORIZONTAL);
			parent.linearLayoutViewerTop.setLayoutParams(
					new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
					));

			parent.linearLayoutViewerTopAndFlash.addView(parent.linearLayoutViewerTop);
		}

		// Bottom bar, pinned to the bottom of the frame, for icon code 2 or prev/next codes 2 and
		// 6.
		if ((parent.m_ImagePickerIconPos == 2) ||
				(parent.m_prevNextIconPosition == 2) ||
				(parent.m_prevNextIconPosition == 6)) {
			parent.linearLayoutViewerBottom = new LinearLayout(context);
			parent.linearLayoutViewerBottom.setOrientation(LinearLayout.HORIZONTAL);
			parent.linearLayoutViewerBottom.setLayoutParams(
					new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
					));

			parent.linearLayoutViewerBottom.setPadding(OZStorage.padding_5, OZStorage.padding_10,
					OZStorage.padding_5, OZStorage.padding_10);

			defaultView.addView(
					parent.linearLayoutViewerBottom,
					new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
					));
		}

		// Strip directly above the component, built for icon code 3, prev/next codes 3 and 7, or a
		// non-empty second tooltip. Its height wraps content when a position code asks for the
		// strip and is the fixed tooltip height when only the tooltip triggered it.
		if ((parent.m_ImagePickerIconPos == 3) ||
				(parent.m_prevNextIconPosition == 3) ||
				(parent.m_prevNextIconPosition == 7) ||
				((parent.getTooltip_2() != null) && !"".equalsIgnoreCase(parent.getTooltip_2()))) {
			parent.linearLayoutSignTop = new LinearLayout(context);
			parent.linearLayoutSignTop.setOrientation(LinearLayout.HORIZONTAL);

			int tooltipHeightParameter = 0;
			if ((parent.m_ImagePickerIconPos == 3) ||
					(parent.m_prevNextIconPosition == 3) ||
					(parent.m_prevNextIconPosition == 7)) {
				tooltipHeightParameter = LayoutParams.WRAP_CONTENT;
			} else {
				tooltipHeightParameter = parent.getTooltipHeight();
			}

			parent.linearLayoutSignTop.setLayoutParams(
					new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, tooltipHeightParameter));
			parent.linearLayoutSignTop.setGravity(Gravity.BOTTOM);

			// OZTooltipTextLayout is created here but attached later, by the tooltip branches that
			// run after the buttons are built.
			parent.OZTooltipTextLayout = new LinearLayout(m_context);
			parent.OZTooltipTextLayout.setGravity(Gravity.CENTER);
			parent.OZTooltipTextLayout.setLayoutParams(
					new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
					));

			// White single-line tooltip box, getTooltipHeight tall, using the title text size and
			// alignment.
			parent.OZTooltipTextLayout_Top = new LinearLayout(m_context);
			parent.OZTooltipTextLayout_Top.setGravity(Gravity.CENTER);

			parent.OZTooltipTextLayout_Top.setLayoutParams(
					new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, parent.getTooltipHeight()
					));

			parent.OZTooltipTextLayout_Top.setVisibility(View.VISIBLE);
			parent.OZTooltipTextLayout_Top.setPadding(
					OZStorage.padding_10, OZStorage.padding_5,
					OZStorage.padding_10, OZStorage.padding_5);

			parent.OZTooltipTextLayout_Top.setBackgroundColor(Color.WHITE);

			_tooltipTextView_top = new TextView(m_context);
			_tooltipTextView_top.setText(parent.getTooltip_2());
			_tooltipTextView_top.setSingleLine();
			_tooltipTextView_top.setGravity(parent.getOZInputComponentTitleTextAlign());
			_tooltipTextView_top.setPadding(0, 0, 0, 0);
			_tooltipTextView_top.setTextColor(Color.BLACK);

			_tooltipTextView_top.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					parent.getOZInputComponentTitleTextSize());

			parent.OZTooltipTextLayout_Top.addView(_tooltipTextView_top,
					new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			AbsoluteLayout absoluteLayout = new AbsoluteLayout(context);

			// Strip size starts from the icon margin and grows when prev/next buttons share it:
			// icon code 3 with prev/next 3 or 7 adds the prev/next width and takes the larger
			// height, icon code 5 with prev/next 3 or 7 uses only the prev/next width, and any
			// other prev/next 3 or 7 takes the larger height. Example: icon margin 200 by 60 and
			// prev/next margin 100 by 80, both at code 3, give 300 by 80.
			Point icon = OZStorage.m_ImagePickericonMargin;
			int absoluteLayoutWidth = icon.x;
			int absoluteLayoutHeight = icon.y;

			if (parent.isShowPrevNextBtn()) {
				if ((parent.m_ImagePickerIconPos == 3 &&
						parent.m_prevNextIconPosition == 3) ||
						(parent.m_ImagePickerIconPos == 3 &&
						parent.m_prevNextIconPosition == 7)) {

					absoluteLayoutWidth += OZStorage.m_ImagePickerPrevNexticonMargin.x;
					if (absoluteLayoutHeight < OZStorage.m_ImagePickerPrevNexticonMargin.y) {
						absoluteLayoutHeight = OZStorage.m_ImagePickerPrevNexticonMargin.y;
					}
				} else if (parent.m_ImagePickerIconPos == 5 &&
						parent.m_prevNextIconPosition == 3 ||
						parent.m_ImagePickerIconPos == 5 &&
						parent.m_prevNextIconPosition == 7) {

					absoluteLayoutWidth = OZStorage.m_ImagePickerPrevNexticonMargin.x;
				} else if (	parent.m_prevNextIconPosition == 3 ||
							parent.m_prevNextIconPosition == 7) {
					if (absoluteLayoutHeight < OZStorage.m_ImagePickerPrevNexticonMargin.y) {
						absoluteLayoutHeight = OZStorage.m_ImagePickerPrevNexticonMargin.y;
					}
				}
			}

			// Width is the larger of the strip width and the fitted width, also stored as
			// m_buttonLayerWidth. The strip is centred on the component horizontally and its
			// bottom sits height/2 above the component centre. Example: cTop 200, cBottom 600,
			// height 400, strip height 60 plus tooltip 40 gives y = 400 - 200 - 100 = 100.
			RelativeLayout absoluteSubLayout = new RelativeLayout(context);
			float buttonLayerWidth;
			if (absoluteLayoutWidth > width) {
				buttonLayerWidth = absoluteLayoutWidth;
			} else {
				buttonLayerWidth = width;
			}
			parent.m_buttonLayerWidth = buttonLayerWidth;

			absoluteSubLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
						(int)buttonLayerWidth, absoluteLayoutHeight + parent.getTooltipHeight(),
						(int)((parent.m_cLeft + parent.m_cRight) / 2 - buttonLayerWidth / 2),
						(int)((parent.m_cTop + parent.m_cBottom) / 2 - height / 2 - 
							(absoluteLayoutHeight + parent.getTooltipHeight()))));

			LinearLayout linearSubLayout = new LinearLayout(m_context);
			// Stacked top to bottom: a padding_5 spacer, the tooltip box, then the icon strip.
			linearSubLayout.setOrientation(LinearLayout.VERTICAL);
			{
				TextView paddingText = new TextView(getContext());
				linearSubLayout.addView(paddingText,
						new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, OZStorage.padding_5));

				linearSubLayout.addView(parent.OZTooltipTextLayout_Top,
						new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, parent.getTooltipHeight()));

				linearSubLayout.addView(parent.linearLayoutSignTop);

				// A non-empty tooltip also paints the icon strip white, matching the tooltip box.
				if ((parent.getTooltip_2() != null) && !"".equalsIgnoreCase(parent.getTooltip_2()))
					parent.linearLayoutSignTop.setBackgroundColor(Color.WHITE);
			}
			
			absoluteLayout.addView(absoluteSubLayout);

			absoluteSubLayout.addView(linearSubLayout,
					new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			absoluteSubLayout.setGravity(Gravity.BOTTOM);
			defaultView.addView(absoluteLayout);
		}

		// Strip directly below the component for icon code 4 or prev/next codes 4 and 8, icon.y
		// tall, with its top height/2 below the component centre. With prev/next enabled, its
		// width grows by the prev/next width when icon code 4 meets prev/next 4 or 8, and becomes
		// just the prev/next width for icon code 5.
		if ((parent.m_ImagePickerIconPos == 4) ||
				(parent.m_prevNextIconPosition == 4) ||
				(parent.m_prevNextIconPosition == 8)) {
			parent.linearLayoutSignBottom = new LinearLayout(context);

			parent.linearLayoutSignBottom.setOrientation(LinearLayout.HORIZONTAL);
			parent.linearLayoutSignBottom.setLayoutParams(
					new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			AbsoluteLayout absoluteLayout = new AbsoluteLayout(context);

			Point icon = OZStorage.m_ImagePickericonMargin;
			int absoluteLayoutWidth = icon.x;

			if (parent.isEnablePrevNext()) {				
				if ((parent.m_ImagePickerIconPos == 4 &&
						parent.m_prevNextIconPosition == 4) ||
						(parent.m_ImagePickerIconPos == 4 &&
						parent.m_prevNextIconPosition == 8)) {
					absoluteLayoutWidth += OZStorage.m_ImagePickerPrevNexticonMargin.x;
				} else if (
						parent.m_ImagePickerIconPos == 5 &&
						parent.m_prevNextIconPosition == 4 ||
						parent.m_ImagePickerIconPos == 5 &&
						parent.m_prevNextIconPosition == 8) {

					absoluteLayoutWidth = OZStorage.m_ImagePickerPrevNexticonMargin.x;
				}
			}

			RelativeLayout absoluteSubLayout = new RelativeLayout(context);
			// Both branches centre the strip horizontally; they differ only in using the strip
			// width or the fitted width, whichever is larger. Example: centre 400 and height 400
			// put its top at y = 600.
			if (absoluteLayoutWidth > width) {
				absoluteSubLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
						absoluteLayoutWidth,
						icon.y,
						(int)((parent.m_cLeft + parent.m_cRight) / 2 - 
								absoluteLayoutWidth / 2.0f),
						(int)((parent.m_cTop + parent.m_cBottom) / 2 + 
								height / 2)));
			} else {
				absoluteSubLayout
						.setLayoutParams(new AbsoluteLayout.LayoutParams(
								(int) width,
								icon.y,
								(int)((parent.m_cLeft + parent.m_cRight) / 2 - 
										width / 2),
								(int)((parent.m_cTop + parent.m_cBottom) / 2 + 
										height / 2)));
			}

			absoluteLayout.addView(absoluteSubLayout);
			absoluteSubLayout.addView(parent.linearLayoutSignBottom);
			absoluteSubLayout.setGravity(Gravity.TOP);
			absoluteSubLayout.setGravity(Gravity.TOP);

			defaultView.addView(absoluteLayout);
		}

		// Middle row, vertically centred, for icon code 5; in vertical mode the shoot and close
		// methods add their columns here.
		if (parent.m_ImagePickerIconPos == 5) {
			parent.linearLayoutViewerMiddle = new LinearLayout(context);
			parent.linearLayoutViewerMiddle.setOrientation(LinearLayout.HORIZONTAL);
			parent.linearLayoutViewerMiddle.setLayoutParams(
					new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
					));

			parent.linearLayoutViewerMiddle.setPadding(
					OZStorage.padding_10, 0, OZStorage.padding_10, 0);

			defaultView.addView(parent.linearLayoutViewerMiddle,
					new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT,
							Gravity.CENTER_VERTICAL
					)
			);
		}

		// Added last so the component box and its screen-watch view draw above the bars and
		// strips.
		defaultView.addView(ImagePickerOverLapAbsoluteLayout);

		// linearLayout2 gets horizontal full-width params only in horizontal mode;
		// setShootButtonLayout may replace it with a new group.
		linearLayout2 = new LinearLayout(context);
		if (parent.isHorizontal() == true) {
			linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout2.setLayoutParams(
					new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
					)
			);
		}

		// Each button's action number comes from a custom action slot: OZButton1 slot 1, OZButton2
		// slot 0, OZButton3 slot 2, OZButton4 slot 3. getIconButton later uses the same index for
		// each button, and setReShootDescript dispatches on these numbers.
		parent.OZButton1 = new OZButton(context, parent);
		parent.OZButton1.setAction(parent.getCustomAction(1));
		parent.OZButton1.setPadding(OZStorage.padding_5, 0, OZStorage.padding_5, 0);

		parent.OZButton2 = new OZButton(context, parent);
		parent.OZButton2.setAction(parent.getCustomAction(0));
		parent.OZButton2.setPadding(OZStorage.padding_5, 0, OZStorage.padding_5, 0);

		parent.OZButton3 = new OZButton(context, parent);
		parent.OZButton3.setAction(parent.getCustomAction(2));
		parent.OZButton3.setPadding(OZStorage.padding_5, 0, OZStorage.padding_5, 0);

		parent.OZButton4 = new OZButton(context, parent);
		parent.OZButton4.setAction(parent.getCustomAction(3));
		parent.OZButton4.setPadding(OZStorage.padding_5, 0, OZStorage.padding_5, 0);

		// m_flashMode is filled before the flash and facing buttons are laid out.
		parent.m_flashMode = parent.nativeGetFlashMode();

		parent.supportedFlsahmode();

		parent.setFlashButtonLayout();
		parent.setFacingButtonLayout();

		// With prev/next enabled and codes 5 to 8, prev and next are built first into
		// linearLayout1, then the action buttons. When the codes pair up (isSameLayout) close runs
		// before shoot, because setCloseButtonLayout then creates linearLayout3 and
		// setShootButtonLayout appends to it; otherwise shoot creates linearLayout3 and close
		// comes last.
		if (parent.isEnablePrevNext() && prevNextBtnLeftPos()) {

			setPrevButtonLayout();
			setNextButtonLayout();

			// The tooltip joins the strip above the component unless the icon code is 3 with a
			// prev/next code other than 7.
			if (	(parent.m_ImagePickerIconPos != 3) ||
					((parent.m_ImagePickerIconPos == 3) &&
					(parent.m_prevNextIconPosition == 7))) {
				if (parent.hasTooltip()) {
					parent.linearLayoutSignTop.addView(parent.OZTooltipTextLayout,
						new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							(parent.isShowPrevNextBtn() ? LayoutParams.MATCH_PARENT :
								parent.getTooltipHeight()), 17));
				}

			}

			if (isSameLayout()) {
				setCloseButtonLayout();
				setShootButtonLayout();
				if (parent.m_isShowChooseButton) {
					setChooseButtonLayout();
				}

				if (parent.m_isShowSaveButton) {
					setSaveButtonLayout();
				}
			} else {
				setShootButtonLayout();
				if (parent.m_isShowChooseButton) {
					setChooseButtonLayout();
				}

				if (parent.m_isShowSaveButton) {
					setSaveButtonLayout();
				}

				setCloseButtonLayout();
			}

		} else {
			// Otherwise the order is prev, shoot, choose, save, close, next, so linearLayout1
			// exists before shoot, choose and save may append to it, and close's linearLayout3 and
			// linearLayout4 exist before next uses them.
			setPrevButtonLayout();

			// Here the tooltip joins the strip above the component only when the icon code is not
			// 3, and it spans the full width.
			if (parent.m_ImagePickerIconPos != 3) {

				if (parent.hasTooltip()) {
					parent.linearLayoutSignTop.addView(parent.OZTooltipTextLayout,
						new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							(parent.isShowPrevNextBtn() ? LayoutParams.MATCH_PARENT : parent.getTooltipHeight()),
							17));
				}
			}

			setShootButtonLayout();
			if (parent.m_isShowChooseButton) {
				setChooseButtonLayout();
			}

			if (parent.m_isShowSaveButton) {
				setSaveButtonLayout();
			}

			setCloseButtonLayout();

			setNextButtonLayout();
		}

		// setTooltipTextLayout runs only after all buttons are placed.
		if (parent.hasTooltip()) {
			parent.setTooltipTextLayout();
		}

		return defaultView;

	}
	
	/**
	 * Adds a button to a group and sets its text size. Outside middle mode the button is first
	 * wrapped in its own LinearLayout; in middle mode it is added directly, whatever isLanguage_US
	 * returns, since both middle branches add it the same way.
	 */
	public void addViewbutton(LinearLayout linearLayout, OZButton button) {
		if (!parent.isMiddle() || (parent.isLanguage_US() && parent.isMiddle()) ) {
			LinearLayout linear = new LinearLayout(this.getContext());
			if (!parent.isMiddle()) {
				linear.addView(button);

				linearLayout.addView(linear);
			} else {
				linearLayout.addView(button);
			}

		} else {
			linearLayout.addView(button);
		}

		button.setTextSize(parent.getOZInputComponentButtonTextSize());

	}

	/**
	 * True when prev/next and icons share an edge: prev/next codes 5, 6, 7 and 8 pair with icon
	 * codes 1, 2, 3 and 4 in that order.
	 */
	boolean isSameLayout() {
		if (	(parent.m_prevNextIconPosition == 5 && parent.m_ImagePickerIconPos == 1) ||
				(parent.m_prevNextIconPosition == 6 && parent.m_ImagePickerIconPos == 2) ||
				(parent.m_prevNextIconPosition == 7 && parent.m_ImagePickerIconPos == 3) ||
				(parent.m_prevNextIconPosition == 8 && parent.m_ImagePickerIconPos == 4)) {
			return true;

		} else {
			return false;
		}
	}

	/**
	 * True for prev/next codes 5 to 8, the codes that put next into linearLayout1 beside prev and
	 * change the build order in getDefaultImagePickerView.
	 */
	boolean prevNextBtnLeftPos() {
		if (	(parent.m_prevNextIconPosition == 5) ||
				(parent.m_prevNextIconPosition == 6) ||
				(parent.m_prevNextIconPosition == 7) ||
				(parent.m_prevNextIconPosition == 8)) {
			return true;
			
		} else {
			return false;
		}
	}

	// Seal View
	public void sealGuideImage(Bitmap image) {
		// Does nothing unless the constructor built the seal guide for camera type 4.
		if (sealGuideView != null) {
			sealGuideView.setImage(image);
		}
	}

	/**
	 * Places the shoot button (OZButton1, icon index 1). In vertical mode it also places choose
	 * and save, stacked in one column with padding_5 gaps, because setChooseButtonLayout and
	 * setSaveButtonLayout only act in horizontal mode.
	 */
	void setShootButtonLayout() {

		OZButton shootButton = parent.getIconButton(parent.OZButton1, 1, true);

		if (parent.isEnablePrevNext() && prevNextBtnLeftPos()) {
			if (parent.isHorizontal() == true) {
				// In the paired case linearLayout3 already holds close from setCloseButtonLayout,
				// so shoot is appended after it instead of starting a new group.
				if (isSameLayout() == false) {
					linearLayout3 = new LinearLayout(m_context);
				}

				// The group sits right for icon codes 3 and 4; for icon code 1 it sits right only
				// with prev/next 5, for other codes right only with prev/next 6, and left
				// otherwise; top or bottom follows the edge.
				if ((this.parent.m_ImagePickerIconPos == 3) ||
					(this.parent.m_ImagePickerIconPos == 4)) {
					if (this.parent.m_ImagePickerIconPos == 3) {
						linearLayout3.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

					} else {
						linearLayout3.setGravity(Gravity.RIGHT | Gravity.TOP);
					}

				} else if (this.parent.m_ImagePickerIconPos == 1) {
					if (this.parent.m_prevNextIconPosition == 5) {
						linearLayout3.setGravity(Gravity.RIGHT | Gravity.TOP);

					} else {
						linearLayout3.setGravity(Gravity.LEFT | Gravity.TOP);
					}

				} else {
					if (this.parent.m_prevNextIconPosition == 6) {
						linearLayout3.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

					} else {
						linearLayout3.setGravity(Gravity.LEFT | Gravity.BOTTOM);
					}
				}

				linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT, 0.5f));

				TextView paddingText1 = new TextView(m_context);
				linearLayout3.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				addViewbutton(linearLayout3, shootButton);

				TextView paddingText2 = new TextView(m_context);
				linearLayout3.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

			} else {
				// Vertical mode: a left-aligned, half-weight column in the middle row. With choose
				// shown it stacks shoot, choose and, if shown, save; with neither shown it holds
				// only shoot; with only save shown it stacks shoot and save.
				LinearLayout linearLayout9 = new LinearLayout(m_context);
				linearLayout9.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				linearLayout9.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT, 0.5f));

				TextView paddingText1 = new TextView(m_context);
				linearLayout9.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				if (parent.m_isShowChooseButton == true) {
					LinearLayout linearLayout10 = new LinearLayout(m_context);
					linearLayout10.setOrientation(LinearLayout.VERTICAL);
					linearLayout10.setGravity(Gravity.CENTER);

					linearLayout10.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout10, shootButton);

					TextView paddingText2 = new TextView(m_context);
					linearLayout10.addView(paddingText2,
							new FrameLayout.LayoutParams(
									OZStorage.padding_5, OZStorage.padding_5));

					addViewbutton(linearLayout10, parent.OZButton3);

					if ((parent.m_isShowSaveButton == true)) {
						TextView paddingText3 = new TextView(m_context);
						linearLayout10.addView(paddingText3,
								new FrameLayout.LayoutParams(
										OZStorage.padding_5, OZStorage.padding_5));

						addViewbutton(linearLayout10, parent.OZButton4);
					}

					linearLayout9.addView(linearLayout10);

				} else if (parent.m_isShowSaveButton == false) {
					addViewbutton(linearLayout9, shootButton);

				} else {
					LinearLayout linearLayout10 = new LinearLayout(m_context);
					linearLayout10.setOrientation(LinearLayout.VERTICAL);
					linearLayout10.setGravity(Gravity.CENTER);

					linearLayout10.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout10, shootButton);

					TextView paddingText3 = new TextView(m_context);
					linearLayout10.addView(paddingText3,
							new FrameLayout.LayoutParams(
									OZStorage.padding_5, OZStorage.padding_5));

					addViewbutton(linearLayout10, parent.OZButton4);

					linearLayout9.addView(linearLayout10);
				}

				TextView paddingText4 = new TextView(m_context);
				linearLayout9.addView(paddingText4, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				parent.linearLayoutViewerMiddle.addView(linearLayout9);
			}

			// The group is registered with the parent only after its children are in; in the
			// paired case close is already its first child.
			parent.linearLayoutSetting(linearLayout3);

		} else {
			if (parent.isHorizontal() == true) {

				// With prev/next and icons both at code 1, or both at 2, shoot joins prev's group
				// linearLayout1; otherwise it gets a fresh linearLayout2, left-aligned for icon
				// codes 1 and 2 and right-aligned for 3 and 4.
				if (this.parent.m_prevNextIconPosition == 1 &&
						this.parent.m_ImagePickerIconPos == 1) {
					TextView paddingText1 = new TextView(m_context);
					linearLayout1.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout1, shootButton);

					TextView paddingText2 = new TextView(m_context);
					linearLayout1.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				} else if (this.parent.m_prevNextIconPosition == 2 &&
							this.parent.m_ImagePickerIconPos == 2) {
					TextView paddingText1 = new TextView(m_context);
					linearLayout1.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout1, shootButton);

					TextView paddingText2 = new TextView(m_context);
					linearLayout1.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				} else {
					linearLayout2 = new LinearLayout(m_context);
					if ((this.parent.m_ImagePickerIconPos == 3) ||
						(this.parent.m_ImagePickerIconPos == 4)) {
						if (this.parent.m_ImagePickerIconPos == 3) {
							linearLayout2.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

						} else {
							linearLayout2.setGravity(Gravity.RIGHT | Gravity.TOP);
						}

					} else {
						if (this.parent.m_ImagePickerIconPos == 1) {
							linearLayout2.setGravity(Gravity.LEFT | Gravity.TOP);

						} else {
							linearLayout2.setGravity(Gravity.LEFT | Gravity.BOTTOM);
						}
					}

					linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(
													LayoutParams.WRAP_CONTENT,
													LayoutParams.WRAP_CONTENT, 0.5f));

					TextView paddingText1 = new TextView(m_context);
					linearLayout2.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout2, shootButton);

					TextView paddingText2 = new TextView(m_context);
					linearLayout2.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

					parent.linearLayoutSetting(linearLayout2);
				}

			} else {
				// Vertical mode builds the same column as the prev/next branch above.
				LinearLayout linearLayout9 = new LinearLayout(m_context);
				linearLayout9.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				linearLayout9.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT, 0.5f));

				TextView paddingText1 = new TextView(m_context);
				linearLayout9.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				if (parent.m_isShowChooseButton == true) {
					LinearLayout linearLayout10 = new LinearLayout(m_context);
					linearLayout10.setOrientation(LinearLayout.VERTICAL);
					linearLayout10.setGravity(Gravity.CENTER);

					linearLayout10.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout10, shootButton);

					TextView paddingText2 = new TextView(m_context);
					linearLayout10.addView(paddingText2,
							new FrameLayout.LayoutParams(
									OZStorage.padding_5, OZStorage.padding_5));

					addViewbutton(linearLayout10, parent.OZButton3);

					if ((parent.m_isShowSaveButton == true)) {
						TextView paddingText3 = new TextView(m_context);
						linearLayout10.addView(paddingText3,
								new FrameLayout.LayoutParams(
										OZStorage.padding_5, OZStorage.padding_5));

						addViewbutton(linearLayout10, parent.OZButton4);
					}

					linearLayout9.addView(linearLayout10);

				} else if (parent.m_isShowSaveButton == false) {
					addViewbutton(linearLayout9, shootButton);

				} else {
					LinearLayout linearLayout10 = new LinearLayout(m_context);
					linearLayout10.setOrientation(LinearLayout.VERTICAL);
					linearLayout10.setGravity(Gravity.CENTER);

					linearLayout10.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout10, shootButton);

					TextView paddingText3 = new TextView(m_context);
					linearLayout10.addView(paddingText3,
							new FrameLayout.LayoutParams(
									OZStorage.padding_5, OZStorage.padding_5));

					addViewbutton(linearLayout10, parent.OZButton4);

					linearLayout9.addView(linearLayout10);
				}

				TextView paddingText4 = new TextView(m_context);
				linearLayout9.addView(paddingText4, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				parent.linearLayoutViewerMiddle.addView(linearLayout9);
			}
		}
	}

	/**
	 * Triggers the reshutter action without a tap: picks the first of OZButton1 to OZButton4 whose
	 * content description is reshutter, clears m_isReShootClicked, and runs that button through
	 * setReShootDescript. One button must carry that description, because the found button is
	 * passed on and its description is read there.
	 */
	public void setReShoot() {
		OZButton reShutterButton = null;

		if ("reshutter"
				.equals(parent.OZButton1.getContentDescription())) {
			reShutterButton = parent.OZButton1;
		} else if ("reshutter"
				.equals(parent.OZButton2.getContentDescription())) {
			reShutterButton = parent.OZButton2;
		} else if ("reshutter"
				.equals(parent.OZButton3.getContentDescription())) {
			reShutterButton = parent.OZButton3;
		} else if ("reshutter"
				.equals(parent.OZButton4.getContentDescription())) {
			reShutterButton = parent.OZButton4;
		}

		parent.m_isReShootClicked = false;

		setReShootDescript(reShutterButton);

	}

	/**
	 * Places the close button (OZButton2, icon index 0). linearLayout4 is replaced on every call,
	 * including paths that leave it empty, and setNextButtonLayout later reuses it.
	 */
	void setCloseButtonLayout() {

		OZButton closeButton = parent.getIconButton(
				parent.OZButton2, 0, true);

		linearLayout4 = new LinearLayout(m_context);

		if (parent.isEnablePrevNext() && prevNextBtnLeftPos()) {
			if (parent.isHorizontal() == true) {
				// Paired codes run close before shoot, so close creates linearLayout3 here for
				// shoot, choose and save to append to.
				if (isSameLayout() == true) {
					linearLayout3 = new LinearLayout(m_context);
				}

				// Codes 5 with 1 and 6 with 2 put close straight into linearLayout3 and return;
				// setShootButtonLayout registers that group later.
				if (this.parent.m_prevNextIconPosition == 5 &&
						this.parent.m_ImagePickerIconPos == 1) {
					TextView paddingText1 = new TextView(m_context);
					linearLayout3.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout3, closeButton);

					TextView paddingText2 = new TextView(m_context);
					linearLayout3.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
					return;

				} else if (this.parent.m_prevNextIconPosition == 6 &&
							this.parent.m_ImagePickerIconPos == 2) {
					TextView paddingText1 = new TextView(m_context);
					linearLayout3.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout3, closeButton);

					TextView paddingText2 = new TextView(m_context);
					linearLayout3.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
					return;

				} else if (this.parent.m_prevNextIconPosition == 7 ||
							this.parent.m_prevNextIconPosition == 8) {
					// Codes 7 and 8: close goes in linearLayout4 at the bottom for 7 and the top
					// for 8, on the left when the icon code sits on the opposite edge. When the
					// icon code matches (7 with 3, 8 with 4), linearLayout4 is nested inside
					// linearLayout3 before it is filled.
					if (this.parent.m_prevNextIconPosition == 7) {
						if (this.parent.m_ImagePickerIconPos == 4) {
							linearLayout4.setGravity(Gravity.LEFT | Gravity.BOTTOM);

						} else {
							linearLayout4.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
							if (this.parent.m_ImagePickerIconPos == 3) {
								linearLayout3.addView(linearLayout4);
							}
						}

					} else {
						if (this.parent.m_ImagePickerIconPos == 3) {
							linearLayout4.setGravity(Gravity.LEFT | Gravity.TOP);

						} else {
							linearLayout4.setGravity(Gravity.RIGHT | Gravity.TOP);
							if (this.parent.m_ImagePickerIconPos == 4) {
								linearLayout3.addView(linearLayout4);
							}
						}
					}

				} else if (this.parent.m_prevNextIconPosition == 5) {
					// Code 5 with icon codes other than 1 puts close at the top, other codes at
					// the bottom; left for icon codes 3 and 4, right otherwise.
					if ((this.parent.m_ImagePickerIconPos == 3) ||
						(this.parent.m_ImagePickerIconPos == 4)) {
						linearLayout4.setGravity(Gravity.LEFT | Gravity.TOP);

					} else {
						linearLayout4.setGravity(Gravity.RIGHT | Gravity.TOP);
					}

				} else {
					if ((this.parent.m_ImagePickerIconPos == 3) ||
						(this.parent.m_ImagePickerIconPos == 4)) {
						linearLayout4.setGravity(Gravity.LEFT | Gravity.BOTTOM);

					} else {
						linearLayout4.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					}
				}

				TextView paddingText1 = new TextView(m_context);
				linearLayout4.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				addViewbutton(linearLayout4, closeButton);

				TextView paddingText2 = new TextView(m_context);
				linearLayout4.addView(paddingText2,	new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				// The nested group gets no weight and is not registered, since linearLayout3
				// carries it; a separate group takes half weight and is registered with the
				// parent.
				if (
					(this.parent.m_prevNextIconPosition == 7 &&
						this.parent.m_ImagePickerIconPos == 3) ||
					(this.parent.m_prevNextIconPosition == 8 &&
						this.parent.m_ImagePickerIconPos == 4)) {

					linearLayout4.setLayoutParams(
							new LinearLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				} else {
					linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, 0.5f));
					parent.linearLayoutSetting(linearLayout4);
				}

			} else {
				// Vertical mode: close sits in a right-aligned, half-weight column in the middle
				// row.
				LinearLayout linearLayout9 = new LinearLayout(m_context);
				linearLayout9.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

				TextView paddingText1 = new TextView(m_context);
				linearLayout9.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				addViewbutton(linearLayout9, closeButton);

				TextView paddingText2 = new TextView(m_context);
				linearLayout9.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				linearLayout9.setLayoutParams(new LinearLayout.LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.MATCH_PARENT, 0.5f));

				parent.linearLayoutViewerMiddle.addView(linearLayout9);
			}

		} else {
			if (parent.isHorizontal() == true) {
				// Close always gets a fresh linearLayout3 here, mirrored against shoot: left for
				// icon codes 3 and 4, right otherwise, top for codes 1 and 4, bottom otherwise.
				// For codes 1/1 and 2/2, setNextButtonLayout appends next to this group.
				linearLayout3 = new LinearLayout(m_context);
				if ((this.parent.m_ImagePickerIconPos == 3) ||
					(this.parent.m_ImagePickerIconPos == 4)) {
					if (this.parent.m_ImagePickerIconPos == 3) {
						linearLayout3.setGravity(Gravity.LEFT | Gravity.BOTTOM);

					} else {
						linearLayout3.setGravity(Gravity.LEFT | Gravity.TOP);
					}

				} else {
					if (this.parent.m_ImagePickerIconPos == 1) {
						linearLayout3.setGravity(Gravity.RIGHT | Gravity.TOP);

					} else {
						linearLayout3.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					}
				}

				TextView paddingText1 = new TextView(m_context);
				linearLayout3.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				addViewbutton(linearLayout3, closeButton);

				TextView paddingText2 = new TextView(m_context);
				linearLayout3.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT, 0.5f));

				parent.linearLayoutSetting(linearLayout3);

			} else {
				LinearLayout linearLayout9 = new LinearLayout(m_context);
				linearLayout9.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

				TextView paddingText1 = new TextView(m_context);
				linearLayout9.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				addViewbutton(linearLayout9, closeButton);

				TextView paddingText2 = new TextView(m_context);
				linearLayout9.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				linearLayout9.setLayoutParams(new LinearLayout.LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.MATCH_PARENT, 0.5f));

				parent.linearLayoutViewerMiddle.addView(linearLayout9);
			}
		}
	}

	/**
	 * Places the choose button (OZButton3, icon index 2) in horizontal mode only; vertical mode
	 * was handled by setShootButtonLayout. It appends to the group shoot used: linearLayout3 for
	 * prev/next codes 5 to 8, linearLayout1 when both codes are 1 or both are 2, otherwise
	 * linearLayout2.
	 */
	void setChooseButtonLayout() {

		OZButton chooseButton = parent.getIconButton(
				parent.OZButton3, 2, true);

		if (parent.isEnablePrevNext() && prevNextBtnLeftPos()) {
			if (parent.isHorizontal() == true) {
				TextView paddingText1 = new TextView(m_context);
				linearLayout3.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				addViewbutton(linearLayout3, chooseButton);

				TextView paddingText2 = new TextView(m_context);
				linearLayout3.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));
			}


		} else {
			if (parent.isHorizontal() == true) {
				if (this.parent.m_prevNextIconPosition == 1 &&
						this.parent.m_ImagePickerIconPos == 1) {
					TextView paddingText1 = new TextView(m_context);
					linearLayout1.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout1, chooseButton);

					TextView paddingText2 = new TextView(m_context);
					linearLayout1.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				} else if (this.parent.m_prevNextIconPosition == 2 &&
							this.parent.m_ImagePickerIconPos == 2) {
					TextView paddingText1 = new TextView(m_context);
					linearLayout1.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout1, chooseButton);

					TextView paddingText2 = new TextView(m_context);
					linearLayout1.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				} else {
					TextView paddingText1 = new TextView(m_context);
					linearLayout2.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout2, chooseButton);

					TextView paddingText2 = new TextView(m_context);
					linearLayout2.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				}
			}

		}
	}

	/**
	 * Builds the next button, stores it in the parent and places it; it gets a click handler only
	 * when prev/next buttons are shown.
	 */
	void setNextButtonLayout() {

		OZButton nextButton = parent.getNextButton(!parent.isShowNextBtn());
		parent.OZImagePickerNextButton = nextButton;

		if (parent.isShowPrevNextBtn()) {
			parent.setNextButtonOnClickListener(nextButton,
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							// A tap is dropped while canCloseAction is false; otherwise clickable
							// is turned off before showPrevNextComp, so a second tap fails the
							// isClickable check, and postInvalidate runs for every tap that passed
							// the first check.
							boolean isIgnoreScrollEvent = parent.canCloseAction();
							if (isIgnoreScrollEvent == false) {
								return;

							}
							if ((parent.isShowNextBtn()) && (view.isClickable() == true)) {
								view.setClickable(false);
								parent.showPrevNextComp(parent.getNextCompId(), false);
							}

							parent.postInvalidate();
						}
					});
		}

		TextView paddingText1 = new TextView(m_context);
		TextView paddingText2 = new TextView(m_context);

		// Disabled prev/next hides the button entirely; enabled but not shown leaves an invisible
		// placeholder that keeps its space, except at code 7 where the button and both spacers are
		// GONE.
		if (!parent.isEnablePrevNext()) {
			nextButton.setVisibility(View.GONE);

		} else if (!parent.isShowPrevNextBtn()) {
			if (parent.m_prevNextIconPosition == 7) {
				nextButton.setVisibility(View.GONE);
				paddingText1.setVisibility(View.GONE);
				paddingText2.setVisibility(View.GONE);

			} else {
				nextButton.setVisibility(View.INVISIBLE);
			}
		}

		// Codes 5 to 8 put next after prev in linearLayout1; codes 1/1 and 2/2 put it in close's
		// linearLayout3; otherwise it takes the linearLayout4 created by setCloseButtonLayout,
		// right-aligned, top for codes 1 and 4, bottom for the rest.
		if (parent.isEnablePrevNext() && prevNextBtnLeftPos()) {
			linearLayout1.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

			addViewbutton(linearLayout1, nextButton);

			linearLayout1.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

		} else {
			if (parent.m_prevNextIconPosition == 1 &&
					parent.m_ImagePickerIconPos == 1) {
				linearLayout3.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				addViewbutton(linearLayout3, nextButton);

				linearLayout3.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

			} else if (parent.m_prevNextIconPosition == 2 &&
						parent.m_ImagePickerIconPos == 2) {
				linearLayout3.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				addViewbutton(linearLayout3, nextButton);

				linearLayout3.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

			} else {
				if (parent.m_prevNextIconPosition != 3 &&
						parent.m_prevNextIconPosition != 4) {
					if (parent.m_prevNextIconPosition == 1) {
						linearLayout4.setGravity(Gravity.RIGHT | Gravity.TOP);

					} else {
						linearLayout4.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					}

				} else {
					if (parent.m_prevNextIconPosition == 3) {
						linearLayout4.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

					} else {
						linearLayout4.setGravity(Gravity.RIGHT | Gravity.TOP);
					}
				}

				linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(
																LayoutParams.WRAP_CONTENT,
																LayoutParams.WRAP_CONTENT, 0.5f));

				linearLayout4.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				addViewbutton(linearLayout4, nextButton);

				linearLayout4.addView(paddingText2,	new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				parent.linearLayoutPreNextSetting(linearLayout4);
			}
		}
	}

	/**
	 * Builds the previous button and always creates a fresh linearLayout1 around it, even when the
	 * button is hidden, so later methods have that group to append to. The group is always
	 * left-aligned, top for codes 1 and 4 and bottom otherwise, and goes to
	 * linearLayoutPreNextSetting.
	 */
	void setPrevButtonLayout() {

		linearLayout1 = null;

		OZButton prevButton = parent.getPrevButton(!parent.isShowPrevBtn());
		parent.OZImagePickerPrevButton = prevButton;

		if (parent.isShowPrevNextBtn()) {
			parent.setPrevButtonOnClickListener(prevButton, new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							// Same guard and double-tap rule as next, but with getPrevCompId and
							// true.
							boolean isIgnoreScrollEvent = parent.canCloseAction();
							if (isIgnoreScrollEvent == false) {
								return;

							}

							if ((parent.isShowPrevBtn()) && (view.isClickable() == true)) {
								view.setClickable(false);
								parent.showPrevNextComp(parent.getPrevCompId(), true);
							}

							parent.postInvalidate();
						}
					});
		}

		TextView paddingText1 = new TextView(m_context);
		TextView paddingText2 = new TextView(m_context);

		// Visibility follows next's rules, except that at code 7 only the leading spacer is hidden
		// and the trailing one stays.
		if (!parent.isEnablePrevNext()) {
			prevButton.setVisibility(View.GONE);

		} else if (!parent.isShowPrevNextBtn()) {
			if (parent.m_prevNextIconPosition == 7) {
				prevButton.setVisibility(View.GONE);
				paddingText1.setVisibility(View.GONE);

			} else {
				prevButton.setVisibility(View.INVISIBLE);
			}
		}

		linearLayout1 = new LinearLayout(m_context);
		if ((parent.m_prevNextIconPosition == 3) ||
				(parent.m_prevNextIconPosition == 4)) {
			if (parent.m_prevNextIconPosition == 3) {
				linearLayout1.setGravity(Gravity.LEFT | Gravity.BOTTOM);

			} else {
				linearLayout1.setGravity(Gravity.LEFT | Gravity.TOP);
			}

		} else {
			if (parent.m_prevNextIconPosition == 1) {
				linearLayout1.setGravity(Gravity.LEFT | Gravity.TOP);

			} else {
				linearLayout1.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			}
		}

		linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT, 0.5f));

		linearLayout1.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

		addViewbutton(linearLayout1, prevButton);

		linearLayout1.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

		parent.linearLayoutPreNextSetting(linearLayout1);
	}

	/**
	 * Places the save button (OZButton4, icon index 3) by the same rules and groups as
	 * setChooseButtonLayout; it runs after it, so save follows choose in the same group.
	 */
	void setSaveButtonLayout() {

		OZButton saveButton = parent.getIconButton(
				parent.OZButton4, 3, true);

		if (parent.isEnablePrevNext() && prevNextBtnLeftPos()) {
			if (parent.isHorizontal() == true) {
				TextView paddingText1 = new TextView(m_context);
				linearLayout3.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				addViewbutton(linearLayout3, saveButton);

				TextView paddingText2 = new TextView(m_context);
				linearLayout3.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

			}

		} else {
			if (parent.isHorizontal() == true) {
				if (this.parent.m_prevNextIconPosition == 1 &&
						this.parent.m_ImagePickerIconPos == 1) {
					TextView paddingText1 = new TextView(m_context);
					linearLayout1.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout1, saveButton);

					TextView paddingText2 = new TextView(m_context);
					linearLayout1.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				} else if (this.parent.m_prevNextIconPosition == 2 &&
							this.parent.m_ImagePickerIconPos == 2) {
					TextView paddingText1 = new TextView(m_context);
					linearLayout1.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout1, saveButton);

					TextView paddingText2 = new TextView(m_context);
					linearLayout1.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				} else {
					TextView paddingText1 = new TextView(m_context);
					linearLayout2.addView(paddingText1, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

					addViewbutton(linearLayout2, saveButton);

					TextView paddingText2 = new TextView(m_context);
					linearLayout2.addView(paddingText2, new FrameLayout.LayoutParams(OZStorage.padding_5, LayoutParams.WRAP_CONTENT));

				}
			}

		}
	}
}
