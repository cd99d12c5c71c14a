package oz.client.shape.ui;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import oz.client.shape.ui.controller.SignPadWndDialogController;
import oz.client.shape.ui.controller.SignPadWndPenThicknessController;
import oz.client.shape.ui.videoaudit.OZVideoAuditWnd;
import oz.main.OZStorage;
import oz.util.OZButton;
import oz.util.OZPathSkia;
import oz.util.OZTypeface;

public class ICSignPadWnd extends OZInputComponent {
	public static final String TEXT_RES_DRAW_BTN = "sign.pad.draw";
	public static final String TEXT_RES_ERASE_BTN = "sign.pad.erase";
	public static final String CUSTOM_COLOR_RES_SIGNPAD_TITLE = "OZSignPadTitleTextColor.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_TITLE = "OZSignPadTitleBackground.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_VIEW = "OZSignPadViewBackground.Resource";
	public static final String CUSTOM_BTN_FITTOFRAMESTYLE_OKCANCEL_VERTICAL = "OZSignPadFitToFrameOKCancelButton.Vertical";
	public static final String CUSTOM_BG_RES_SIGNPAD_CANCELBTN = "OZSignPadCancelButton.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_CANCELVBTN = "OZSignPadCancelVButton.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_INITBTN = "OZSignPadInitButton.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_INITBTNR = "R.drawable.OZSignPadInitButton";
	public static final String CUSTOM_BG_RES_SIGNPAD_CONFIRMBTN = "OZSignPadConfirmButton.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_CONFIRMBTNR = "R.drawable.OZSignPadConfirmButton";
	public static final String CUSTOM_BG_RES_SIGNPAD_CONFIRMVBTN = "OZSignPadConfirmVButton.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_ERASEBTN_SELECT = "OZSignPadEraseEnableButton.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_ERASEBTN_UNSELECT = "OZSignPadEraseDisableButton.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_DRAWBTN_SELECT = "OZSignPadDrawEnableButton.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_DRAWBTN_UNSELECT = "OZSignPadDrawDisableButton.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_PREVBTN_ENABLE = "OZSignPadPrevButton.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_PREVBTN_DISABLE = "OZSignPadPrevDisableButton.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_NEXTBTN_ENABLE = "OZSignPadNextButton.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_NEXTBTN_DISABLE = "OZSignPadNextDisableButton.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_SEALBTN = "OZSignPadSealScanButton.Resource";
	public static final String CUSTOM_BG_RES_SIGNPAD_REUSABLEBTN = "OZSignPadReusableSignButton.Resource";

	public static final String BG_DEF_SIGN_DRAW_UNSELECT = "resource/sign_btn_draw_unselect@2x.png";
	public static final String BG_DEF_SIGN_DRAW_SELECT = "resource/sign_btn_draw_select@2x.png";
	public static final String BG_DEF_SIGN_ERASE_UNSELECT = "resource/sign_btn_erase_unselect@2x.png";
	public static final String BG_DEF_SIGN_ERASE_SELECT = "resource/sign_btn_erase_select@2x.png";

	public static final String BG_DEF_SIGN_DRAW_UNSELECT_FITTOFRAME = "resource/sign_btn_draw_unselect_fittoframe.png";
	public static final String BG_DEF_SIGN_DRAW_SELECT_FITTOFRAME = "resource/sign_btn_draw_select_fittoframe.png";
	public static final String BG_DEF_SIGN_ERASE_UNSELECT_FITTOFRAME = "resource/sign_btn_erase_unselect_fittoframe.png";
	public static final String BG_DEF_SIGN_ERASE_SELECT_FITTOFRAME = "resource/sign_btn_erase_select_fittoframe.png";
	public static final String BG_DEF_SIGN_SEAL = "resource/signpad_dialog_seal.png";
	public static final String BG_DEF_SIGN_KEEPRATIO_REUSABLE = "resource/default_btn_reusable@2x.png";
	
	public static final String BG_DEF_SIGN_ERASE_UNSELECT_ZOOM = "resource/sign_btn_zoom_unselect@2x.png";
	public static final String BG_DEF_SIGN_ERASE_SELECT_ZOOM = "resource/sign_btn_zoom_select@2x.png";
	public static final String BG_DEF_SIGN_DRAW_SELECT_ZOOM = "resource/sign_btn_zoom_select@2x.png";
	public static final String BG_DEF_SIGN_DRAW_UNSELECT_ZOOM = "resource/sign_btn_zoom_unselect@2x.png";
	
