package oz.client.shape.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.inputmethod.InputMethodManager;
import java.util.ArrayList;
import java.util.Locale;

import oz.client.shape.ui.controller.SignPadWndDialogController;
import oz.client.shape.ui.controller.SignPadWndDialogWrapController;
import oz.client.shape.ui.view.OZSignPadEraseGroupVIew;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.util.OZButton;
import oz.util.OZTypeface;

public class ICSignPadWnd extends OZInputComponent {
	public boolean fromSealDialog;
	public boolean mShownKeyboard;
	Bitmap bitmap;
	SignPadWndDialogController mDialogController;
	private boolean isDefaultColorWhite;
	private boolean mIsConfirmClick;
	private Paint realDraw_paint2;
	private String m_text;
	private float m_textSize;
	private float m_textScale;
	private String[] m_text_tokens;
	private OZTypeface m_typeface;
	private float m_toX;
	private float m_toY;
	private float m_toZoomScale;
	private String m_groupName;
	private ICSignGroup mGroup;
	private Dialog mSealMenuDialog;
	OZButton OZSignPadConfirmButton;
	OZButton OZSignPadInitButton;
	Dialog mSealScanDialog;
	Dialog mSealComplateDialog;
	Dialog mSealDimDialog;
	Dialog mVideoAuditDialog;
	OZSignpadSealManager sealManager;
	public static boolean isStartSealDialog;
	private boolean mShowCancelButton;
	private boolean mShowConfirmButton;

	private boolean isChanged;
	private boolean isBitmapClear;

	private int commitInterval;
	public boolean isShow;

