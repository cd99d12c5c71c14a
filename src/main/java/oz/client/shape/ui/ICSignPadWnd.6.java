package oz.client.shape.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import oz.client.shape.ui.controller.SignPadWndDialogController;
import oz.client.shape.ui.controller.SignPadWndDialogWrapController;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.OZTypeface;
import oz.viewer.ui.df.DFUtils;

public class ICSignPadWnd extends OZInputComponent {

	private int m_signModeType, m_signViewType;
	int m_signModeTypeOld, m_signViewTypeOld;

	public boolean fromSealDialog;
	private boolean isChanged;
	public float m_sWidth, m_sHeight;
	float m_pad_height;
	private float m_textSize;
	private OZTypeface m_typeface;
	public native void nativeDrawTracingOutlineText(Canvas canvas, float strokeWidth);
	public native void nativeRealSignLabelDraw(Canvas canvas, float zoom, float textSize, float boxEffect, boolean forceExpectCameraFrame);
	public native void nativeRealSignDraw(Canvas canvas, float textSize, float boxEffect, float pivotY);
	@Override
	public native void nativeOnFocus(boolean hover);
	public native void nativeOnKeyboardEvent(boolean show);
	public native void nativeSetTouch(boolean pressed);
	public native void nativeOnImageData(String imgPath, boolean isAutoSave);
	public native byte[] nativeGetSignImage(String text, int thickness, int scale, int color);	
	public native boolean nativeIsAutoReusable();
	public native String nativeGetValue();
	public native boolean nativeIsSignPadKeepFont();
	public native boolean nativeIsShowButton(String buttonName);
	public native boolean nativeIsShowReusableButton();
	public native void nativeUpdateReusableSignPath();
	public native boolean nativeIsSetSignPadHighLightColor();
	public native String nativeGetLang();
	public native double nativeGetLocationLatitude();
	public native double nativeGetLocationLongitude();
	protected native void nativeSetSimpleSingViewPath(String image, float middle0, float middle1, int strokeWidth, int pressureMode, float signImageRatio);
	public native void nativeSignpadCameraPreview(Bitmap bitmap, byte[] yuvData, int w, int h, int semitransparentFrameLeft,
		 int  semitransparentFrameTop,  int  semitransparentFrameWidth,  int  semitransparentFrameHeight,
		 int  realFrameLeft
		,  int  realFrameTop
		,  int  realFrameWidth
		,  int  realFrameHeight,  int  rotation,  int  cameraId);
	public native void nativeSignpadCameraPicture(byte[]  yuvData,  int  w, int  h,  int  semitransparentFrameLeft,
		 int  semitransparentFrameTop,  int  semitransparentFrameWidth,  int  semitransparentFrameHeight,
		 int  realFrameLeft
		,  int  realFrameTop
		,  int  realFrameWidth
		,  int  realFrameHeight,  int  rotation,  int  cameraId, boolean  isSave);
	public native boolean nativeUseVideoAudit();
	public native String nativeGetVideoAuditInfoJson();
	
	Bitmap bitmap;
	Paint bitmapPaint;
	
	ICSignPadHandler mHandler;
	SignPadWndDialogController mDialogController;
	private ICSignGroup mGroup;
	OZSignView mSignView;
	public String mSignValue;
	boolean mIsFailtoInitVideoAudit;

	// -- Dialog
	public boolean isShow;	
	
	// -- Sign Real Render
	private RectF mTempRectF;
	private RectF mRealDraw_DstRect;
	private Rect mRealDraw_SrcRect;
	RealDrawPath _realDraw_Path_Last;

	OZSignPadManagerInterface sealManagerInterface;
	OZSignpadSealManager sealManager;
	Dialog mSealScanDialog;
	Dialog mSealComplateDialog;
	private Dialog mSealMenuDialog;
	private Bitmap sealBitmap;

	public String makeFitToFrameString(int uiType, String signValue, int width, int height) {
		if (uiType == 1) {
			return nativeMakeFitToFrameCustomUI(signValue, width, height);
		}
		return nativeMakeFitToFrame(signValue, width, height);
	}
	
	public void moveComponent() {
		nativeOnMoveComponent();
	}

	public void moveTempPath(float x, float y, byte[] pressure, Path path) {
		nativeTempPathMove(x, y, pressure, path);
	}