	public static final String BG_DEF_SIGN_DIALOG_OK = "resource/signpad_dialog_ok.png";
	public static final String BG_DEF_SIGN_DIALOG_OK_SHORT = "resource/signpad_dialog_ok_short.png";
	public static final String BG_DEF_SIGN_DIALOG_INIT = "resource/signpad_dialog_reset.png";
	public static final String BG_DEF_SIGN_DIALOG_PREV = "resource/signpad_dialog_prev.png";
	public static final String BG_DEF_SIGN_DIALOG_NEXT = "resource/signpad_dialog_next.png";
	public static final String BG_DEF_SIGN_DIALOG_PREVD = "resource/signpad_dialog_prevd.png";
	public static final String BG_DEF_SIGN_DIALOG_NEXTD = "resource/signpad_dialog_nextd.png";
	public static final String BG_DEF_SIGN_DIALOG_REUSABLE = "resource/signpad_dialog_reusable.png";
	public static final String BG_DEF_SIGN_DIALOG_CANCEL = "resource/signpad_dialog_cancel.png";

	public static final int TEXT_RES_DRAW_BTN_ZOOM_SELECT_COLOR = Color.rgb(244, 115, 3);
// state
	/** 캡쳐되지 않음 */
	public static final int STATUS_SIGN_IS_NO_SCAN = Integer.MIN_VALUE;
	public static final int CONFIRM_MODE_SIGNPAD_DEFUALT_STYLE_VIEW = 0;
	public static final int CONFIRM_MODE_SIGNPAD_FITTOFRAME_STYLE_VIEW = 1;
	public static final int CONFIRM_MODE_GROUPSIGNPAD_ZOOM = 2;
	public static final int CONFIRM_MODE_GROUPSIGNPAD_KEYPAD_KEEPRATIO = 3;

	private static final int OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA = 110000;
	private static final int OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA_SCROLL = 111000;
	private static final int OZ_SIGNPAD_LAYOUT_SIGN_VIEW = 111100;
	private static final int OZ_SIGNPAD_LAYOUT_SIGN_BACKGROUND_VIEW = 111110;

	public static final int SIGN_VIEW_TYPE_DEFAULT = 0;
	public static final int SIGN_VIEW_TYPE_KEEPRATIO =1; 
	public static final int SIGN_VIEW_TYPE_FITTOFRAME =2; 
	public static final int SIGN_VIEW_TYPE_SCROLLABLE = 3;
	public static final int SIGN_VIEW_TYPE_FITTOFRAME_AND_KEEPRATIO = 4;
	public static final int SIGN_VIEW_TYPE_KEEPRATIO_AND_FITTOFRAME = 5;
	public static final int SIGN_VIEW_TYPE_FITTOFRAME_VERTICAL_ALIGN = 6;
	
	public static final int SIGNPADICONPOS_VIEWERTOP = 1; 
	public static final int SIGNPADICONPOS_VIEWERBOTTOM = 2;
	public static final int SIGNPADICONPOS_SIGNTOP = 3;
	public static final int SIGNPADICONPOS_SIGNBOTTOM = 4;
	
	public static final int SIGNPADPREVNEXTICONPOS_VIEWERTOP = 1;
	public static final int SIGNPADPREVNEXTICONPOS_VIEWERBOTTOM = 2;
	public static final int SIGNPADPREVNEXTICONPOS_SIGNTOP = 3;
	public static final int SIGNPADPREVNEXTICONPOS_SIGNBOTTOM = 4;
	public static final int SIGNPADPREVNEXTICONPOS_VIEWERTOP_LEFT = 5;
	public static final int SIGNPADPREVNEXTICONPOS_VIEWERBOTTOM_LEFT = 6; 
	public static final int SIGNPADPREVNEXTICONPOS_SIGNTOP_LEFT = 7; 
	public static final int SIGNPADPREVNEXTICONPOS_SIGNBOTTOM_LEFT = 8;

	/** Dialog 모드 */
	public static final int SIGNMODE_DIALOG = 4;
	private int m_signModeType;
	public static final int SIGNMODE_ZOOM = 3;

	/**
	 * SignPad 아닌 Embedded형태로 사용할 경우 사용됨. 이 경우 {@link OZSignView} 가 활용됨.
	 * Connector 모드와는 구별됨. Connector 모드에 대해서는 {@link #SIGNMODE_EXTERNAL} 참조.
	 */
	public static final int SIGNMODE_EMBEDDED = 6;
	