	private void updateSignViewByReusable(ViewGroup group) {
		if (getDialogController() != null && getDialogController().getContentView() != null && group != null) {
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i) instanceof OZSignPadGroupKeyPadWndView)
					updateReusablePath(((OZSignPadGroupKeyPadWndView) group.getChildAt(i)).getSignView());
			}
			if (!isSignModeDialog())
				repaint();
		}
	}

	private void updateSignViewByReusable(ArrayList list) {
		if (getDialogController() != null && getDialogController().getContentView() != null && list != null) {
			for (int i = 0; i < list.size(); i++)
				updateReusablePath((OZSignView) list.get(i));
			if (!isSignModeDialog())
				repaint();
		}
	}

	private void updateSignViewByReusable(OZSignView view) {
		updateReusablePath(view);
		if (!isSignModeDialog())
			repaint();
	}

	@Override
	protected void InternalCloseInputComponentRun() {
		// Guards against re-entry so nativeOnCloseSignPad runs at most once per close.
		if (mIsClosing)
			return;
		mIsClosing = true;
		nativeOnCloseSignPad();
	}

	@Override
	protected void InternalUpdateInputComponent(boolean updateall) {
		if (updateall)
			nativeOnUpdateICSignPad();
	}

	@Override
	protected boolean OnConfirmClick(Object source) {
		// The source must be an Integer; anything else throws ClassCastException and null throws
		// NullPointerException.
		int data = ((Integer) source).intValue();
		// Only source values 0 through 3 count as a confirm; any other value is ignored but still
		// reported as handled by returning true.
		if (data == 0 || data == 1 || data == 2 || data == 3) {
			// Setting this first lets callEFormCustomEventDone forward the event once, and lets
			// callNativeOnFocus pass through while a seal dialog is active.
			mIsConfirmClick = true;
			flushInputControls();
			endIgnoreScrollEvent();
		}
		return true;
	}

	@Override
	protected boolean OnDelKeyPress(KeyEvent event) {
		if (isSignModeZoom())
			OZSignPadInitButton.performClick();
		else {
			ViewGroup v = getKeyPadGroupView();
			if (v != null)
				signGroupPadKeyPadInitButtonClick(v);
		}
		return true;
	}

	@Override
	protected boolean OnESCKeyPress(KeyEvent event) {
		return true;
	}

	@Override
	protected boolean OnEnterKeyPress(KeyEvent event) {
		if (isSignModeZoom())
			OZSignPadConfirmButton.performClick();
		else
			flushInputControls();
		endIgnoreScrollEvent();
		return true;
	}

	@Override
	protected boolean OnNextClick(Object source) {
		int data = ((Integer) source).intValue();
		if (data == 0 || data == 1 || data == 2 || data == 3) {
			// An empty (not null) next id means there is no next component, so Next acts as
			// Confirm; a null id falls through to showPrevNextComp.
			if (getNextCompId() != null && getNextCompId().isEmpty())
				OnConfirmClick(data);
			else {
				showPrevNextComp(getNextCompId(), false);
				this.postInvalidate();
			}
		}
		return true;
	}

	@Override
	protected void OnShowPrevNextClick() {
		OnShowPrevNextClickStopRender(true);
		super.OnShowPrevNextClick();
	}

	@Override
	protected boolean OnTabKeyPress(KeyEvent event) {
		boolean shiftcontrol = event.isShiftPressed();
		showPrevNextComp(shiftcontrol ? getPrevCompId() : getNextCompId(), shiftcontrol);
		this.postInvalidate();
		return true;
	}

	@Override
	protected void Open() {
		super.Open();
		// When seal scanning is on, the seal menu replaces the pad, except in fit-to-frame pad
		// mode.
		if (isSealScanning() && isSignModePadLikeFitToFrame() == false)
			onShowSealMenu(false);
		else {
			addStatus(Integer.MIN_VALUE);
			if (isOpenKeyboard()) {
				removeKeyboardByDummy();
				if (isStatus(1))
					beginIgnoreScrollEvent();
				OpenReTry(1);
			} else
				onClick(false);
		}
	}

	protected void SetFound(int width, int height, int resolution) {
		sealManager.SetFound(width, height, resolution);
	}

	@Override
	protected boolean allowEFormCustomEvent() {
		// Inside a named group the custom event is allowed only when the group has exactly one
		// pad.
		if (!m_groupName.isEmpty() && getSignGroup().length != 1)
			return false;
		return super.allowEFormCustomEvent();
	}

	public void animation(boolean x, boolean y, boolean z) {
		if (getPageView() != null) {
			OZPageView m_pageView = getPageView();
			m_pageView.setIsZooming(true);
			float currentZoom = m_pageView.getZoomScale();
			final float xPos = m_pageView.getScrollPositionX() / currentZoom;
			final float yPos = m_pageView.getScrollPositionY() / currentZoom;
			if (x) {
				ViewAnimation component2 = new ViewAnimation(this, y, z, currentZoom, m_toZoomScale, xPos, yPos,
						m_toX, m_toY);
				component2.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						getPageView().setNowAnimation(false);
						getPageView().forceZoomReset(true);
						getPageView().setIsZooming(false);
						getPageView().onEndZoom(true);
						getPageView().clearComponentBitmapCash(true);
						getPageView().invalidate();
						// Scroll events stay ignored while the component is in state 2 or 8.
						if (!isStatus(new int[] { 2, 8 }))
							getPageView().endIgnoreScrollEvent();
					}
				});

				// The current zoom and scroll are saved here after the animation was built with
				// the old targets, so the following call with x false restores this view state.
				m_toZoomScale = currentZoom;
				m_toX = xPos;
				m_toY = yPos;
				// In states 16 or 4 the transformation is applied at once at its end point instead
				// of being animated.
				if (isStatus(new int[] { 16, 4 })) {
					component2.initialize(m_pageView.getWidth(), m_pageView.getHeight(), m_pageView.getWidth(),
							m_pageView.getHeight());
					component2.applyTransformation(1.0f, null);
				} else {
					getPageView().setNowAnimation(true);
					m_pageView.startAnimation(component2);
				}
			} else {
				// Scroll size is rescaled by target/current zoom before the zoom changes; e.g.
				// size 2000 at zoom 2.0 restored to zoom 1.0 becomes 1000.
				m_pageView.setScrollSize(true, m_pageView.getScrollSizeX() * m_toZoomScale / m_pageView.getZoomScale(),
						m_pageView.getScrollSizeY() * m_toZoomScale / m_pageView.getZoomScale());
				m_pageView.setZoomScale(m_toZoomScale);
				// Saved positions are in unzoomed units (scroll divided by zoom), so they are
				// multiplied back by the target zoom.
				m_pageView.setScrollPositionX(m_toX * m_toZoomScale);
				m_pageView.setScrollPositionY(m_toY * m_toZoomScale);
				m_pageView.onEndZoom(true);
				if (!isStatus(new int[] { 2, 8 }))
					m_pageView.endIgnoreScrollEvent();
				m_pageView.invalidate();
			}
		}
	}

	public void bitmapClear() {
		isBitmapClear = true;
	}

	@Override
	protected void callEFormCustomEventDone() {
		// The custom event is forwarded only after a confirm click, and the flag is cleared so the
		// next confirm is needed to forward it again.
		if (mIsConfirmClick) {
			super.callEFormCustomEventDone();
			mIsConfirmClick = false;
		}
	}

	public void callNativeOnFocus(boolean send) {
		// While a seal dialog is starting on a keypad-like pad, focus is not sent to native code
		// unless a confirm click is in progress.
		if (!mIsConfirmClick && isStartSealDialog && isSignModeKeyPadLike() && isSignModePad())
			return;
		nativeOnFocus(send);
	}

	@Override
	protected boolean canCloseInputComponentDialog() {
		// Only sign modes 1 and 6 allow the input dialog to be closed.
		int signMode = getSignModeType();
		if (signMode == 1 || signMode == 6)
			return true;
		return false;
	}

	public void changed() {
		isChanged = true;
	}

	/**
	 * The bitmap is recycled only when temp is true; otherwise this call does nothing.
	 */
	public void clearBitmap(boolean temp) {
		if (temp) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}

	public void clearNativeBitmap() {
		nativeClearBitmap();
	}

	public void clearSignPathData() {
		// Each buffer is cleared under its own lock, matching other users that lock the same
		// object.
		synchronized (getSignPathData()) {
			getSignPathData().setLength(0);
		}
		synchronized (getSignPathLastData()) {
			getSignPathLastData().setLength(0);
		}
	}

	@Override
	protected void closeInputComponentDialog() {
		closeInputComponentDialogInternal(false);
	}

	/**
	 * Pass remove as true to drop the dialog controller even when the input was not flushed.
	 */
	protected void closeInputComponentDialogInternal(boolean remove) {
		setDisableKeyEvent();
		erasePathUpdateClear();
		if (getDialogController() != null) {
			SignPadWndDialogController temp = getDialogController();
			if (mShownKeyboard)
				closeKeyBoard();
			closeWindow();
			setStatus(0);
			// Only a flushed wrap dialog is deleted; its dismiss listener is removed first so
			// dismissing it does not run the normal dismiss handling.
			boolean delete = IsFlushInputControls() && (temp instanceof SignPadWndDialogWrapController);
			if (temp.isShowing()) {
				if (delete)
					((SignPadWndDialogWrapController) temp).getDialog().setOnDismissListener(null);
				temp.dismiss();
			}
			// A controller opened from the seal dialog is kept so the seal flow can reuse it.
			if (fromSealDialog == false && delete) {
				mDialogController = null;
				callNativeOnFocus(false);
				setNoDelayClose(true);
			}
			if (remove) {
				Log.w("OZViewer", "invalid remove signpad component");
				mDialogController = null;
			}
		}

		// The camera is released on every close, whether or not a dialog controller exists.
		if (sealManager != null)
			sealManager.releaseCamera();

		if (mSealMenuDialog != null && mSealMenuDialog.isShowing())
			mSealMenuDialog.dismiss();
		if (mSealScanDialog != null && mSealScanDialog.isShowing())
			mSealScanDialog.dismiss();
		if (mSealComplateDialog != null && mSealComplateDialog.isShowing())
			mSealComplateDialog.dismiss();
		if (mSealDimDialog != null && mSealDimDialog.isShowing())
			mSealDimDialog.dismiss();
		if (mVideoAuditDialog != null && mVideoAuditDialog.isShowing())
			mVideoAuditDialog.dismiss();

		if (isShow())
			isShow = false;
		// The superclass close runs last, after every seal and audit dialog has been dismissed.
		super.closeInputComponentDialog();
	}

	public void closeKeyBoard() {
		// toggleSoftInput flips the keyboard state, so it is called only when a keyboard size is
		// stored, to avoid opening the keyboard instead.
		if (OZStorage.getKeyBoardSize(getContext()) > 0)
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
					InputMethodManager.SHOW_IMPLICIT, 0);
	}

	public void closeWindow() {
		isShow = false;
		mShownKeyboard = false;
		// Only the main member of a sign group clears the group.
		if (mGroup != null && mGroup.main == this) {
			// After a flush with no dialog controller, the group is cleared 300 ms later rather
			// than at once.
			if (IsFlushInputControls() && getDialogController() == null)
				postDelayed(new Runnable() {
					@Override
					public void run() {
						clearGroup();
					}
				}, 300);
			else
				clearGroup();
		}
		if (isSignModePadLikeKeepRatio() == true)
			UpdateValue();
	}

	@Override
	protected void createEmptyComponent() {
		super.createEmptyComponent();
		nativeCreateEmptyComponent();
	}

	public int customSetValue(String path, float rotate, float finalRate, int x, int y, float zoom) {
		return nativeSetValue(path, rotate, finalRate, x, y, zoom);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (isFocusable()) {
			int keyCode = event.getKeyCode();
			// Back and Escape are caught before the IME sees them, so the keyboard cannot consume
			// them first.
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
				return onKeyPress(event.getKeyCode(), event);
		}
		return super.dispatchKeyEventPreIme(event);
	}

	@Override
	protected void disposeEmptyComponent() {
		super.disposeEmptyComponent();
		nativeDisposeEmptyComponent();
	}

	public void drawButtonText(Canvas c, RectF rect) {
		realDraw_paint2.reset();
		realDraw_paint2.setAntiAlias(true);
		realDraw_paint2.setTextSize(m_textSize);
		realDraw_paint2.setFakeBoldText(isTextBold());
		realDraw_paint2.setColor(isEnabled() ? (isDefaultColorWhite ? Color.WHITE : getComponentTextColor())
				: Color.GRAY);
		m_typeface.setTypefaceToPaint(realDraw_paint2);
		drawTextSelf(c, realDraw_paint2, m_text_tokens, rect, realDraw_paint2.getTextSize(), getComponentGravity());
	}

	public void endTempPath(float scale, float offset, byte[] path, Path p) {
		nativeTempPathEnd(scale, offset, path, p);
	}

	public void endUpdateTempPath(float scale, float offset, byte[] path) {
		// Scale and offset are rounded to three decimals before native code gets them; e.g.
		// 1.23456 becomes 1.235. The ENGLISH locale keeps a dot as the decimal separator so
		// Float.valueOf can parse the text.
		scale = Float.valueOf(String.format(Locale.ENGLISH, "%.3f", scale));
		offset = Float.valueOf(String.format(Locale.ENGLISH, "%.3f", offset));
		nativeUpdateTempPathEnd(scale, offset, path);
	}

	public String erasePath(float scale, PointF p1, PointF p2, boolean isClearImage, float originZoomScale) {
		return nativeErasePath(getImagePathData(0.0f), scale, p1.x, p1.y, p2.x, p2.y, isClearImage, originZoomScale);
	}

	public boolean erasePathUpdate(Path p, float scale) {
		// Locks the path so native code does not update it while another thread uses it.
		synchronized (p) {
			return nativeErasePathUpdate(p, scale);
		}
	}

	public void erasePathUpdateClear() {
		nativeErasePathUpdateClear();
	}

	public void flushInputControls() {
		if (mShownKeyboard) {
			if (isSignModePad())
				closeKeyBoard();
			mShownKeyboard = false;
		}

		// In keep-ratio mode the other pads in the keypad group are closed, but not this one,
		// which is closed at the end.
		if (isSignModePadLikeKeepRatio()) {
			if (getDialogController() != null && getDialogController().getContentView() != null) {
				ViewGroup v = getKeyPadGroupView();
				if (v != null) {
					for (int i = 0; i < v.getChildCount(); i++) {
						if (v.getChildAt(i) instanceof OZSignPadGroupKeyPadWndView) {
							OZSignPadGroupKeyPadWndView view = (OZSignPadGroupKeyPadWndView) v.getChildAt(i);
							if (view.getICParent() != null && view.getICParent() != this)
								view.getICParent().closeWindow();
						}
					}
				}
			}
		} else if (isSignModePadLikeFitToFrame() || isSignModePadLikeScrollable()) {
			if (getDialogController() != null) {
				ICSignPadWnd[] signpadgroup = getSignGroup();
				for (int i = 0; i < signpadgroup.length; i++)
					signpadgroup[i].closeWindow();
			}
		}
		closeWindow();
	}

	@Override
	protected OZButton getCancelButton() {
		OZButton OZSignPadCancelButton;
		if (isSignModePadLikeFitToFrameLayout()) {
			String defaultPath = getCancelButtonDefaultBGPath();
			OZSignPadCancelButton = getOZButtonFromResouce(
					new String[] { "OZSignPadCancelButton.Resource" },
					defaultPath, null, true);
			setOZButtonCommonInit(OZSignPadCancelButton);
		}
		else
			OZSignPadCancelButton = super.getCancelButton();

		// A hidden cancel button is still returned, with visibility GONE, so layouts can hold it
		// without a null check.
		if (mShowCancelButton == false)
			OZSignPadCancelButton.setVisibility(View.GONE);

		return OZSignPadCancelButton;
	}

	@Override
	protected String[] getCancelButtonCustomBGResourceId() {
		return new String[] { "OZSignPadInitButton.Resource", "R.drawable.OZSignPadInitButton" };
	}

	@Override
	protected String getCancelButtonDefaultBGPath() {
		if (!isSignModeVideo() && isSignModePadLikeFitToFrameLayout() == true
				&& isSignModePadLikeScrollable_Type_KeepRatio() == false)
			return "resource/signpad_dialog_cancel.png";
		return super.getCancelButtonDefaultBGPath();
	}

	protected OZButton getCancelButtonTypeBlue() {
		OZButton button = getOZButtonFromResouce(null, "resource/default_btn_init_icon@2x.png", null, false);
		setOZButtonCommonInit(button);

		if (mShowCancelButton == false)
			button.setVisibility(View.GONE);

		return button;
	}

	protected OZButton getCancelVButton() {
		String defaultPath = getCancelButtonDefaultBGPath();
		OZButton button = getOZButtonFromResouce(
				new String[] { "OZSignPadCancelVButton.Resource" }, defaultPath, null, true);
		setOZButtonCommonInit(button);

		if (mShowCancelButton == false)
			button.setVisibility(View.GONE);

		return button;
	}

	public String getCaption() {
		return m_text;
	}

	public int getCommitInterval() {
		return commitInterval;
	}

	@Override
	protected OZButton getCompleteButton() {
		OZButton OZSignPadConfirmButton;
		OZSignPadConfirmButton = super.getConfirmButton();

		if (mShowConfirmButton == false)
			OZSignPadConfirmButton.setVisibility(View.GONE);

		return OZSignPadConfirmButton;
	}

	protected OZButton getCompleteButton_signpadZoom() {
		OZButton OZSignPadConfirmButton;
		String defaultPath = "resource/default_btn_confirm@2x.png";
		OZSignPadConfirmButton = getOZButtonFromResouce(getConfirmButtonCustomBGResourceId(),
				defaultPath, "sign.pad.complete", false);
		if (!OZSignPadConfirmButton.isResource())
			OZSignPadConfirmButton.setTextColor(0xffffffff);
		setOZButtonCommonInit(OZSignPadConfirmButton);

		if (mShowConfirmButton == false)
			OZSignPadConfirmButton.setVisibility(View.GONE);

		return OZSignPadConfirmButton;
	}

	public float getComponentTextScale() {
		return m_textScale;
	}

	@Override
	protected OZButton getConfirmButton() {
		OZButton OZSignPadConfirmButton;

		if (isSignModePadLikeFitToFrameLayout()) {
			String defaultPath = getConfirmButtonDefaultBGPath();
			OZSignPadConfirmButton = getOZButtonFromResouce(
					getConfirmButtonCustomBGResourceId(), defaultPath, null, true);
			setOZButtonCommonInit(OZSignPadConfirmButton);
		}
		else
			OZSignPadConfirmButton = super.getConfirmButton();

		if (mShowConfirmButton == false)
			OZSignPadConfirmButton.setVisibility(View.GONE);

		return OZSignPadConfirmButton;
	}

	@Override
	protected String[] getConfirmButtonCustomBGResourceId() {
		if (isShowPrevNextBtn())
			return new String[] { "OZSignPadConfirmButton.Resource", "R.drawable.OZSignPadConfirmButton",
					"OZInputComponentConfirmButton.Resource" };
		return new String[] { "OZSignPadConfirmButton.Resource", "R.drawable.OZSignPadConfirmButton",
				"OZInputComponentConfirmButtonDisablePrevNext.Resource", "OZInputComponentConfirmButton.Resource" };
	}

	@Override
	protected String getConfirmButtonDefaultBGPath() {
		if (!isSignModeVideo() && isSignModePadLikeFitToFrameLayout() == true
				&& isSignModePadLikeScrollable_Type_KeepRatio() == false) {
			if (isShowPrevNextBtn() && isShowEraseButton())
				return "resource/signpad_dialog_ok_short.png";
			return "resource/signpad_dialog_ok.png";
		}
		return super.getConfirmButtonDefaultBGPath();
	}

	protected OZButton getConfirmButtonTypeBlue() {
		String defaultPath = getConfirmButtonDefaultBGPath();
		OZButton OZSignPadConfirmButton = getOZButtonFromResouce(getConfirmButtonCustomBGResourceId(),
				defaultPath, null, false);
		setOZButtonCommonInit(OZSignPadConfirmButton);

		if (mShowConfirmButton == false)
			OZSignPadConfirmButton.setVisibility(View.GONE);

		return OZSignPadConfirmButton;
	}

	protected OZButton getConfirmVButton() {
		String defaultPath = getConfirmButtonDefaultBGPath();
		OZButton OZSignPadConfirmButton = getOZButtonFromResouce(
				new String[] { "OZSignPadConfirmVButton.Resource" }, defaultPath, null, true);
		setOZButtonCommonInit(OZSignPadConfirmButton);

		if (mShowConfirmButton == false)
			OZSignPadConfirmButton.setVisibility(View.GONE);

		return OZSignPadConfirmButton;
	}

	public SignPadWndDialogController getDialogController() {
		return mDialogController;
	}

	public OZSignPadEraseGroupVIew getEraseGroup() {
		return getEraseGroup(false);
	}

}