	public void moveUpdateTempPath(float x, float y, byte[] pressure) {
		// coordinates are rounded to three decimals before they reach the native side
		nativeUpdateTempPathMove(Float.valueOf(String.format(Locale.ENGLISH, "%.3f", Float.valueOf(x))),
				Float.valueOf(String.format(Locale.ENGLISH, "%.3f", Float.valueOf(y))), pressure);
	}

	public void notChanged() {
		isChanged = false;
	}

	public void onClick(boolean forceOpen) {
		boolean componentEnabled = getComponentEnabled();
		boolean waitForScroll = true;
		// a disabled video audit sign that already holds a value can still be opened
		boolean viewOnlyVideo;
		// nativeGetValue must not return null here, because isEmpty is called on its result
		// directly.
		if (!componentEnabled && isSignModeVideo() && !nativeGetValue().isEmpty()) {
			viewOnlyVideo = true;
		} else {
			viewOnlyVideo = false;
		}
		// Because && binds before ||, a non-eform component always takes this branch, even when it
		// is enabled.
		if (!getComponentEnabled() && !viewOnlyVideo || !isEform()) {
			setStatus(0);
			clearHighlightRect();
		} else {
			if (!forceOpen) {
				if (!ableOpenInputComponentDialog()) {
					if (getDialogController() == null) {
						setStatus(0);
					}
					if (isInputRender() && getOpenDialogComponent() != this && !isShow) {
						onCloseInputComponent(false);
					}
					OnShowPrevNextClickStopRender(false);
					return;
				}
				// A keep-ratio pad that is already shown ignores a second non-forced click, so its
				// window is not opened twice.
				if (isSignModePadLikeKeepRatio() && isShow) {
					return;
				}
				if (!isStatus(256) && allowEFormCustomEvent()) {
					callEFormCustomEventFocus();
					OnShowPrevNextClickStopRender(false);
					onCloseInputComponent(true, 0);
					return;
				}
			}
			if (readyEFormSignCustomUI()) {
				OnShowPrevNextClickStopRender(false);
				onEFormSignCustomUI();
				return;
			}
			if (mSealMenuDialog == null) {
				nativeOnClick(!isStatus(1));
			}
			openInputComponentDialog(this);
			if (mSealMenuDialog == null) {
				callNativeOnFocus(true);
			}
			// Status 64 or 32 closes the dialog right after it opens, unless this is the view-only
			// video case.
			if (!viewOnlyVideo && isStatus(new int[]{64, 32})) {
				callNativeOnFocus(false);
				OnShowPrevNextClickStopRender(false);
				closeInputComponentDialog();
				return;
			}
			updateHighlightRect();
			cancelIgnoreEvent();
			initProp();
			setEraseMode(false);
			ICSignPadWnd[] signGroup = getSignGroup();
			// An empty group closes the just-opened dialog, because there is no pad to show.
			if (signGroup.length == 0) {
				closeInputComponentDialog();
				Log.w("OZViewer", "close empty signpad");
				return;
			}
			if (!mIsFailtoInitVideoAudit && isSignModeVideo()) {
				// remember the current types so they can be restored after the video audit
				m_signModeTypeOld = m_signModeType;
				m_signViewTypeOld = m_signViewType;
				setSignPadType(4, 2);
				showWindowVideoAudit(nativeGetSignGroupSort(), viewOnlyVideo);
				return;
			}
			for (int index = 0; index < signGroup.length; index++) {
				// Every member gets a fresh ICSignGroup on each open. Only the clicked pad is
				// shown, and the others take its prev and next ids.
				signGroup[index].mGroup = new ICSignGroup(signGroup[index], signGroup);
				if (this != signGroup[index]) {
					signGroup[index].setShowThis(false);
					signGroup[index].setPrevCompId(getPrevCompId());
					signGroup[index].setNextCompId(getNextCompId());
				} else {
					setShowThis(true);
				}
				signGroup[index].isShow = true;
			}
			if (isSignModeKeyPadLike()) {
				if (isSignModePad()) {
					postDelayed(new Runnable() {
						@Override
						public void run() {
							showWindow(OZStorage.getScreenSize(getContext()).x);
						}
					}, 200L);
					// Pad mode waits 200 ms before showing, and reads the keyboard height right
					// away, before the delayed show runs.
					m_pad_height = OZStorage.getKeyBoardSize(getContext());
				} else {
					showWindow(OZStorage.getScreenSize(getContext()).x);
				}
				mHandler.requestMoveComponent();
			} else if (isSignModeDialog()) {
				repaint();
				showWindow(OZStorage.getScreenSize(getContext()).x);
			} else if (isSignModeZoom()) {
				OZStorage.m_SignPadiconMargin = getSignPadIconMargin(getContext());
				OZStorage.m_SignPadPrevNexticonMargin = getSignPadPrevNextIconMargin(getContext());
				long delay = 0L;
				OZPageView pageView = getPageView();
				if (pageView != null) {
					if (getWidth() == 0 || getHeight() == 0) {
						pageView.checkInputControl(pageView.getWidth(), pageView.getHeight(), this);
					}
					if (!pageView.isIgnoreScrollEvent()) {
						waitForScroll = false;
					}
				} else {
					waitForScroll = false;
				}
				if (getPageView() != null) {
					OZPageView.OnFindCompWndListenerBase base = new OZPageView.OnFindCompWndListenerBase() {
						@Override
						public boolean onFindCompWnd(OZInputComponent comp) {
							if (comp != ICSignPadWnd.this && comp instanceof ICSignPadWnd && ((ICSignPadWnd) comp).isDialogShowing()) {
								((ICSignPadWnd) comp).closeWindow();
								// Another pad's open zoom dialog is closed first, and the show is
								// delayed 300 ms. The search stops at the first such pad.
								setObjResult(Long.valueOf(300L));
								return true;
							}
							return false;
						}
					};
					getPageView().findComp(base, false);
					if (base.getObjResult() != null) {
						delay = (Long) base.getObjResult();
					}
				}
				// While the page is still ignoring scroll events, zoom mode shows nothing unless
				// status 2 is set.
				if (waitForScroll && !isStatus(2)) {
					return;
				}
				postDelayed(new Runnable() {
					@Override
					public void run() {
						showWindow(OZStorage.getScreenSize(getContext()).x);
					}
				}, delay);
			}
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// A custom UI dialog is closed on every change to landscape or portrait, since layouts are
		// not rebuilt.
		if (!isEmptyComponent() && isUseCustomUI() && (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || configuration.orientation == Configuration.ORIENTATION_PORTRAIT)) {
			closeInputComponentDialog();
		}
	}

	public void onShowSealScanDialog(final boolean isSealMenu) {
		FrameLayout m_parentLayout = new FrameLayout(getContext());
		
		// full dialog inside dialog
		mSealScanDialog = DFUtils.makeFullScreenDialog(getContext(), m_parentLayout);
		
		// init manager
		sealManager = new OZSignpadSealManager(getContext(), this);
		OZSealManagerListener sealListener = new OZSealManagerListener() {
			@Override
			public void onCaptureComplete(Bitmap captured) {
				// The captured bitmap is stored before dismiss, because the dismiss listener uses
				// a null sealBitmap to decide whether to reopen the seal menu.
				sealBitmap = captured;
				mSealScanDialog.dismiss();
				onShowScanComplateDialog();
			}
		};
		sealManagerInterface = sealListener;
		sealManager.setListener(sealListener);

		
		// add manager view
		m_parentLayout.addView(sealManager);

		mSealScanDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// The camera manager is released on every dismiss, whether the seal was captured
				// or cancelled.
				sealManager.release();
				if (isSealMenu && sealBitmap == null && mSealMenuDialog != null) {
					mSealMenuDialog.show();
				}
			}
		});
		
		// The camera is opened and the preview attached before the dialog is shown.
		sealManager.cameraOpen();
		sealManager.setPreviewView();
		mSealScanDialog.show();
		
        onDialogChangeOrientation(mSealScanDialog);
        
	}

	
	public void onShowScanComplateDialog() {
		
		initProp();

    	ArrayList<ToolbarButtonInfo> tbBtns = new ArrayList<>();
		OZInputComponentDialogBuilder m_dialogbuilder = new OZInputComponentDialogBuilder(getContext());
		m_dialogbuilder.setUseCustomView(true);
		m_dialogbuilder.setTitle(OZAndroidResource.getResource("sign.pad.secan.complete"));
		m_dialogbuilder.setMinWidth(OZStorage.DpToPx(getContext(), 10.0f, true, true, true));
		m_dialogbuilder.setTitleTextColor(Color.BLACK);
		LinearLayout customView = new LinearLayout(getContext());

		
		customView.setOrientation(LinearLayout.VERTICAL);
		customView.setGravity(Gravity.CENTER);
		customView.setPadding(30, 30, 30, 30);
		
		// The old bitmap is cleared before the scanned seal is shown as the preview.
		clearBitmap(true);
		
		bitmap = sealBitmap;
		
		ImageView imgView = new ImageView(getContext());
		imgView.setScaleType(ScaleType.CENTER_CROP);		
		imgView.setImageBitmap(bitmap);
		customView.addView(imgView, new LinearLayout.LayoutParams(500, 500));
		
		ImageView btnImgView = makeImageView(getContext(), "resource/signpad_dialog_rescan.png");
		customView.addView(btnImgView, new LinearLayout.LayoutParams(303, 141));
		
		btnImgView.setClickable(true);
		btnImgView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rescan closes this dialog and opens the scanner with isSealMenu false, so
				// cancelling the rescan does not reopen the seal menu.
				closeInputComponentDialogInternal(true);
				onShowSealScanDialog(false);
			} 
		});
		
		// The custom view uses id 12000, which is looked up after show to set its minimum height.
		m_dialogbuilder.addView(customView, 12000);
		
		nativeFindPrevNextComponent();
		
        // -- PrevNext
        if(this.m_isIconType || isEnablePrevNext()){
			m_dialogbuilder.setUseCustomView(true);
			if(isShowPrevNextBtn()){
				OnClickListener prevButtonListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						callMoveCompPrev();
					}
				};
				
				OnClickListener nextButtonListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						callMoveCompNext();
					}
				};
				tbBtns.add(new ToolbarButtonInfo(getPrevButtonTypeBlue(), 0, prevButtonListener));
				tbBtns.add(new ToolbarButtonInfo(getNextButtonTypeBlue(), 1, nextButtonListener));
			}
		}
        
		OnClickListener confirmButtonListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInputComponentDialog();
				// Confirm drops the manager interface and marks the pad changed, so the next path
				// update sends data.
				sealManagerInterface = null;
				
				// set bitmap
				bitmap  = sealBitmap;

				// set changed
				isChanged = true;
				
				// repaint
				requestRepaint();
			}
		};
		tbBtns.add(new ToolbarButtonInfo(getConfirmButtonTypeBlue(), 3, confirmButtonListener));

		OnClickListener cancelButtonListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInputComponentDialog();
				clearBitmap(false);
			}
		};
		tbBtns.add(new ToolbarButtonInfo(getCancelButtonTypeBlue(), 2, cancelButtonListener));
		addToolbarButtons(m_dialogbuilder, tbBtns);
        mSealComplateDialog = m_dialogbuilder.create();
        mDialogController = new SignPadWndDialogWrapController(this, mSealComplateDialog);
        // findViewById with 9999 and 12000 works only after the dialog is shown, so the styling
        // below must come after show.
        getDialogController().show();

        ((View)this.mSealComplateDialog.findViewById(9999)).setBackgroundColor(Color.WHITE);
        ((View)this.mSealComplateDialog.findViewById(12000)).setMinimumHeight(300 + OZStorage.padding_20);
         
        onDialogChangeOrientation(mSealComplateDialog);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (isSignModePad()) {
			// In pad mode a size change is handed to the handler with 300. In zoom mode an open
			// dialog is closed, because its layout no longer matches.
			mHandler.requestSizeChanged(300);
		} else if (isSignModeZoom() && isDialogShowing()) {
			closeWindow();
		}
	}

	protected Object provideCustomInterface() {
		return ICSignPadWndCustom.withICWnd(this);
	}

	@Override
	protected void realDraw(Canvas canvas, float left, float top, float right, float bottom, float zoom, int fontSize, Typeface typeface) {
		Bitmap bitmap = this.bitmap;
		if (bitmap != null && !bitmap.isRecycled()) {
			// draw the bitmap centered, keeping its aspect ratio
			RectF dstRect = new RectF(left, top, right, bottom);
			float width = right - left;
			// Comparing bitmapHeight*width with bitmapWidth*height is the cross-multiplied form of
			// bitmap aspect versus box aspect, so no division happens before the branch. Example:
			// a 200x100 bitmap in a 100x100 box gives 10000 < 20000, so the top and bottom are
			// inset by (100 - 50) / 2 = 25.
			float scaledHeight = this.bitmap.getHeight() * width;
			float height = bottom - top;
			if (scaledHeight < this.bitmap.getWidth() * height) {
				// Letterbox case: the bitmap is wider than the box, so it fills the width and the
				// leftover height is split evenly above and below.
				float inset = (height - this.bitmap.getHeight() * width / this.bitmap.getWidth()) / 2.0f;
				dstRect.top += inset;
				dstRect.bottom -= inset;
			} else {
				// Pillarbox case: the bitmap is at least as tall as the box, so it fills the
				// height and the leftover width is split evenly left and right. Equal aspects land
				// here with an inset of zero.
				float inset = (width - this.bitmap.getWidth() * height / this.bitmap.getHeight()) / 2.0f;
				dstRect.left += inset;
				dstRect.right -= inset;
			}
			canvas.drawBitmap(this.bitmap, new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight()), dstRect,
					bitmapPaint);
			// A bitmap, such as a scanned seal, replaces all path drawing, button drawing and the
			// highlight rectangle for this pad.
			return;
		}
		OZTypeface ozTypeface = new OZTypeface(canvas, typeface);
		// The inner area starts one pixel in from the left and top. Bounds, clipping and the path
		// all use this inner rectangle.
		float innerLeft = left + 1.0f;
		float innerTop = top + 1.0f;
		setComponentBounds(innerLeft, innerTop, right, bottom, zoom);
		// The three rectangles are created once on the first path draw and reused on every later
		// draw.
		if (mTempRectF == null) {
			mTempRectF = new RectF();
			mRealDraw_DstRect = new RectF();
			mRealDraw_SrcRect = new Rect();
		}
		mTempRectF.set(innerLeft, innerTop, right, bottom);
		m_textSize = Math.abs(fontSize * zoom);
		m_typeface = ozTypeface;
		canvas.save();
		canvas.clipRect(mTempRectF);
		// The background is painted only when it is fully opaque and the pad is not in zoom mode.
		// The alpha is moved into the top byte to build an ARGB int.
		if (isSignPadKeepBackgroundColor() && getComponentBackGroundAlpha() == 255 && !isSignModeZoom()) {
			canvas.drawColor(getComponentBackGroundColor() | getComponentBackGroundAlpha() << 24);
		}
		// Buttons are drawn only when the bitmap or path draw returns true. Dialog mode without
		// bitmap mode never draws them.
		if (isSignDrawBitmapMode() ? realDraw_Bitmap(canvas, mTempRectF)
				: !isSignModeDialog() ? realDraw_Path(canvas, mTempRectF, zoom) : false) {
			drawButton(canvas, mTempRectF);
		}
		canvas.restore();
		ICSignGroup group = this.mGroup;
		if (group != null && group.main.isHighlightMode() && !_isDispose) {
			ICSignPadWnd[] signGroup = getSignGroup();
			if (signGroup != null && signGroup.length > 0) {
				// the last pad of the group draws one highlight around the whole group
				if (signGroup[signGroup.length - 1] == this) {
					// Starting from an empty rectangle at the origin, union skips the empty start,
					// so the result covers only the pads' own rectangles.
					RectF groupRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
					for (ICSignPadWnd wnd : signGroup) {
						groupRect.union(wnd.getCompRect());
					}
					drawHighlightRect(canvas, groupRect.left, groupRect.top, groupRect.right, groupRect.bottom, zoom, fontSize, typeface);
				}
			} else {
				// With no group members, the pad highlights only its own bounds.
				drawHighlightRect(canvas, left, top, right, bottom, zoom, fontSize, typeface);
			}
		}
	}

	@Override
	public void removeFromParent() {
		isShow = false;
		if (getParent() != null) {
			// The view is detached 200 ms later, and the parent is checked again inside the
			// runnable because the view may be removed in between. isShow is cleared at once.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					ViewGroup parent = (ViewGroup) getParent();
					if (parent != null) {
						parent.removeView(ICSignPadWnd.this);
					}
				}
			}, 200L);
		}
		if (getDialogController() != null) {
			closeInputComponentDialogInternal(true);
		}
		clearSignPathData();
	}

	public void requestClearRealDrawPath() {
		RealDrawPath path = _realDraw_Path_Last;
		if (path == null) {
			path = new RealDrawPath();
			_realDraw_Path_Last = path;
		}
		// An existing path object is invalidated in place rather than replaced, and it is stamped
		// with the request time.
		path.valid = false;
		path.requestTime = System.currentTimeMillis();
	}

	public void requestRepaint() {
		if (mHandler != null && !isEmptyComponent()) {
			mHandler.requestRepaint();
		}
	}

	public void requestUpdateRealDrawPath() {
		if (mHandler != null && !isEmptyComponent()) {
			boolean fitToFrame = isSignModePadLikeFitToFrame();
			if (fitToFrame) {
				OZSignView mSignView = this.mSignView;
				// Fit-to-frame needs a sign view with a ready path. Until then the last path is
				// marked invalid instead of a new one being posted.
				if (mSignView == null || !mSignView.isReadySignPath()) {
					requestClearRealDrawPath();
					return;
				}
			}
			RealDrawPath path = new RealDrawPath_RepaintCallback();
			path.fitToFrame = fitToFrame;
			path.pressureMode = getSignPressureMode();
			path.strokeWidth = getSignPenThick().getThickness();
			boolean unchanged = !isChanged && !nativeIsReusableData();
			// The ratio is 0 when nothing changed, and width/height when the data changed and the
			// pad is not fit-to-frame. The inner -1 branch can never be reached, so a fit-to-frame
			// pad also gets 0. Example: m_sWidth 600 and m_sHeight 200 give 3.0. A zero m_sHeight
			// gives an infinite or NaN ratio.
			float ratio = !unchanged && !fitToFrame ? (fitToFrame ? -1.0f : m_sWidth / m_sHeight) : 0.0f;
			// Path data is fetched only when the sign changed or the data is reusable. Otherwise
			// the update carries null data.
			path.data = !unchanged ? getImagePathData(ratio) : null;
			path.valid = true;
			mHandler.requestRealDrawPathUpdate(path);
		}
	}

	public void restPenWidth() {
		// The pen thickness is updated while holding the lock on the sign path data.
		synchronized (getSignPathData()) {
			if (getSignPenThick().isHasNoMetaSign()) {
				getSignPenThick().setHasNoMetaSign(false);
			}
			if (getSignPenThick().isMeta()) {
				// Only meta pens are reset to thickness 2.
				getSignPenThick().setThickness(2, 0.0f);
			}
		}
	}

	@Override
	protected ArrayList<Integer> rightToolbarButtonsDefaultOrder() {
		ArrayList<Integer> list = new ArrayList<>();
		if (!isSignModeVideo() && !fromSealDialog) {
			if (isSignModePadLikeKeepRatio() || isSignModePadLikeScrollable()
					|| isSignModePadLikeKeepRatioAndFitToFrame()) {
				if (keypad_prevNextBtnLeftPos()) {
					// Button align 0 shows no right-side buttons. Align 1 also adds buttons 0 and
					// 1, or 0 with 5, 2 and 6, depending on whether prev/next sits on the left.
					if (m_buttonAlign == 0) {
						return list;
					}
					if (m_buttonAlign == 1) {
						list.add(Integer.valueOf(0));
						list.add(Integer.valueOf(1));
					}
					list.add(Integer.valueOf(5));
					list.add(Integer.valueOf(2));
					list.add(Integer.valueOf(6));
					list.add(Integer.valueOf(3));
				} else {
					if (m_buttonAlign == 0) {
						return list;
					}
					if (m_buttonAlign == 1) {
						list.add(Integer.valueOf(0));
						list.add(Integer.valueOf(5));
						list.add(Integer.valueOf(2));
						list.add(Integer.valueOf(6));
					}
					list.add(Integer.valueOf(3));
					list.add(Integer.valueOf(1));
				}
			}
			return list;
		}
		return super.rightToolbarButtonsDefaultOrder();
	}

	public void saveNativeVideoAudit() {
		nativeOnImageData(mSignValue, true);
	}

	public void saveTempVideoAudit(String signValue, String thumbnail, String data, int width, int height) {
		try {
			JSONObject videoInfo = new JSONObject();
			videoInfo.put("format", "mp4");
			videoInfo.put("date", System.currentTimeMillis());
			videoInfo.put("thumbnail", thumbnail);
			videoInfo.put("data", data);
			// The JSON describes the video as mp4 with the current time in milliseconds. If
			// building the JSON fails, signValue stays as it was passed in.
			signValue = nativeMakeFitToFrameVideo(signValue, videoInfo.toString(), width, height);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.mSignValue = signValue;
	}
}