	/**
	 * 동영상 서명 연동
	 */
	public static final int SIGNMODE_VIDEO = 7;
	/**
	 * SignPad 아닌 Embedded형태로 사용할 경우 사용됨. {@link #SIGNMODE_EMBEDDED} 참고.
	 */
	public static final int SIGNMODE_DIRECT = 2;
	/**
	 * SignPad 아닌 Connector형태로 사용할 경우 사용됨. 외부에서 Draw값을 제공해 주어야 함.
	 */
	public static final int SIGNMODE_EXTERNAL = 5;
	public static final int SIGNMODE_PAD = 1;
// /Dialog 모드
// state

	/** Bitmap형 Signature Draw Mode */
	public static final int SIGNDRAW_BITMAP = 1;
	public static final int SIGNDRAW_PATH   = 2;
	/**
	 * DIFF is the temporary width and height, in pixels, that OpenReTry uses to force a layout
	 * change.
	 */
	private static final int DIFF = 100;
	public static final int PRESSURE_NONE = 0;
	public static final int PRESSURE_USE = 1;
	public static final int PRESSURE_CLEAR = -1;
// Sign Point Format
	/** Type 1, 2의 PNG, Checksum이 붙은 PNG 형식 등 */
	public static final int SIGN_IMG_PNG1 = 1;
	/**
	 * Type 3.0의 PNG
	 */
	public static final int SIGN_IMG_PNG8 = 2;
	/**
	 * Type 1.0의 BMP, Type 2.0의 BMP도 이런 형식으로 만들 수 있음
	 */
	public static final int SIGN_IMG_BMP1 = 17;
	/**
	 * Type 3.0의 BMP
	 */
	public static final int SIGN_IMG_BMP8 = 18;
// /Sign Point Format
	public float m_sWidth, m_sHeight;
	private int m_signViewTypeScrollable_Type;
	private int m_signViewType;

	private boolean mIsConfirmClick;

	private StringBuffer m_path_buffer, m_path_last_buffer;
	private OZPathSkia m_path;
	private float m_pathRatio, m_textSize, m_textScale;
	private OZTypeface m_typeface;
	private String m_text;
	private String[] m_text_tokens;
	private String m_userID, m_userName, m_frameInfo, m_groupName;
	private int m_pageIndex;
	private int m_signDrawMode;
	private int m_signPressureMode;
	private int m_format;
	private int m_borderColor;
	public String mSignValue;
	public String mOldSignString;
	public Bitmap mOldSignBitmap;
	private boolean isBitmapClear;
	public boolean isShow;
	private boolean isChanged;
	private boolean isDefaultColorWhite;
	boolean isFlushAnimation; 
	private boolean flag_signFrameHeight_zero; 
	private boolean mShowConfirmButton;
	private boolean mEraseMode;
	Bitmap bitmap;
	Paint bitmapPaint;
	Paint m_paint;
	private int commitInterval;
	
	private Dialog mSealMenuDialog;
	public boolean fromSealDialog;
	Dialog mSealDimDialog;
	Dialog mSealScanDialog;
	Dialog mSealComplateDialog;
	private Bitmap sealBitmap;
	OZSignpadSealManager sealManager;
	public static boolean isStartSealDialog;
	public static boolean isCancelSealDialog;
	private boolean mIsVideoMode;
	boolean mIsFailtoInitVideoAudit;
	private boolean mShowCancelButton;
	private boolean mShowClearButton;
	private boolean mShowDrawEraseButton;
	private boolean mShowReusablesignButton;
	private boolean showThis;
	private float m_pageViewHeight;
	@SuppressWarnings("unused")
	private float m_toX, m_toY, m_toZoomScale;
	private long lastCommitTime;

	private Paint realDraw_paint2;

	private Paint realDraw_paint1;

	private Rect mRealDraw_SrcRect;
	private RectF mRealDraw_DstRect;
	RealDrawPath _realDraw_Path_Last;

	OZButton OZSignPadConfirmButton;
	OZButton OZSignPadInitButton;
	OZButton OZSignPadNextButton;
	OZButton OZSignPadPrevButton;
	LinearLayout OZTooltipTextLayout;
	LinearLayout OZTooltipTextLayout_Top;
	TextView _tooltipTextView;
	int _tooltipWidth;
	private int m_tooltipHeight;
	LinearLayout linearLayoutSignBottom;
	LinearLayout linearLayoutSignTop;
	LinearLayout linearLayoutViewerBottom;
	LinearLayout linearLayoutViewerTop;
	SignPadWndDialogController mDialogController;
	private RectF mDummyRealSignRect;
	private RectF mDummySignPadRect;
	private ICSignGroup mGroup;
	private RectF mGroupRect;
	ICSignPadHandler mHandler;
	OZSignView mSignView;
	private SignPadWndPenThicknessController mThick;
	float m_buttonLayerWidth;
	float m_pad_height;
	ArrayList viewList;

	public boolean mShownKeyboard = false;
	boolean isClickedComfirm = false;
	
	public static final int TEXT_RES_DRAW_BTN_ZOOM_UNSELECT_COLOR = Color.BLACK;
	int m_signModeTypeOld,m_signViewTypeOld;
	
	public ICSignPadWnd(Context context) {
		// 57 is passed to the superclass as this component's type.
		super(context, 57);

		init();
	}

	/** Dialog/Zoom 모드에서 이전/다음 전환 중 렌더링을 멈추거나 재개함 */
	private void OnShowPrevNextClickStopRender(boolean notInvalidate) {
		// Render suppression applies only in dialog and zoom modes; other modes ignore the flag.
		if (isSignModeDialog() || isSignModeZoom()) {
			setNotInvalidate(notInvalidate);
		}
	}
	
	final void OpenReTry(final int count){
		// Retries a relayout for the keypad two-panel case by toggling width then height between
		// DIFF (100) and MATCH_PARENT, then calling requestLayout. Even counts shrink to DIFF and
		// odd counts restore MATCH_PARENT, so each pair of calls forces a real size change. Each
		// round is posted 50 ms later, with the height step 1 ms after the width step and the
		// layout request 1 ms after that. It stops after count reaches 15 or once
		// isResizeForKeypad2panel reports false for the embedded window.
		postDelayed(new Runnable() {public void run() {ViewGroup.LayoutParams lp=getLayoutParams();if(lp!=null && count%2==0){lp.width=DIFF;}else{lp.width=ViewGroup.LayoutParams.MATCH_PARENT;}
		postDelayed(new Runnable() {public void run() {ViewGroup.LayoutParams lp=getLayoutParams();if(lp!=null && count%2==0){lp.height=DIFF;}else{lp.height=ViewGroup.LayoutParams.MATCH_PARENT;}
		// The recursion is bounded by count < 15. Starting from 0, that gives at most 16 rounds of
		// roughly 52 ms each, so about 0.8 s in total.
		postDelayed(new Runnable() {public void run() {requestLayout();if(count < 15 && isResizeForKeypad2panel(OZSignPadWndDialogController.embeddedWnd)){OpenReTry(count+1);}
		}}, 1);
		}}, 1);
		}}, 50);
	}
	int m_signPenColor;
	private int m_pointExtBytesLength;
	/**
	 * Default length of the extra bytes attached to each sign point.
	 */
	public static final int SIGN_POINT_EXTBYTES_LENGTH_DEFAULT = 68;

	private void addSignHighlightView(ICSignPadWnd signPadWnd, View parentView, int width, int height) {
		// The highlight layer is added only when a highlight colour is configured. It is placed
		// inside the first child of the view with id 12000 under parentView, which must exist and
		// be a LinearLayout whose first child is a FrameLayout.
		if (nativeIsSetSignPadHighLightColor()) {
			RelativeLayout highlightLayout = new RelativeLayout(getContext());
			OZSignPadBackgroundView backgroundView = new OZSignPadBackgroundView(getContext(), signPadWnd);
			backgroundView.setId(OZ_SIGNPAD_LAYOUT_SIGN_BACKGROUND_VIEW);
			backgroundView.setAnimationEffect(true);
			FrameLayout frameLayout = new FrameLayout(getContext());
			frameLayout.addView(backgroundView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			frameLayout.setLayoutParams(params);
			highlightLayout.addView(frameLayout);
			((FrameLayout) ((LinearLayout) parentView.findViewById(12000)).getChildAt(0)).addView(highlightLayout);
		}
	}

	final void clearGroup() {
		if (getDialogController() != null) {
			ICSignGroup group = this.mGroup;
			// Only the group's main pad runs the group teardown. Every member, including this one,
			// is confirmed before its mGroup link is cleared.
			if (group != null && group.main == this) {
				ICSignPadWnd[] signs = getSignGroup();
				for (int i = 0; i < signs.length; i++) {
					signs[i].signPadConfirm();
					signs[i].mGroup = null;
				}
				if (isSignModePad()) {
					// The keyboard is closed only while shown, and only when the status is neither
					// 4 nor 16.
					if (isShow() && !isStatus(new int[]{4, 16})) {
						closeKeyBoard();
					}
				} else if (isSignModeZoom()) {
					// isFlushAnimation keeps the inverse of the flush flag as it was before the
					// flag is turned off for the zoom close.
					isFlushAnimation = !IsFlushInputControls();
					setFlushInputControls(false);
					isClickedComfirm = true;
					closeWindow();
				} else if (!isSignModeDialog()) {
					isSignModeEmbedded();
				}
			}
			// The dialog controller is dismissed and dropped for any pad that has one, not only
			// the group main, so later getDialogController calls see null.
			if (mDialogController != null) {
				getDialogController().dismiss();
				mDialogController = null;
			}
		}
	}

	private ViewGroup createSignView(int width, int height) {
		boolean keepRatio = isSignModePadLikeKeepRatio();
		ViewGroup group = null;
		// Keep-ratio and scrollable layouts need a positive height. With height <= 0 they take the
		// fit-to-frame, zoom or keep-ratio-and-fit-to-frame branch instead. If none of those modes
		// applies, the result is null.
		if ((!keepRatio && !isSignModePadLikeScrollable()) || height <= 0) {
			if (isSignModePadLikeFitToFrameLayout()) {
				group = getGroupSignPadKeyPadFitToFrame(width, height);
			} else if (isSignModeZoom()) {
				group = getGroupSignPadZoom();
			} else if (isSignModePadLikeKeepRatioAndFitToFrame()) {
				group = getGroupSignPadKeyPadKeepRatioAndFitToFrame(width, height);
			}
		} else {
			boolean scrollable = isSignModePadLikeScrollable();
			// scrolling only works for a single sign; groups fall back to keep-ratio
			if (scrollable && getSignGroup().length != 1) {
				setSignPadType(m_signModeType, SIGN_VIEW_TYPE_KEEPRATIO);
				scrollable = false;
			}
			if (!scrollable) {
				group = getGroupSignPadKeyPadKeepRatio(width, height, scrollable);
			} else {
				group = getGroupSignPadKeyPadScrollable(width, height, 1);
			}
		}
		return group;
	}
	
	private void drawButton(Canvas g, RectF totalRect) {
		if(this.isSignPadKeepBackgroundColor()){
			if(!this.isSignModeZoom()){
				// With keep-background on, the blend colour is set only for fully opaque
				// backgrounds outside zoom mode, and nothing is filled here. OR-ing alpha << 24
				// gives 0xFF in the top byte, for example 0x00FFFFFF becomes 0xFFFFFFFF.
				if(getComponentBackGroundAlpha()==255){
					int blend = getComponentBackGroundColor();
					blend |= (getComponentBackGroundAlpha()<<24);
					this.realDraw_paint2.setColor(blend);
				}
			}
		}
		else{
			// White is forced when isDefaultColorWhite is set or when a keypad-like pad is shown.
			// Otherwise the component background colour is used.
			this.realDraw_paint2.setColor((isDefaultColorWhite || (this.isSignModeKeyPadLike() && this.isShow)) ? Color.WHITE : getComponentBackGroundColor());
			this.realDraw_paint2.setAlpha(getComponentBackGroundAlpha());
			this.realDraw_paint2.setStyle(Paint.Style.FILL);
			g.drawRect(totalRect, this.realDraw_paint2);
		}
		// Button text is drawn only for an opaque, non-keep-background input render that keeps
		// text after signing.
		if (isInputRender() && isKeepTextAfterSign() && !isSignPadKeepBackgroundColor() && getComponentBackGroundAlpha()==255) {
			drawButtonText(g, totalRect);
		}
	}

	public static String encodeFileToBase64(String path) {
		File file = new File(path);
		try (FileInputStream is = new FileInputStream(file)) {
			// The buffer is sized from file.length() cast to int, so the file must fit in an int.
			// A single read call fills it, and the read count is not checked.
			byte[] bytes = new byte[(int) file.length()];
			is.read(bytes);
			// The flag 0 means Base64 DEFAULT output, which inserts line breaks every 76
			// characters.
			String encodedString = Base64.encodeToString(bytes, 0);

			return encodedString;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private int getDefaultPadSize() {
		Point size = OZStorage.getScreenSize(getContext());
		// The default pad size is one third of the longer screen side, for example 1920x1080 gives
		// 640.
		return Math.max(size.x, size.y) / 3;
	}
	
	private View getDrawButton(int type, int selectedResID, boolean isFitToFrame) {
		// The four-argument form is called with false as its last argument.
		return getDrawButton(type, selectedResID, isFitToFrame, false);
	}
	private RectF mTempRectF;
	int m_SignPadIconPos;
	private int m_prevCompSignpadType;
	private int m_nextCompSignpadType;
	int m_prevNextIconPosition;
	OZVideoAuditWnd mVideoAuditView;
	Dialog mVideoAuditDialog;
	OZSignPadManagerInterface sealManagerInterface;
}
