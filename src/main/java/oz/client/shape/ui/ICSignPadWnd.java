/*
 * Sign-pad input component of a form page: it keeps one signature either as stroke text in two
 * StringBuffers or as a bitmap, draws it onto the page in realDraw, and opens an editing window
 * when tapped. onClick gathers the pads that the engine reports for this component into one
 * ICSignGroup, and the main pad of that group decides the mode and view type for every member.
 * showWindow then picks a pad, dialog, zoom or embedded window, and createSignView or
 * getGroupSignPadZoom builds its layout. Group confirmation ends in clearGroup, which saves each
 * member through signPadSave and dismisses the one dialog controller. Stroke building, group
 * lookup and value export are handed to native methods, and a seal-scan flow and a video-audit
 * flow can take the place of drawing.
 */
package oz.client.shape.ui;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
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
import java.io.ByteArrayOutputStream;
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
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.inputmethod.InputMethodManager;
import java.util.Locale;
import oz.client.shape.ui.controller.SignPadWndDialogWrapController;
import oz.client.shape.ui.controller.SignPadWndEmbeddedController;
import oz.client.shape.ui.controller.SignPadWndPopupController;
import oz.client.shape.ui.view.OZSignPadEraseGroupVIew;
import oz.main.OZPageView;
import oz.main.OZPageView$OnFindCompWndListenerBase;
import android.os.Build;
import java.util.List;
import oz.client.shape.ui.view.OZSignpadScrollView;
import android.util.TypedValue;
import android.view.View.OnClickListener;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import oz.resource.OZAndroidResource;
import oz.viewer.ui.df.DFUtils;

public class ICSignPadWnd extends OZInputComponent {
	/**
	 * Text resource keys for the draw and erase button labels. Only zoom mode passes them (see
	 * getDrawButton and getEraseButton); every other mode uses icon buttons without text.
	 */
	public static final String TEXT_RES_DRAW_BTN = "sign.pad.draw";
	public static final String TEXT_RES_ERASE_BTN = "sign.pad.erase";
	/**
	 * Names of custom resources. Backgrounds are looked up through OZStorage.getCustomID, where -1
	 * means none is set and the asset defaults below are used. The title text color is read with
	 * System.getProperty and parsed with Color.parseColor.
	 */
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

	/**
	 * Asset paths of the default button images, each passed through OZStorage.getImagePath before
	 * it is opened. Fit-to-frame layouts use the _fittoframe set and zoom mode uses the _zoom set.
	 */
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
	
	/**
	 * Zoom mode uses one image pair for both draw and erase. In that mode the two buttons differ
	 * only by their text label and its color.
	 */
	public static final String BG_DEF_SIGN_ERASE_UNSELECT_ZOOM = "resource/sign_btn_zoom_unselect@2x.png";
	public static final String BG_DEF_SIGN_ERASE_SELECT_ZOOM = "resource/sign_btn_zoom_select@2x.png";
	public static final String BG_DEF_SIGN_DRAW_SELECT_ZOOM = "resource/sign_btn_zoom_select@2x.png";
	public static final String BG_DEF_SIGN_DRAW_UNSELECT_ZOOM = "resource/sign_btn_zoom_unselect@2x.png";
	
	/**
	 * Default images of the fit-to-frame dialog. The _short OK image is chosen when both prev/next
	 * and erase buttons need room (getConfirmButtonDefaultBGPath). The prev/next names ending in d
	 * are the variants used when that direction is not available.
	 */
	public static final String BG_DEF_SIGN_DIALOG_OK = "resource/signpad_dialog_ok.png";
	public static final String BG_DEF_SIGN_DIALOG_OK_SHORT = "resource/signpad_dialog_ok_short.png";
	public static final String BG_DEF_SIGN_DIALOG_INIT = "resource/signpad_dialog_reset.png";
	public static final String BG_DEF_SIGN_DIALOG_PREV = "resource/signpad_dialog_prev.png";
	public static final String BG_DEF_SIGN_DIALOG_NEXT = "resource/signpad_dialog_next.png";
	public static final String BG_DEF_SIGN_DIALOG_PREVD = "resource/signpad_dialog_prevd.png";
	public static final String BG_DEF_SIGN_DIALOG_NEXTD = "resource/signpad_dialog_nextd.png";
	public static final String BG_DEF_SIGN_DIALOG_REUSABLE = "resource/signpad_dialog_reusable.png";
	public static final String BG_DEF_SIGN_DIALOG_CANCEL = "resource/signpad_dialog_cancel.png";

	/**
	 * Label color of the selected draw or erase button in zoom mode, applied only when no custom
	 * resource replaced the button. The unselected label uses
	 * TEXT_RES_DRAW_BTN_ZOOM_UNSELECT_COLOR.
	 */
	public static final int TEXT_RES_DRAW_BTN_ZOOM_SELECT_COLOR = Color.rgb(244, 115, 3);
// state
	/** 캡쳐되지 않음 */
	public static final int STATUS_SIGN_IS_NO_SCAN = Integer.MIN_VALUE;
	public static final int CONFIRM_MODE_SIGNPAD_DEFUALT_STYLE_VIEW = 0;
	public static final int CONFIRM_MODE_SIGNPAD_FITTOFRAME_STYLE_VIEW = 1;
	public static final int CONFIRM_MODE_GROUPSIGNPAD_ZOOM = 2;
	public static final int CONFIRM_MODE_GROUPSIGNPAD_KEYPAD_KEEPRATIO = 3;

	/**
	 * View ids that this class sets and later looks up. 110000 marks the keep-ratio content layout
	 * or the scrollable sign view, 111000 the scroll view, and 111110 the highlight background
	 * view that selectSignPad invalidates.
	 */
	private static final int OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA = 110000;
	private static final int OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA_SCROLL = 111000;
	private static final int OZ_SIGNPAD_LAYOUT_SIGN_VIEW = 111100;
	private static final int OZ_SIGNPAD_LAYOUT_SIGN_BACKGROUND_VIEW = 111110;

	/**
	 * View types as the isSignView* helpers test them: 1 keep ratio, 2 fit to frame, 3 scrollable,
	 * 4 fit to frame and keep ratio, 5 keep ratio and fit to frame, 6 fit to frame with vertical
	 * alignment. Type 0 matches none of the helpers.
	 */
	public static final int SIGN_VIEW_TYPE_DEFAULT = 0;
	public static final int SIGN_VIEW_TYPE_KEEPRATIO =1; 
	public static final int SIGN_VIEW_TYPE_FITTOFRAME =2; 
	public static final int SIGN_VIEW_TYPE_SCROLLABLE = 3;
	public static final int SIGN_VIEW_TYPE_FITTOFRAME_AND_KEEPRATIO = 4;
	public static final int SIGN_VIEW_TYPE_KEEPRATIO_AND_FITTOFRAME = 5;
	public static final int SIGN_VIEW_TYPE_FITTOFRAME_VERTICAL_ALIGN = 6;
	
	/**
	 * Positions of the sign-pad icon row, read by linearLayoutSetting. 1 and 2 select the viewer's
	 * top and bottom layouts, and 3 and 4 the top and bottom of the sign area.
	 */
	public static final int SIGNPADICONPOS_VIEWERTOP = 1; 
	public static final int SIGNPADICONPOS_VIEWERBOTTOM = 2;
	public static final int SIGNPADICONPOS_SIGNTOP = 3;
	public static final int SIGNPADICONPOS_SIGNBOTTOM = 4;
	
	/**
	 * Prev/next icon positions, read by linearLayoutPreNextSetting. Values 5 to 8 place the row
	 * like 1 to 4, and they also make keypad_prevNextBtnLeftPos true, which changes the toolbar
	 * order.
	 */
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
	/**
	 * Mode set by setSignPadType. While a group is set, getSignModeType reads the main pad's value
	 * instead, so every member follows the main pad.
	 */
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
	/**
	 * Mode values tested by isSignModePad (1), isSignModeZoom (3), isSignModeDialog (4) and
	 * isSignModeEmbedded (6). showWindow has no branch for 2, 5 or 7 and opens nothing for them.
	 */
	public static final int SIGNMODE_PAD = 1;
// /Dialog 모드
// state

	/** The clear button shows unless the engine hides it (initButtonVisible). */
	private static final boolean RES_BOOL_USE_SIGN_CLEAR_BTN = true;
	/** Bitmap형 Signature Draw Mode */
	public static final int SIGNDRAW_BITMAP = 1;
	/**
	 * Draw modes tested by isSignDrawBitmapMode (1) and isSignDrawPathMode (2). realDraw and
	 * signPadSave use them to choose between the bitmap field and the stroke text.
	 */
	public static final int SIGNDRAW_PATH   = 2;
	private static final int DIFF = 100;
	/**
	 * Pressure values are compared only by sign: isSignPressureMode is true above 0,
	 * isSignPressureClearMode below 0, and isSignPressureNoneMode at exactly 0.
	 */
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
	/**
	 * Keypad kind last passed to setGroupSignPadScrollable: 1 for the keep-ratio keypad and 2 for
	 * fit to frame. isSignModePadLikeScrollable_Type_KeepRatio tests for 1, and the default button
	 * images depend on that test.
	 */
	private int m_signViewTypeScrollable_Type;
	/**
	 * This pad's own view type. getSignViewType returns the group main's type while grouped,
	 * whereas getMySignViewType always returns this field.
	 */
	private int m_signViewType;

	/**
	 * Set by OnConfirmClick and cleared once callEFormCustomEventDone has forwarded. While it is
	 * set, callNativeOnFocus still reaches the engine even while a seal dialog is starting.
	 */
	private boolean mIsConfirmClick;

	/**
	 * m_path_buffer holds the stroke text that getImagePathData reads. m_path_last_buffer receives
	 * the same text only for an empty component and backs getLastImagePathData. Each buffer is
	 * locked on itself whenever it is read or cleared.
	 */
	private StringBuffer m_path_buffer, m_path_last_buffer;
	/**
	 * Path object that nativeUpdatePath fills, always locked on itself. setComponentPath swaps in
	 * a new OZPathSkia when the engine supplies a different path.
	 */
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
	/**
	 * Set by bitmapClear. In bitmap mode signPadSave then recycles the bitmap before it saves.
	 * setComponentBitmap and setComponentPath reset the flag to false.
	 */
	private boolean isBitmapClear;
	public boolean isShow;
	/**
	 * Set by changed() or by a confirmed seal scan, and cleared by notChanged(). signPadSave saves
	 * only when this flag is set, when reusable data is in use, or when the engine reports input
	 * still in progress during a save with inspection.
	 */
	private boolean isChanged;
	private boolean isDefaultColorWhite;
	boolean isFlushAnimation; 
	/**
	 * Set when the keep-ratio or default layout finds a sign area height of zero or less. The
	 * keep-ratio builder then also clamps the height to 0.
	 */
	private boolean flag_signFrameHeight_zero; 
	private boolean mShowConfirmButton;
	private boolean mEraseMode;
	/**
	 * The sign in bitmap form, from a seal scan or setComponentBitmap. While it is present and not
	 * recycled, realDraw draws it letterboxed and skips the strokes.
	 */
	Bitmap bitmap;
	Paint bitmapPaint;
	Paint m_paint;
	/**
	 * When above 0, clearing a pad pushes the now empty image to the engine at once through
	 * setImageBitmap(true) instead of waiting for a confirm.
	 */
	private int commitInterval;
	
	private Dialog mSealMenuDialog;
	public boolean fromSealDialog;
	Dialog mSealDimDialog;
	Dialog mSealScanDialog;
	Dialog mSealComplateDialog;
	private Bitmap sealBitmap;
	OZSignpadSealManager sealManager;
	/**
	 * Static field, so its value is shared by every sign pad instance in the process and not only
	 * by this one.
	 */
	public static boolean isStartSealDialog;
	public static boolean isCancelSealDialog;
	private boolean mIsVideoMode;
	boolean mIsFailtoInitVideoAudit;
	private boolean mShowCancelButton;
	/**
	 * Starts as true. Each initProp call runs initButtonVisible, which takes this flag and the
	 * confirm, cancel and draw/erase flags from the engine.
	 */
	private boolean mShowClearButton = RES_BOOL_USE_SIGN_CLEAR_BTN;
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
	/**
	 * Last stroke path built for drawing on the page. realDraw_Path draws it only while it is
	 * valid and has a path, and requestClearRealDrawPath marks it invalid without discarding it.
	 */
	ICSignPadWnd$RealDrawPath _realDraw_Path_Last;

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
	/**
	 * 복합서명(복수서명일때사용) 및 결재서명용 객체 그룹 리스트
	 */
	private ICSignGroup mGroup;
	/**
	 * Page-space box of the group. getGroupSignPadZoom sets it to the union of all member rects,
	 * and setGroupPadRect sets it from x, y, width and height. The keep-ratio keypad sizes each
	 * member from it.
	 */
	private RectF mGroupRect = new RectF();
	ICSignPadWnd$ICSignPadHandler mHandler;
	OZSignView mSignView;
	private SignPadWndPenThicknessController mThick;
	float m_buttonLayerWidth;
	/**
	 * Soft keyboard height saved when a pad-mode sign opens. showWindowKeyPad and
	 * showWindowEmbedded use it as the pad height when it is positive, and fall back to
	 * getDefaultPadSize otherwise.
	 */
	float m_pad_height;
	/**
	 * Sign views of the latest keep-ratio-and-fit-to-frame layout. The reusable button reloads
	 * them, and they all receive the group's smallest caption size.
	 */
	ArrayList viewList;

	public boolean mShownKeyboard = false;
	boolean isClickedComfirm = false;
	
	public static final int TEXT_RES_DRAW_BTN_ZOOM_UNSELECT_COLOR = Color.BLACK;
	/**
	 * Mode and view type saved just before video audit forces dialog mode with the fit-to-frame
	 * view through setSignPadType(4, 2).
	 */
	int m_signModeTypeOld,m_signViewTypeOld;
	
	public ICSignPadWnd(Context context) {
		// Component type 57 is passed to the base class. isOpenKeyboard compares against the same
		// value to tell whether the open input component is a sign pad.
		super(context, 57);

		// init creates the buffers, path, paints and pen-thickness controller before any method
		// can lock on them or read them.
		init();
	}

	/** Dialog/Zoom 모드에서 이전/다음 전환 중 렌더링을 멈추거나 재개함 */
	private void OnShowPrevNextClickStopRender(boolean notInvalidate) {
		if (isSignModeDialog() || isSignModeZoom()) {
			setNotInvalidate(notInvalidate);
		}
	}
	
	final void OpenReTry(final int count){
		// Every 50 ms, while the soft keyboard is still open (at most 20 tries), then the pad is
		// opened (ICSignPadWnd$OpenRetryTask).
		postDelayed(new ICSignPadWnd$OpenRetryTask(this, count), 50);
	}
	int m_signPenColor;
	private int m_pointExtBytesLength;
	public static final int SIGN_POINT_EXTBYTES_LENGTH_DEFAULT = 68;

	/**
	 * Only when the engine sets a highlight color: adds an animated OZSignPadBackgroundView with
	 * id 111110, sized width by height and centered vertically, under the first child of layout
	 * 12000 of the given view. selectSignPad finds it by that id, and getKeyPadGroupView falls
	 * back to layout 12000 for this case.
	 */
	private void addSignHighlightView(ICSignPadWnd signPadWnd, View parentView, int width, int height) {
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

	/**
	 * Only the group's main pad ends the group. It saves each member through signPadConfirm and
	 * detaches it, then closes the window in the way its mode needs. Any pad that still has a
	 * controller dismisses it and drops it, so a second call finds nothing left to do.
	 */
	final void clearGroup() {
		if (getDialogController() != null) {
			ICSignGroup group = this.mGroup;
			// getSignGroup is read before the loop because it goes through mGroup, which the loop
			// sets to null on every member. After the loop this pad's own mode fields decide which
			// branch runs.
			if (group != null && group.main == this) {
				ICSignPadWnd[] signs = getSignGroup();
				for (int i = 0; i < signs.length; i++) {
					signs[i].signPadConfirm();
					signs[i].mGroup = null;
				}
				if (isSignModePad()) {
					// In pad mode the keyboard is closed only while the pad is shown and neither
					// status 4 nor status 16 is set.
					if (isShow() && !isStatus(new int[]{4, 16})) {
						closeKeyBoard();
					}
				} else if (isSignModeZoom()) {
					// Zoom closes through closeWindow with flushing switched off. isFlushAnimation
					// records whether flushing was already off before this call.
					isFlushAnimation = !IsFlushInputControls();
					setFlushInputControls(false);
					isClickedComfirm = true;
					closeWindow();
				} else if (!isSignModeDialog()) {
					isSignModeEmbedded();
				}
			}
			if (mDialogController != null) {
				getDialogController().dismiss();
				mDialogController = null;
			}
		}
	}

	/**
	 * Chooses the layout by the main pad's view type. Without keep ratio or scrolling, or with no
	 * positive height, there are builders for the fit-to-frame layouts (types 2, 4, 6), for zoom
	 * mode and for type 5. Any other case returns null, which showWindowController logs and
	 * answers by closing the dialog.
	 */
	private ViewGroup createSignView(int width, int height) {
		boolean keepRatio = isSignModePadLikeKeepRatio();
		ViewGroup group = null;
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
				// A scrollable view holds only one sign, so a group is switched to keep ratio. The
				// change stays on this pad until setSignPadType is called again.
				setSignPadType(m_signModeType, SIGN_VIEW_TYPE_KEEPRATIO);
				scrollable = false;
			}
			if (!scrollable) {
				group = getGroupSignPadKeyPadKeepRatio(width, height, scrollable);
			} else {
				// The scrollable single sign uses keypad kind 1, which is the keep-ratio toolbar
				// with a scroll view in place of the group views.
				group = getGroupSignPadKeyPadScrollable(width, height, 1);
			}
		}
		return group;
	}
	
	/**
	 * Paints the face of an empty pad. With the engine's keep-background option the paint color is
	 * only prepared here, because realDraw has already filled the background. Otherwise the rect
	 * is filled white for a default-white pad or an open keypad-like pad, and with the component
	 * color at its alpha for the rest.
	 */
	private void drawButton(Canvas g, RectF totalRect) {
		if(this.isSignPadKeepBackgroundColor()){
			if(!this.isSignModeZoom()){
				if(getComponentBackGroundAlpha()==255){
					int blend = getComponentBackGroundColor();
					// Alpha goes into the top byte: component color 0x336699 with alpha 255
					// becomes 0xFF336699.
					blend |= (getComponentBackGroundAlpha()<<24);
					this.realDraw_paint2.setColor(blend);
				}
			}
		}
		else{
			this.realDraw_paint2.setColor((isDefaultColorWhite || (this.isSignModeKeyPadLike() && this.isShow)) ? Color.WHITE : getComponentBackGroundColor());
			this.realDraw_paint2.setAlpha(getComponentBackGroundAlpha());
			this.realDraw_paint2.setStyle(Paint.Style.FILL);
			g.drawRect(totalRect, this.realDraw_paint2);
		}
		// The caption is drawn only when the component renders as input, keeps its text after
		// signing, does not keep its background, and is fully opaque.
		if (isInputRender() && isKeepTextAfterSign() && !isSignPadKeepBackgroundColor() && getComponentBackGroundAlpha()==255) {
			drawButtonText(g, totalRect);
		}
	}

	/**
	 * Reads the file with one read call into an array sized by File.length, then returns it
	 * Base64-encoded with flag 0 (Base64.DEFAULT, which inserts line breaks). On an IOException it
	 * prints the trace and returns null.
	 */
	public static String encodeFileToBase64(String path) {
		File file = new File(path);
		try (FileInputStream is = new FileInputStream(file)) {
			byte[] bytes = new byte[(int) file.length()];
			is.read(bytes);
			String encodedString = Base64.encodeToString(bytes, 0);

			return encodedString;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A third of the longer screen side: a 1080 by 2400 screen gives a pad 800 pixels high.
	 */
	private int getDefaultPadSize() {
		Point size = OZStorage.getScreenSize(getContext());
		return Math.max(size.x, size.y) / 3;
	}
	
	private View getDrawButton(int type, int selectedResID, boolean isFitToFrame) {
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


	/**
	 * Reloads reusable sign data into each OZSignPadGroupKeyPadWndView child, and does so only
	 * while a dialog with content is open. Dialog mode skips the page repaint.
	 */
	void updateSignViewByReusable(ViewGroup group) {
		if (getDialogController() != null && getDialogController().getContentView() != null && group != null) {
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i) instanceof OZSignPadGroupKeyPadWndView)
					updateReusablePath(((OZSignPadGroupKeyPadWndView) group.getChildAt(i)).getSignView());
			}
			if (!isSignModeDialog())
				repaint();
		}
	}

	/**
	 * List variant used for the keep-ratio-and-fit-to-frame views in viewList. It has the same
	 * open-dialog condition and the same repaint rule.
	 */
	void updateSignViewByReusable(ArrayList list) {
		if (getDialogController() != null && getDialogController().getContentView() != null && list != null) {
			for (int i = 0; i < list.size(); i++)
				updateReusablePath((OZSignView) list.get(i));
			if (!isSignModeDialog())
				repaint();
		}
	}

	/**
	 * Single-view variant, used by the fit-to-frame sub view's reusable button and by its posted
	 * auto-reusable reload. Unlike the other two variants it does not check for an open dialog.
	 */
	void updateSignViewByReusable(OZSignView view) {
		updateReusablePath(view);
		if (!isSignModeDialog())
			repaint();
	}

	@Override
	protected void InternalCloseInputComponentRun() {
		// mIsClosing lets the native close notice run once for each close, even when this method
		// is reached again.
		if (mIsClosing)
			return;
		mIsClosing = true;
		nativeOnCloseSignPad();
	}

	@Override
	protected void InternalUpdateInputComponent(boolean updateall) {
		// Only a full update reaches the engine; a partial update does nothing in this class.
		if (updateall)
			nativeOnUpdateICSignPad();
	}

	@Override
	protected boolean OnConfirmClick(Object source) {
		// Sources 0 to 3 count as a confirm. The flag is set before flushInputControls, and
		// callEFormCustomEventDone forwards only while it is set and then clears it. Other values
		// are ignored, but the call still returns true.
		int data = ((Integer) source).intValue();
		if (data == 0 || data == 1 || data == 2 || data == 3) {
			mIsConfirmClick = true;
			flushInputControls();
			endIgnoreScrollEvent();
		}
		return true;
	}

	@Override
	protected boolean OnDelKeyPress(KeyEvent event) {
		// The delete key acts like the clear button: the zoom pad's init button in zoom mode, and
		// otherwise the clearing of every keypad view of the group.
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
		// Escape is consumed here without closing the pad.
		return true;
	}

	@Override
	protected boolean OnEnterKeyPress(KeyEvent event) {
		// Enter clicks the confirm button in zoom mode and flushes the other modes directly. In
		// both cases the page stops ignoring scroll events.
		if (isSignModeZoom())
			OZSignPadConfirmButton.performClick();
		else
			flushInputControls();
		endIgnoreScrollEvent();
		return true;
	}

	@Override
	protected boolean OnNextClick(Object source) {
		// An empty next-component id means there is nowhere to move, so the press confirms. Any
		// other id, including null, is passed to showPrevNextComp.
		int data = ((Integer) source).intValue();
		if (data == 0 || data == 1 || data == 2 || data == 3) {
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
		// Tab moves forward to the next component, and Shift+Tab moves back to the previous one.
		boolean shiftcontrol = event.isShiftPressed();
		showPrevNextComp(shiftcontrol ? getPrevCompId() : getNextCompId(), shiftcontrol);
		this.postInvalidate();
		return true;
	}

	@Override
	protected void Open() {
		// A seal-scanning pad that is not fit to frame opens the seal menu first. Otherwise the
		// no-scan status (Integer.MIN_VALUE, STATUS_SIGN_IS_NO_SCAN) is added. If a keyboard is
		// up, it is removed and OpenReTry polls until it is gone before opening; with no keyboard,
		// onClick opens at once.
		super.Open();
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
		// sealManager is null until onShowSealScanDialog creates it.
		sealManager.SetFound(width, height, resolution);
	}

	@Override
	protected boolean allowEFormCustomEvent() {
		// A named group with other than one member never raises the form's custom event. With an
		// empty name, or a single member, the base class decides.
		if (!m_groupName.isEmpty() && getSignGroup().length != 1)
			return false;
		return super.allowEFormCustomEvent();
	}

	/**
	 * With x true, the page animates from its current zoom and scroll to the stored target, or
	 * jumps straight there under status 16 or 4. The values it left are then stored as the new
	 * target, so a later call with x false snaps back. Positions are kept divided by zoom: scroll
	 * 600 at zoom 2 is stored as 300 and restored as 300 times the target zoom.
	 */
	public void animation(boolean x, boolean y, boolean z) {
		if (getPageView() != null) {
			OZPageView m_pageView = getPageView();
			m_pageView.setIsZooming(true);
			float currentZoom = m_pageView.getZoomScale();
			final float xPos = m_pageView.getScrollPositionX() / currentZoom;
			final float yPos = m_pageView.getScrollPositionY() / currentZoom;
			if (x) {
				ICSignPadWnd$ViewAnimation component2 = new ICSignPadWnd$ViewAnimation(this, y, z, currentZoom, m_toZoomScale, xPos, yPos,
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
						// When the animation ends, the page's zoom state is reset and cached
						// component bitmaps are dropped. Scroll events are released unless status
						// 2 or 8 is set.
						getPageView().setNowAnimation(false);
						getPageView().forceZoomReset(true);
						getPageView().setIsZooming(false);
						getPageView().onEndZoom(true);
						getPageView().clearComponentBitmapCash(true);
						getPageView().invalidate();
						if (!isStatus(new int[] { 2, 8 }))
							getPageView().endIgnoreScrollEvent();
					}
				});

				// The target is overwritten only after the animation object has copied it, so the
				// animation still runs toward the old target.
				m_toZoomScale = currentZoom;
				m_toX = xPos;
				m_toY = yPos;
				if (isStatus(new int[] { 16, 4 })) {
					component2.initialize(m_pageView.getWidth(), m_pageView.getHeight(), m_pageView.getWidth(),
							m_pageView.getHeight());
					// The final frame is applied at once, so the page lands on the target without
					// a visible animation.
					component2.applyTransformation(1.0f, null);
				} else {
					getPageView().setNowAnimation(true);
					m_pageView.startAnimation(component2);
				}
			} else {
				// Scroll size scales by the target zoom over the current zoom: 2000 at zoom 2,
				// restored to zoom 1, becomes 1000.
				m_pageView.setScrollSize(true, m_pageView.getScrollSizeX() * m_toZoomScale / m_pageView.getZoomScale(),
						m_pageView.getScrollSizeY() * m_toZoomScale / m_pageView.getZoomScale());
				m_pageView.setZoomScale(m_toZoomScale);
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
		// Forwards only for a confirm click, and clears the flag afterwards so that a later close
		// without confirming does not forward.
		if (mIsConfirmClick) {
			super.callEFormCustomEventDone();
			mIsConfirmClick = false;
		}
	}

	public void callNativeOnFocus(boolean send) {
		// While a seal dialog is starting on a pad-mode sign, focus notices are dropped unless a
		// confirm click is in progress.
		if (!mIsConfirmClick && isStartSealDialog && isSignModeKeyPadLike() && isSignModePad())
			return;
		nativeOnFocus(send);
	}

	@Override
	protected boolean canCloseInputComponentDialog() {
		// True only for pad (1) and embedded (6) modes, read through the group main when grouped.
		int signMode = getSignModeType();
		if (signMode == 1 || signMode == 6)
			return true;
		return false;
	}

	public void changed() {
		isChanged = true;
	}

	/**
	 * Only temp true recycles and drops the bitmap. With false nothing changes, which is how
	 * cancelling the seal-complete dialog keeps the current image.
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

	/**
	 * Each buffer is emptied under its own lock, because readers lock on the buffer object and not
	 * on this component.
	 */
	public void clearSignPathData() {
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
	 * Key events are turned off and erase edits dropped first. The keyboard and window are then
	 * closed before the controller is dismissed. closeWindow may already have dismissed and
	 * dropped the controller through clearGroup, so temp keeps the reference for the steps below.
	 * The camera, seal and video dialogs are released last.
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
			// With flushing on a wrap controller, the dismiss listener is removed first, so
			// dismissing does not run it, and the controller is dropped here instead.
			boolean delete = IsFlushInputControls() && (temp instanceof SignPadWndDialogWrapController);
			if (temp.isShowing()) {
				if (delete)
					((SignPadWndDialogWrapController) temp).getDialog().setOnDismissListener(null);
				temp.dismiss();
			}
			// A pad reached from the seal dialog keeps its controller reference at this step.
			// remove drops the reference in every case and logs a warning.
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
		super.closeInputComponentDialog();
	}

	public void closeKeyBoard() {
		// toggleSoftInput flips the keyboard, so the size check keeps a keyboard that is already
		// closed from being opened.
		if (OZStorage.getKeyBoardSize(getContext()) > 0)
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
					InputMethodManager.SHOW_IMPLICIT, 0);
	}

	/**
	 * Marks this pad hidden. A main pad ends its group: after 300 ms when flushing has already
	 * dropped the controller, and at once otherwise. Keep-ratio pads then push their value through
	 * UpdateValue.
	 */
	public void closeWindow() {
		isShow = false;
		mShownKeyboard = false;
		if (mGroup != null && mGroup.main == this) {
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
		// Back and Escape are caught before the IME sees them, but only while this view is
		// focusable. All other keys go the normal way.
		if (isFocusable()) {
			int keyCode = event.getKeyCode();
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
		// Resets the shared paint, so whatever color drawButton set is replaced. The text is gray
		// when disabled, white on a default-white pad, and otherwise the component text color.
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
		// Scale and offset are rounded to three decimals by formatting with Locale.ENGLISH, so the
		// decimal point is always '.' and parses back: 1.23456 becomes 1.235.
		scale = Float.valueOf(String.format(Locale.ENGLISH, "%.3f", scale));
		offset = Float.valueOf(String.format(Locale.ENGLISH, "%.3f", offset));
		nativeUpdateTempPathEnd(scale, offset, path);
	}

	public String erasePath(float scale, PointF p1, PointF p2, boolean isClearImage, float originZoomScale) {
		// Erasing works on the full stroke text without a ratio prefix (getImagePathData(0)),
		// together with the two points of the erase segment.
		return nativeErasePath(getImagePathData(0.0f), scale, p1.x, p1.y, p2.x, p2.y, isClearImage, originZoomScale);
	}

	public boolean erasePathUpdate(Path p, float scale) {
		// Locked on the path object, because updatePath fills the same object under that lock.
		synchronized (p) {
			return nativeErasePathUpdate(p, scale);
		}
	}

	public void erasePathUpdateClear() {
		nativeErasePathUpdateClear();
	}

	/**
	 * Closes the keyboard (pad mode only), then closes the other shown pads of the group. Keep
	 * ratio finds them through the parents of the keypad views; fit to frame and scrollable use
	 * getSignGroup, which also contains this pad. This pad's closeWindow runs last and may end the
	 * group.
	 */
	public void flushInputControls() {
		if (mShownKeyboard) {
			if (isSignModePad())
				closeKeyBoard();
			mShownKeyboard = false;
		}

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
		// Fit-to-frame layouts build the cancel button from the custom resource or the asset
		// default. The engine's cancel flag hides it in every layout.
		if (isSignModePadLikeFitToFrameLayout()) {
			String defaultPath = getCancelButtonDefaultBGPath();
			OZSignPadCancelButton = getOZButtonFromResouce(
					new String[] { "OZSignPadCancelButton.Resource" },
					defaultPath, null, true);
			setOZButtonCommonInit(OZSignPadCancelButton);
		}
		else
			OZSignPadCancelButton = super.getCancelButton();

		if (mShowCancelButton == false)
			OZSignPadCancelButton.setVisibility(View.GONE);

		return OZSignPadCancelButton;
	}

	@Override
	protected String[] getCancelButtonCustomBGResourceId() {
		// Custom resource names for the init (clear) button. The init-button getters below use
		// them as well.
		return new String[] { "OZSignPadInitButton.Resource", "R.drawable.OZSignPadInitButton" };
	}

	@Override
	protected String getCancelButtonDefaultBGPath() {
		// The fit-to-frame cancel image is used only outside video mode, and not for a scrollable
		// pad of keypad kind 1.
		if (!isSignModeVideo() && isSignModePadLikeFitToFrameLayout() == true
				&& isSignModePadLikeScrollable_Type_KeepRatio() == false)
			return "resource/signpad_dialog_cancel.png";
		return super.getCancelButtonDefaultBGPath();
	}

	/**
	 * Blue-style cancel button with the init icon, used by the seal menu and the seal-complete
	 * dialog.
	 */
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
		// Zoom-mode confirm button labelled with sign.pad.complete. The text is white unless a
		// custom resource replaced the button.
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
		// Without prev/next buttons, a confirm resource named for that case is offered before the
		// general confirm resource.
		if (isShowPrevNextBtn())
			return new String[] { "OZSignPadConfirmButton.Resource", "R.drawable.OZSignPadConfirmButton",
					"OZInputComponentConfirmButton.Resource" };
		return new String[] { "OZSignPadConfirmButton.Resource", "R.drawable.OZSignPadConfirmButton",
				"OZInputComponentConfirmButtonDisablePrevNext.Resource", "OZInputComponentConfirmButton.Resource" };
	}

	@Override
	protected String getConfirmButtonDefaultBGPath() {
		// The fit-to-frame dialog uses the short OK image when prev/next and erase buttons both
		// take room, and the full OK image otherwise.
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

	/**
	 * Builds the draw/erase toggle. Slot 0 holds draw and slot 1 erase, each as a selected and an
	 * unselected button sized for small devices when asked. The group is still built when the
	 * engine hides draw/erase; it is then only set to GONE.
	 */
	public OZSignPadEraseGroupVIew getEraseGroup(boolean small) {

		OZSignPadEraseGroupVIew eraseGroup = new OZSignPadEraseGroupVIew(getContext());
		eraseGroup.setListener(new ICSignPadWnd$EraseModeChangeListener(this));

		eraseGroup.setButton(0, getDrawButton(getSignModeType(), getSignViewType(), true, small),
				getDrawButton(getSignModeType(), getSignViewType(), false, small));
		eraseGroup.setButton(1, getEraseButton(getSignModeType(), getSignViewType(), true, small),
				getEraseButton(getSignModeType(), getSignViewType(), false, small));

		eraseGroup.forceUpdate();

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

		// Boolean.getBoolean reads the system property of that name and is true only when its
		// value equals "true", ignoring case.
		final boolean small = OZStorage.isSmallDevice(getContext());
		final boolean vertical = Boolean.getBoolean("OZSignPadFitToFrameOKCancelButton.Vertical");

		ViewGroup layoutMain = getSignPadFitToFrameStyleView(width, height, small, vertical);
		LinearLayout frame = layoutMain.findViewById(12000);
		final LinearLayout layoutBody = layoutMain.findViewById(10000);

		// The engine receives the whole window size here; each sign view is sized later by its
		// layout.
		nativeSetSignPadLayoutSize(width, height);

		ICSignPadWnd[] itemSign = getSignGroup();
		// A group is laid out in the order that the engine sorts it.
		if (itemSign.length > 1) {
			itemSign = nativeGetSignGroupSort();
		}

		float searching_minTextSize = 0;
		// 1 when a sign of the group keeps its ratio
		int bitmapType = 0;
		float totalWidth = 0;
		// For a fit-to-frame group, totalWidth sums the members' widths for proportional sizing,
		// and the text-size search starts at 10000 so the first real size replaces it. A single
		// sign keeps 0, so no shared size is applied at the end.
		if (itemSign.length > 1 && isSignModePadLikeFitToFrame() == true) {
			searching_minTextSize = 10000;
			for (int k = 0; k < itemSign.length; k++) {
				ICSignPadWnd item = itemSign[k];
				// bitmapType becomes 1 if any member's own view type is 4; every member is then
				// sized by its share of totalWidth.
				if (item.isSignViewFitToFrameAndKeepRatio(true))
					bitmapType = 1;
				totalWidth += item.m_sWidth;

			}
		}
		ArrayList signViews = new ArrayList();

		OZButton complete;

		complete = getInitButton();
		complete.measure(0, 0);

		layoutBody.measure(0, 0);
		// Height left for the sign views: the window height minus padding_20, one init button and
		// the title body.
		int childViewMaxheight = height - (OZStorage.padding_20 + complete.getMeasuredHeight() + layoutBody.getMeasuredHeight());

		LinearLayout horizontalButtons = null;
		LinearLayout wbuttonWrapper = null;
		int wHorizontalButtonSum = 0;
		// Vertical style: OK and cancel move out of the frame into a right-hand column, OK over
		// two shares and cancel over one. An empty horizontal layout with weight 1 takes the
		// frame's left part, and the sign views are added after it.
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
			frame.addView(horizontalButtons, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1F));
			frame.addView(wbuttonWrapper, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0F));

			wbuttonWrapper.addView(okButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 2f));
			wbuttonWrapper.addView(space);
			wbuttonWrapper.addView(cancelButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

			int buttonSum = OZStorage.padding_20 + layoutBody.getMeasuredHeight() + OZStorage.padding_10;

			// Integer division: height 900 with buttonSum 300 gives b_w 200. An OK icon 200 high
			// and 120 wide gets weight 2 and becomes 240 wide; a cancel icon 100 high and 60 wide
			// also gets weight 2 and becomes 120 wide. Both then fill the height.
			float b_w = (height - buttonSum) / 3;
			if (okButton instanceof ViewGroup && cancelButton instanceof ViewGroup) {
				View okIcon = ((ViewGroup) okButton).getChildAt(0);
				View cancelIcon = ((ViewGroup) cancelButton).getChildAt(0);

				float okButtonWeight = b_w * 2f / (float) okIcon.getLayoutParams().height;
				float cancelButtonWeight = b_w / (float) cancelIcon.getLayoutParams().height;

				okIcon.setLayoutParams(new LinearLayout.LayoutParams(Math.round((float) okIcon.getLayoutParams().width * okButtonWeight), -1));
				cancelIcon
						.setLayoutParams(new LinearLayout.LayoutParams(Math.round((float) cancelIcon.getLayoutParams().width * cancelButtonWeight), -1));
			}

			okButton.measure(0, 0);
			cancelButton.measure(0, 0);

			// The spacer is as wide as the wider of the two buttons and padding_5 high. The
			// column's measured width is where the width accounting below starts.
			space.setLayoutParams(new LinearLayout.LayoutParams(Math.max(okButton.getMeasuredWidth(), cancelButton.getMeasuredWidth()),
					OZStorage.padding_5, 0f));
			wbuttonWrapper.measure(0, 0);
			wHorizontalButtonSum = wbuttonWrapper.getMeasuredWidth();
		}

		// width used so far, starting after the vertical button column
		int view_wieghtSum = wHorizontalButtonSum;
		int view_heightSum = 0;
		// Each member gets its own sign view and sub view. A seal button appears only when the
		// engine names an external module. A reusable button appears only with icon type;
		// otherwise auto-reusable data is loaded after layout through post.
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
						updateSignViewByReusable(signView);
					}
				};
				post(runnable);
			}

			View view = getSignPadFitToFrameStyleSubView(item, signView, signView, reusableBtn, seal, complete, small);

			signViews.add(signView);

			float weight = 1;

			float w;
			float h = 0;
			// Proportional sizing: widths 100 and 300 give shares of 25 and 75 percent of the
			// width minus 2·padding_20. Each share is at least the init button width plus
			// 3·padding_20. A sign that would overflow is cut to the space left, and if even its
			// minimum overflows the loop stops, so later signs are never added.
			if (bitmapType == 1) {
				float signFrameRatio;

				signFrameRatio = item.m_sWidth / totalWidth * 100;
				weight = signFrameRatio;
				w = signFrameRatio / 100 * (width - OZStorage.padding_20 * 2);
				float minWidth = complete.getLayoutParams().width + OZStorage.padding_20 * 3;
				if (w < minWidth)
					w = minWidth;
				if (view_wieghtSum + w > width - OZStorage.padding_20 * 2) {
					if (w == minWidth) {
						break;
					}
					w = width - view_wieghtSum - OZStorage.padding_20 * 2;
				}
			} else if (isSignViewFitToFrameVerticalAlign()) {
				// Vertical alignment splits the height evenly (integer division): 600 over 3 signs
				// gives 200 each, at full width.
				h = childViewMaxheight / itemSign.length;
				w = width;
			} else {
				// Without proportional sizing, a group shares the width minus 2·padding_20
				// equally, and a single sign takes the whole width.
				if (itemSign.length > 1) {
					w = (width - OZStorage.padding_20 * 2) / itemSign.length;
				} else {
					w = width;
				}

			}

			Rect rectBound = null;
			if (isSignViewFitToFrameVerticalAlign()) {

				// The bounds passed to getTextFullAutoSize decide the caption size; the group
				// keeps the smallest result it finds.
				rectBound = new Rect(0, 0, width, (int) h);
			} else {
				rectBound = new Rect(0, 0, (int) (w - OZStorage.padding_20 * 2), childViewMaxheight);
			}

			float fontSize = signView.getTextFullAutoSize(rectBound);
			if (fontSize < searching_minTextSize) {
				searching_minTextSize = fontSize;
			}

			if (isSignViewFitToFrameVerticalAlign()) {
				frame.setOrientation(LinearLayout.VERTICAL);
				// Each view is 1 pixel tall with weight 1, so the weights share the frame's height
				// equally.
				frame.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1, 1f));
				// The space count adds the init button width plus 2·padding_20 for each sign, not
				// the sign's share. Once the count passes the height (or the width below), each
				// further view is added but set to GONE.
				view_heightSum += complete.getLayoutParams().width + OZStorage.padding_20 * 2;
				if (view_heightSum > height) {
					view.setVisibility(View.GONE);
				}
			} else {
				if (w != 0)
					weight = w;
				// The view is 1 pixel wide and takes its computed width as its weight, so the
				// frame splits its width in those proportions.
				frame.addView(view, new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT, weight));
				view_wieghtSum += complete.getLayoutParams().width + OZStorage.padding_20 * 2;
				if (reusableBtn != null)
					view_wieghtSum += reusableBtn.getLayoutParams().width;
				if (view_wieghtSum > width) {
					view.setVisibility(View.GONE);
				}
			}

			addSignHighlightView(item, view, (int) w, height);
		}

		// Every sign view of a group gets the smallest caption size found, so all captions match.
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

		// Title color comes from the system property; a value that cannot be parsed is printed and
		// the title stays black.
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
					showPrevNextComp(getPrevCompId(), true);
				}
			};

			View.OnClickListener listener1 = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showPrevNextComp(getNextCompId(), false);
				}
			};

			// Toolbar codes used by this class: 0 prev, 1 next, 2 init, 3 complete, 4 cancel, 5
			// reusable, 6 erase. The left and right order overrides arrange buttons by these
			// codes.
			buttons.add(new ToolbarButtonInfo(ICSignPadWnd.this, getPrevButton(), 0, listener));

			buttons.add(new ToolbarButtonInfo(ICSignPadWnd.this, getNextButton(), 1, listener1));

		}

		// init
		{
			View.OnClickListener initListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new ICSignPadWndScrollableClearClickListener(ICSignPadWnd.this).onClick(v);
				}
			};
			buttons.add(new ToolbarButtonInfo(ICSignPadWnd.this, getInitButton(), 2, initListener));
		}

		// complete
		{
			View.OnClickListener completeListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					chooseConfirmAction(3);
				}
			};
			buttons.add(new ToolbarButtonInfo(ICSignPadWnd.this, getCompleteButton(), 3, completeListener));
		}

		// reusable
		ICSignPadWnd[] itemSign = getSignGroup();

		// Only the first member that shows a reusable button adds it, and that button reloads the
		// whole keypad. Each auto-reusable member met before it posts a reload of the keypad
		// instead.
		if (!isOnlyDraw) {
			for (int index = 0; index < itemSign.length; index++) {
				ICSignPadWnd item = itemSign[index];
				if (item.nativeIsShowReusableButton() && m_isIconType) {
					View.OnClickListener listener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							updateSignViewByReusable(getKeyPadGroupView());
						}
					};
					buttons.add(new ToolbarButtonInfo(ICSignPadWnd.this, getReusableButton(), 5, listener));
					break;
				} else if (item.nativeIsAutoReusable()) {
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							updateSignViewByReusable(getKeyPadGroupView());
						}
					};
					post(runnable);
				}

			}
		} else {
			// isOnlyDraw looks at this pad alone, and its reloads target the scrollable sign view
			// rather than the keypad group.
			if (nativeIsShowReusableButton() && m_isIconType) {
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateSignViewByReusable(getScrollableSignView());
					}
				};

				buttons.add(new ToolbarButtonInfo(ICSignPadWnd.this, getReusableButton(), 5, listener));
			} else if (nativeIsAutoReusable()) {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						updateSignViewByReusable(getScrollableSignView());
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

		// The content layout (id 110000) joins layout 12000 only for group views. The scrollable
		// case adds its scroll view to the frame later.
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

		LinearLayout bodyKeepRatio = body.findViewById(11000);

		LinearLayout title = body.findViewById(11100);

		LinearLayout eraseFrame = body.findViewById(11220);

		LinearLayout landscape_frame_scroll = body.findViewById(9999);

		LinearLayout default_frame_scroll = body.findViewById(10000);

		LinearLayout frame = body.findViewById(12000);
		LinearLayout toolBar = body.findViewById(11200);
		View eraseView = body.findViewById(11121);

		// Custom title and frame backgrounds apply only when their ids are set. If either one is
		// used, the root becomes white behind them.
		boolean useCustomTitle = isCustomID("OZSignPadTitleBackground.Resource");
		boolean useCustomFrame = isCustomID("OZSignPadViewBackground.Resource");

		if (useCustomTitle) {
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
		// The asset backgrounds are used for any part without a custom resource. A missing asset
		// is logged, and the layout keeps no background.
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

		// When the toolbar's measured width exceeds the window width minus padding_5,
		// onDialogChangeOrientationResult is told to rearrange the title and erase rows.
		onDialogChangeOrientationResult(toolBar.getMeasuredWidth() > kw - OZStorage.padding_5, body, title, eraseFrame);

		// The sign area is the window minus paddings, minus either the toolbar height (when the
		// erase row shows) or the measured body height.
		kw = width - OZStorage.padding_20 - OZStorage.getPadding(8);
		kh = height - frame.getPaddingTop() * 2 - title.getPaddingTop() - toolBar.getPaddingTop() * 2
				- (eraseFrame.getVisibility() == View.VISIBLE ? toolBar.getMeasuredHeight() : bodyKeepRatio.getMeasuredHeight());

		// A non-positive height is clamped to 0 and flagged, so the layout still builds, with an
		// empty sign area.
		if (kh <= 0) {
			flag_signFrameHeight_zero = true;
			kh = 0;
			Log.e("OZViewer", "signpad keypad size(Height) is 0");
		}

		// The frame is given the sign height plus 3·padding_5 with weight 1.
		frame.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) kh + OZStorage.padding_5 * 3, 1f));

		// The engine receives the area height reduced by 4·padding_1 on API levels above 15
		// (ICE_CREAM_SANDWICH_MR1), and by 10·padding_1 on older levels.
		nativeSetSignPadLayoutSize(kw, kh - (int) (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? OZStorage.padding_1 * 4
				: OZStorage.padding_1 * 10));

		// Show the selected draw object
		for (int index = 0; index < itemSign.length; index++) {
			// Every member is marked shown before its view exists, because the views read that
			// state when they are created.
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

				// The member's box is shrunk to the sign's ratio: a 200 by 100 box for a 100 by
				// 100 sign has ratioW 2 and ratioH 1, so its width becomes 100.
				if (ratioW != ratioH) {
					if (ratioW > ratioH)
						signW = cw * signH / ch;
					else
						signH = ch * signW / cw;
				}

				// Scale from the sign's stored size to the box height, further divided by the
				// member's m_scale.
				float scale_sign = signH / (ch * item.m_scale);

				content.addView(new OZSignPadGroupKeyPadWndView(getContext(), item, signW, signH, cw, ch, scale_sign));
			}
		} else {
			boolean small = OZStorage.isSmallDevice(getContext());

			// The scroll area is the sign area minus padding_20 across, and minus 2·padding_20
			// down.
			int vl = (int) kw - OZStorage.padding_20;
			int vt = (int) kh - OZStorage.padding_20 * 2;

			setGroupSignPadScrollable(vl, vt, frame, small, 1);
		}

		return body;
	}

	/**
	 * Lays the group's signs side by side in the default-style view. Each sign is sized by its
	 * share of the summed widths, and the shared caption size is the smallest one found.
	 */
	public ViewGroup getGroupSignPadKeyPadKeepRatioAndFitToFrame(float width, float height) {
		int kw = (int) width;

		int kh = (int) height;
		ViewGroup key = getSignPadDefaltStyleview(width, height);
		LinearLayout frame = key.findViewById(12000);
		LinearLayout body = key.findViewById(10000);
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
		// totalWidth is summed only for groups. For a single sign it stays 0, so the weight below
		// is infinite and the overflow check gives that sign the whole width minus 2·padding_5.
		if (itemSign.length > 1) {
			searching_minTextSize = 10000;
			for (int k = 0; k < itemSign.length; k++) {
				ICSignPadWnd item = itemSign[k];
				totalWidth += item.m_sWidth;

			}
		}

		viewList = new ArrayList();

		body.measure(0, 0);

		// Height available for captions: the window height minus padding_20 and the measured title
		// body.
		int childViewMaxheight = kh - (OZStorage.padding_20 + body.getMeasuredHeight());
		float view_wieghtSum = 0f;
		for (int j = 0; j < itemSign.length; j++) {

			ICSignPadWnd item = itemSign[j];

			OZSignView signView = new OZSignView(getContext(), item, item.m_sWidth, item.m_sHeight, item.getCompWidth(), item.getCompHeight(), false);
			View view = getSignPadKeepRatioAndFitToFrameStyleSubView(item, signView, signView);

			viewList.add(signView);
			float weight = item.m_sWidth / totalWidth * 100;

			// Shares are weighted by width: signs 100 and 300 wide get 25 and 75 percent of the
			// width minus 2·padding_5, each at least 3·padding_5. When a minimum-width sign no
			// longer fits, the loop stops and the remaining signs are not added.
			float w = (weight / 100) * (kw - OZStorage.padding_5 * 2);
			if (w < OZStorage.padding_5 * 3)
				w = OZStorage.padding_5 * 3;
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
			frame.addView(view, new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT, weight));

			// A negative window width hides each view after it has been added.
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
	
	// keypadResId: 1 = keep ratio, 2 = fit to frame
	public ViewGroup getGroupSignPadKeyPadScrollable(int canvasWidth, int canvasHeight, int keypadResId){
		ViewGroup groupView = null;
		int rootLayoutId = 12000;
		
		if(keypadResId == 1){
			groupView = getGroupSignPadKeyPadKeepRatio(canvasWidth, canvasHeight, true);
		}
		else if(keypadResId == 2) {
			boolean smallDevice = OZStorage.isSmallDevice(getContext());
			nativeSetSignPadLayoutSize(canvasWidth, canvasHeight);
			
			// Marked shown before the fit-to-frame view is built, so its parts see an open pad.
			isShow = true;
			groupView = getSignPadFitToFrameStyleView(canvasWidth, canvasHeight, smallDevice, false);
			
			// Scrollable 서명패드 
			setGroupSignPadScrollable(canvasWidth, canvasHeight, groupView.findViewById(rootLayoutId),smallDevice, keypadResId);
		}
		// Any keypadResId other than 1 or 2 returns null, which showWindowController reports
		// before closing.
		return groupView;
	}
	
	/**
	 * Zoom-mode layout: one OZSignPadGroupWnd per member, stacked in a FrameLayout and placed
	 * within the group's bounding box. The shared init, confirm and prev/next buttons are wired
	 * here for the whole group.
	 */
	public ViewGroup getGroupSignPadZoom(){
		FrameLayout layout = new FrameLayout(getContext());
		
		ICSignPadWnd[] groups = getSignGroup();
		// The box starts inverted at the largest and smallest positive floats, so the first
		// member's rect replaces every edge.
		mGroupRect.set(Float.MAX_VALUE, Float.MAX_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
		for(int i = 0 ;  i < groups.length ; i++){
			// Union by edges: members at 10..50 and 40..120 across give a box from 10 to 120.
			mGroupRect.set(Math.min(mGroupRect.left, groups[i].getCompLeft()), Math.min(mGroupRect.top, groups[i].getCompTop()),
			Math.max(mGroupRect.right, groups[i].getCompRight()), Math.max(mGroupRect.bottom, groups[i].getCompBottom()));
		}
		
		for(int i = 0 ;  i < groups.length ; i++){
			ICSignPadWnd item = groups[i];
			// Each window receives its component size, its sign size, the group size, and whether
			// it belongs to the pad that opened the group.
			OZSignPadGroupWnd groupWnd = new OZSignPadGroupWnd(getContext(), item, item.getCompWidth(), item.getCompHeight(),
			item.m_sWidth, item.m_sHeight, mGroupRect.width(), mGroupRect.height(), this == item);
			layout.addView(groupWnd);
		}
		
		setOZButtonOnClickListener(OZSignPadInitButton, new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Init clears every pad of the group; confirm commits them all.
				signGroupPadInitButtonClick();
			}
		});
				
		setOZButtonOnClickListener(OZSignPadConfirmButton, new OnClickListener(){
			@Override
			public void onClick(View v) {
				chooseConfirmAction(3);
			}
		});
		
		// Prev and next leave the zoomed group for the neighbouring component, with true marking
		// the backward direction.
		setPrevButtonOnClickListener(OZSignPadPrevButton, new OnClickListener(){
			@Override
			public void onClick(View v) {
				showPrevNextComp(getPrevCompId(), true);
			}
		});
				
		setNextButtonOnClickListener(OZSignPadNextButton, new OnClickListener(){
			@Override
			public void onClick(View v) {
				showPrevNextComp(getNextCompId(), false);
			}
		});
		
		return layout;
	}
	
	/**
	 * An empty component reports shape type 0 without asking the engine.
	 */
	public int getGuideLineShapeType(){
		if(!isEmptyComponent())
			return nativeGetGuideLineShapeType();
		return 0;
	}
	
	/**
	 * Icon margins come from OZStorage fields, which onClick sets before a zoom window opens.
	 */
	protected int getIconMargin() {
		return OZStorage.m_SignPadiconMargin.y;
	}
	
	protected int getIconPrevNextMargin() {
		return OZStorage.m_SignPadPrevNexticonMargin.y;
	}

	protected int getIconPrevNextWidthMargin() {
		return OZStorage.m_SignPadPrevNexticonMargin.x;
	}
	
	protected int getIconWidthMargin() {
		return OZStorage.m_SignPadiconMargin.x;
	}

	protected String getImagePathData() {
		return getImagePathData(0);
	}
	
	/**
	 * The positive ratio is written into the value as a prefix, and 0 omits it (see
	 * getImagePathDataInternal).
	 */
	public String getImagePathData(float JPEGQuality) {
		return getImagePathDataInternal(getSignPathData(), JPEGQuality);
	}
	
	/**
	 * Fit-to-frame layouts, apart from a scrollable pad of kind 1, use the reset image. The
	 * engine's clear flag hides the button in every layout.
	 */
	protected OZButton getInitButton() {
		OZButton button = null;

		if (isSignModePadLikeFitToFrameLayout() && !isSignModePadLikeScrollable_Type_KeepRatio()) {
			button = getOZButtonFromResouce(getCancelButtonCustomBGResourceId(), "resource/signpad_dialog_reset.png", null, true);
			setOZButtonCommonInit(button);
		} else {
			button = super.getInitButton();
		}

		if (!mShowClearButton)
			button.setVisibility(View.GONE);

		return button;
	}
	
	protected OZButton getInitButtonTypeBlue() {
		OZButton button = getOZButtonFromResouce(getCancelButtonCustomBGResourceId(), "resource/default_btn_empty_d@2x.png", null, false);

		setOZButtonCommonInit(button);

		if (!mShowClearButton)
			button.setVisibility(View.GONE);

		return button;
	}
	
	/**
	 * Zoom-mode init button labelled with sign.pad.reset. The text is black unless a custom
	 * resource replaced the button.
	 */
	protected OZButton getInitButton_signpadZoom() {
		OZButton button = getOZButtonFromResouce(getCancelButtonCustomBGResourceId(), "resource/default_btn_init@2x.png", "sign.pad.reset",
				m_isIconType);
		if(!button.isResource())
			button.setTextColor(Color.BLACK);
		
		setOZButtonCommonInit(button);

		if (!mShowClearButton)
			button.setVisibility(View.GONE);

		return button;
	}

    ViewGroup getKeyPadGroupView() {
    	return getKeyPadGroupView(null);
    }
    
    /**
     * With a view given, the keypad area is searched from that view's root, falling back to layout
     * 12000 when a highlight color wraps it. Without one, the open dialog's content is searched.
     * The result is null when neither exists.
     */
    ViewGroup getKeyPadGroupView(View pthis) {
        if (pthis != null) {
        	ViewGroup view = pthis.getRootView().findViewById(OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA);
        	if(view == null && nativeIsSetSignPadHighLightColor()){
        		 view = pthis.getRootView().findViewById(12000);//SignPad_Scroll_keypadLayoutId
        	}
            return view;
        } else {
            if (getDialogController() != null) {
                return getDialogController().getContentView().findViewById(OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA);
            }
        }
        return null;
    }
    
    public long getLastCommitTime(){
		return lastCommitTime;
	}
    
    public int getMySignViewType(){
    	return m_signViewType;
    }
    
    /**
     * The disabled image is chosen when the base class reports no next button; the prev button
     * below follows the same rule.
     */
    public OZButton getNextButton() {
    	if (isSignModePadLikeFitToFrameLayout()) {
			boolean previous = super.isShowNextBtn();
			String path = getNextButtonDefaultBGPath(!previous);
			final OZButton button = getOZButtonFromResouce(getNextButtonCustomBGResourceId(!previous), path, null, true);
			setOZButtonCommonInit(button);
			return button;
		} else
			return super.getNextButton();
    }
    
    /**
     * The sign-pad resource name comes first, followed by the base class names in their order.
     */
    protected String[] getNextButtonCustomBGResourceId(boolean disable){
    	ArrayList<String> arrayList = new ArrayList<String>();
		String arr[] = super.getNextButtonCustomBGResourceId(disable);
		arrayList.add(disable ? "OZSignPadNextDisableButton.Resource" : "OZSignPadNextButton.Resource");
		for(int i = 0 ; i < arr.length ; i++)
			arrayList.add(arr[i]);
		return arrayList.toArray(new String[arrayList.size()]);
    }

	/**
	 * Only fit-to-frame layouts outside video mode and outside scrollable kind 1 use the sign-pad
	 * dialog images. Other layouts take the base class path.
	 */
	protected String getNextButtonDefaultBGPath(boolean previous) {
    	if (isSignModeVideo() || !isSignModePadLikeFitToFrameLayout() || isSignModePadLikeScrollable_Type_KeepRatio())
    		return super.getNextButtonDefaultBGPath(previous);
    	else {
    		if(previous)
    			return "resource/signpad_dialog_nextd.png";
    		else
    			return "resource/signpad_dialog_next.png";
    	}
	}
	
	public OZButton getNextButtonTypeBlue() {
		boolean previous = super.isShowNextBtn();
		String path = getNextButtonDefaultBGPath(!previous);

		OZButton button = getOZButtonFromResouce(getNextButtonCustomBGResourceId(!previous), path, null, false);

		setOZButtonCommonInit(button);

		return button;
	}
    
	/**
	 * Forwards with null as the first argument of the five-argument overload.
	 */
	public OZButton getOZButtonFromResouce(String customBGResourceIds[], String defaultBGResourcePath, String defaultTextId, boolean iconType) {
		return getOZButtonFromResouce(null, customBGResourceIds, defaultBGResourcePath, defaultTextId, iconType);
	}

	public int getPageIndex() {
		return m_pageIndex;
	}
	
	public float getPageViewZoomScale() {
		return getPageView().getZoomScale();
	}
    
    public OZButton getPrevButton() {
    	if (isSignModePadLikeFitToFrameLayout()) {
			boolean previous = super.isShowPrevBtn();
			String path = getPrevButtonDefaultBGPath(!previous);
			final OZButton button = getOZButtonFromResouce(getPrevButtonCustomBGResourceId(!previous), path, null, true);
			setOZButtonCommonInit(button);
			return button;
		} else
			return super.getPrevButton();
    }
    
    protected String[] getPrevButtonCustomBGResourceId(boolean disable){
    	ArrayList<String> arrayList = new ArrayList<String>();
		String arr[] = super.getPrevButtonCustomBGResourceId(disable);
		arrayList.add(disable ? "OZSignPadPrevDisableButton.Resource" : "OZSignPadPrevButton.Resource");
		for(int i = 0 ; i < arr.length ; i++)
			arrayList.add(arr[i]);
		return arrayList.toArray(new String[arrayList.size()]);
    }
    
	protected String getPrevButtonDefaultBGPath(boolean previous) {
    	if (isSignModeVideo() || !isSignModePadLikeFitToFrameLayout() || isSignModePadLikeScrollable_Type_KeepRatio())
    		return super.getPrevButtonDefaultBGPath(previous);
    	else {
    		if(previous)
    			return "resource/signpad_dialog_prevd.png";
    		else
    			return "resource/signpad_dialog_prev.png";
    	}
	}
	
	public OZButton getPrevButtonTypeBlue() {
		boolean previous = super.isShowPrevBtn();
		String path = getPrevButtonDefaultBGPath(!previous);

		OZButton button = getOZButtonFromResouce(getPrevButtonCustomBGResourceId(!previous), path, null, false);

		setOZButtonCommonInit(button);

		return button;
	}
	
	/**
     * Get bound rect of real(only screen captured) sign image based on actually raw image selected in signpad.
     * 
     * @return rectangle in raw sign image coordinate, or an empty dummy rectangle
	 * if the native side returns none.
     */
	public RectF getRealSignRect() {		
		RectF rect = nativeGetRealSignRect();
		// rect could be null if selected image when sign commit is not an image
		if(rect != null) {
			return rect;
		} else {
			// The dummy rect is created once and reused, so every lookup that fails returns the
			// same empty object.
			if(mDummyRealSignRect == null) {
				mDummyRealSignRect = new RectF();
				Log.e("OZViewer", "make dummy sign rect. something wrong must have happened.");
			}
			return mDummyRealSignRect;
		}
	}
	
	/**
	 * Any exception during the lookup, such as a missing content view, is swallowed. The result is
	 * non-null only when view 111000 is an OZSignpadScrollView.
	 */
	public OZSignpadScrollView getScrollableScrollView(){
		View view = null;
		try{
			if(getDialogController() != null)
				view = getDialogController().getContentView().findViewById(111000);
		}catch(Exception e){
		}
        if(view != null && view instanceof OZSignpadScrollView){
        	return (OZSignpadScrollView)view;
        }
		return null;
	}
	
	public OZSignView getScrollableSignView(){
		// Needs an open dialog controller. Id 110000 may also be the keep-ratio content layout,
		// which the instanceof check filters out.
		View view = getDialogController().getContentView().findViewById(110000);
        if(view != null && view instanceof OZSignView)
        	return (OZSignView)view;
        return null;
    }
	
	// 결재서명
	protected OZButton getSealButton() {
		final OZButton button = getOZButtonFromResouce(getSealButtonCustomBGResourceId(), "resource/signpad_dialog_seal.png", null, true);
		
		setOZButtonCommonInit(button);
			
		return button;
	}
	
    public Bitmap getSignBitmap(){
    	return bitmap;
    }
    
    /**
     * @return stroke points data length, in byte.
     */
    public int getSignBytesLength() {
		return m_pointExtBytesLength;
	}
	
    public int getSignDrawMode() {
		return m_signDrawMode;
	}

	/**
	 * An active group wins. Otherwise the engine supplies the group, and a null answer is logged
	 * and replaced by an empty array so callers can loop safely.
	 */
	public ICSignPadWnd[] getSignGroup() {
		if(mGroup != null)
			return mGroup.groups;
		
		ICSignPadWnd groups[] = nativeGetSignGroup();
		if(groups == null){
			groups = new ICSignPadWnd[0];
			Log.e("OZViewer", "SignGroup Empty");
		}
		return groups;
    }
    public int getSignModeType() {
    	// Members read the main pad's mode, so all windows of a group take the same path.
    	if(mGroup != null)
    		return mGroup.main.m_signModeType;
		return m_signModeType;
	}
   
	public float getSignOriginalHeight() {
		return m_sHeight;
	}

	public float getSignOriginalWidth() {
		return m_sWidth;
	}
	
	public int getSignPadBorderColor(){
		return m_borderColor;
	}
	// 서명창 뷰 레이아웃을 나타나는 기본 화면
	public ViewGroup getSignPadDefaltStyleview(float screenWidth, float screenHeight){
		// Default-style body used by the keep-ratio-and-fit-to-frame layout. It has the toolbar
		// with prev/next, init, complete, reusable and erase buttons, plus the title and view
		// backgrounds, and layout 12000 fills the rest.
		flag_signFrameHeight_zero = false;
		
		boolean hasEraseButton = isShowEraseButton();
		List<ToolbarButtonInfo> buttons = new ArrayList<ToolbarButtonInfo>();
		OZInputComponentDialogBuilder builder = new OZInputComponentDialogBuilder(this, getContext());
		
		// add customTitle
		builder.setTitle(getTooltip_2());
		String auth = System.getProperty("OZSignPadTitleTextColor.Resource");
		int color = Color.BLACK ;
		if(auth != null){
			try{
				color = Color.parseColor(auth);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		builder.setTitleTextColor(color);

		if (isShowPrevNextBtn()) {
			OnClickListener prevListener = new ICSignPadWndPrevClickListener(this);
			OnClickListener nextListener = new ICSignPadWndNextClickListener(this);
			buttons.add(new ToolbarButtonInfo(this, getPrevButton(), 0, prevListener));
			buttons.add(new ToolbarButtonInfo(this, getNextButton(), 1, nextListener));
		}
		OnClickListener initListener = new ICSignPadWnd$InitButtonClickListener(this);
		buttons.add(new ToolbarButtonInfo(this, getInitButton(), 2, initListener));
		
		OnClickListener completeListner = new ICSignPadWnd$CompleteButtonClickListener(this);
		buttons.add(new ToolbarButtonInfo(this, getCompleteButton(), 3, completeListner));
		
		// Only the first member that shows a reusable button adds it, and it reloads viewList.
		// Auto-reusable members met before it post the same reload instead.
		ICSignPadWnd[] groups = getSignGroup();
        for(int i = 0 ; i < groups.length ; i++){
        	ICSignPadWnd wnd = groups[i];
        	if(wnd.nativeIsShowReusableButton() && m_isIconType){
        		OnClickListener reusableListener = new OnClickListener(){
					@Override
					public void onClick(View v) {
						updateSignViewByReusable(viewList);
					}
				};
				
		        // ZoomRate Reusage Button 추가 
				buttons.add(new ToolbarButtonInfo(this, getReusableButton(), 5, reusableListener));
	            break;
        	}
        	else if(wnd.nativeIsAutoReusable())
        		post(new Runnable() {
					@Override
					public void run() {
						updateSignViewByReusable(viewList);
					}
				});
        }
        
		// Erase Button 추가
		if (hasEraseButton) {
			OZSignPadEraseGroupVIew eraseButton = getEraseGroup();
			buttons.add(new ToolbarButtonInfo(this, eraseButton, 6, null));
		}
		addToolbarButtons(builder, buttons);
		
		ViewGroup signPadView = (ViewGroup)builder.createCustomView();		
		signPadView.setPadding(0, 0, 0, 0);
		
		LinearLayout LL_EntireLayoutId = signPadView.findViewById(11000);
		LinearLayout LL_headLayoutId = signPadView.findViewById(11100);		
		LinearLayout LL_ButtonGroupLayoutId = signPadView.findViewById(11220);		
		LinearLayout LL_keypadLayoutId = signPadView.findViewById(11200);
		LinearLayout LL_RootLayoutId = signPadView.findViewById(9999);
		LinearLayout LL_TitleLayoutId = signPadView.findViewById(10000);
		LinearLayout LL_ViewLayoutId = signPadView.findViewById(12000);
		View buttonlayout  =  signPadView.findViewById(11121);	
		
		boolean reso = false;
		boolean reso2 = false;
		if(isCustomID("OZSignPadTitleBackground.Resource")){
			reso = setCustomResource(LL_TitleLayoutId, "OZSignPadTitleBackground.Resource");
		}
		if(isCustomID("OZSignPadViewBackground.Resource")){
			reso2 = setCustomResource(LL_ViewLayoutId, "OZSignPadViewBackground.Resource");
		}
		if(reso || reso2)
			LL_RootLayoutId.setBackgroundColor(Color.WHITE);
		try {
			if(!reso)
				LL_TitleLayoutId.setBackgroundDrawable(OZStorage.getDrawable((getResources().getAssets().open(OZStorage.getImagePath("resource/default_sign_bg_top.png")))));
			if(!reso2)
				LL_ViewLayoutId.setBackgroundDrawable(OZStorage.getDrawable((getResources().getAssets().open(OZStorage.getImagePath("resource/default_sign_bg_bottom.png")))));
		} catch (IOException e) {
			Log.e("OZViewer", "resource/default_sign_bg.png is null : "+e.getMessage());
		}
		
		LL_TitleLayoutId.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, 0);
		LL_ViewLayoutId.setPadding(OZStorage.padding_5, OZStorage.padding_5, 0, OZStorage.padding_5);
		LL_headLayoutId.setPadding(0, OZStorage.padding_5, 0, 0);
		
		LL_EntireLayoutId.measure(0, 0);
		
		buttonlayout.measure(0, 0);
		
		LL_keypadLayoutId.measure(0, 0);
		
		LL_keypadLayoutId.setPadding(0, OZStorage.padding_5, 0, OZStorage.padding_5);
		
		boolean changeType = false;
		// The layout is rearranged when the toolbar is wider than the screen width minus
		// padding_5.
		if (LL_keypadLayoutId.getMeasuredWidth() > screenWidth - (OZStorage.padding_5)) 
			changeType = true;
		onDialogChangeOrientationResult(changeType, signPadView, LL_headLayoutId, LL_ButtonGroupLayoutId);

		OZStorage.getPadding(8.0F);
		// The computed height only sets the zero-height flag here; layout 12000 is given
		// MATCH_PARENT below.
		float signFrameHeight = screenHeight - LL_ViewLayoutId.getPaddingTop() * 2 - LL_headLayoutId.getPaddingTop() - LL_keypadLayoutId.getPaddingTop() * 2
				 - (LL_ButtonGroupLayoutId.getVisibility() == View.VISIBLE ? LL_keypadLayoutId.getMeasuredHeight()
						: LL_EntireLayoutId.getMeasuredHeight());
	
		if(signFrameHeight <= 0){
			flag_signFrameHeight_zero = true;
			Log.e("OZViewer", "signpad keypad size(Height) is 0");
		}
		
		LL_ViewLayoutId.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		return signPadView;
	}

	// 실제화면크기로 보는 서명창 (버튼 3줄로 DeviceHeight 사이즈만큼)
    public View getSignPadFitToFrameStyleSubView(final ICSignPadWnd thiz, View keypadView, final OZSignView targetView, OZButton initButton, OZButton cancelButton, OZButton completeButton, boolean smallDevice){
    	// The member is marked shown and unchanged, and the engine fetches this pad's own tooltip,
    	// before getTooltip_2 is read for the title.
    	thiz.isShow = true;
    	thiz.notChanged();
		thiz.nativeGetTooltipTextOnlyThis();
		
		OZInputComponentDialogBuilder builder = new OZInputComponentDialogBuilder(this, getContext());
		builder.setUseCustomTitle(15);
		builder.setTitle(thiz.getTooltip_2());
		builder.setTitleTextColor(Color.rgb(0x33, 0x33, 0x33));
		// The card title is shown at 80 percent of the builder's default title size, left-aligned.
		final float ratio = 0.8f;
		builder.setTitleTextSize(builder.getDefaultTitleTextSize() * ratio);
		builder.setTitleTextAlign(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		FrameLayout keypadFrame = new FrameLayout(getContext());
		keypadFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		keypadView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		keypadFrame.addView(keypadView);
		
		if(cancelButton != null)
			builder.addButton(setDialogIconSize(cancelButton, smallDevice, true), 11230, new OnClickListener() {
				public void onClick(View v) {
					new ICSignPadWndSealClickListener(thiz, targetView).onClick(v);
				}
			});
		
		if (initButton != null)
			builder.addButton(setDialogIconSize(initButton, smallDevice, true), 11230, new OnClickListener() {
				public void onClick(View v) {
					updateSignViewByReusable(targetView);
				}
			});
		
		builder.addButton(setDialogIconSize(completeButton, smallDevice, true), 11230, new OnClickListener() {
			public void onClick(View v) {
				new ICSignPadWndClearSignClickListener(thiz, targetView).onClick(v);
			}
		});
		
		builder.addView(keypadFrame, 12000);
		
		final View view = builder.createCustomView();
		int pad = OZStorage.padding_5;
		view.findViewById(12000).setPadding(pad, 0, pad, pad);
		view.findViewById(11221).setPadding(pad, 0, pad, 0);
		// A light gray card with padding_5 on every side; the sign area has no top padding.
		view.findViewById(11000).setBackgroundColor(Color.rgb(0xd9, 0xd9, 0xd9));
		view.findViewById(11000).setPadding(pad, pad, pad, pad);
		// 오른쪽 세로 가운데 정렬
		LinearLayout EntireLayoutId = view.findViewById(11200);
		EntireLayoutId.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// Layout 11220 takes the leftover width with weight 1, so the buttons sit at the right,
		// centered vertically.
		view.findViewById(11220).setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return view;
    }

    protected int getTooltipLayoutHeightMargin() {
        int a = 0;
        a = getTooltipHeight();
        return a;
    }

    /**
     * Length 0 gives STROKE and any other length gives FILL, through isSignPressureNoneMode.
     */
    public void initPaintStyle(int length, Paint paint) {
        boolean pressureNoneMode = isSignPressureNoneMode(length) ==  false;
        paint.setStyle(pressureNoneMode ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    /**
     * Members follow the main pad's erase state, so one toggle controls the whole group.
     */
    public boolean isEraseMode() {
        if (mGroup != null && mGroup.main != this) {
            return mGroup.main.isEraseMode();
        }
        return mEraseMode;
    }

    public boolean isKeepTextAfterSign() {
        return nativeIsKeepTextAfterSign();
    }
    public boolean isSignPadKeepFont() {
        return isEmptyComponent() == false ? nativeIsSignPadKeepFont() : false;
    }
    public boolean isSignModePadLikeKeepRatio() {
        return isSignModePadLike() == true && isSignViewKeepRatio() == true;
    }
    public String getSignValue() {
        return mSignValue;
    }

    public boolean isSignModePadLikeKeepRatioAndFitToFrame() {
        return isSignModePadLike() == true && isSignViewKeepRationAndFitToFrame() == true;
    }
    public int getSignPenColor() {
        return m_signPenColor;
    }
    public OZSignView getSignView() {
        return mSignView;
    }

    public boolean isSignModePadLikeScrollable() {
        return isSignModePadLike() == true && isSignViewScrollable() == true;
    }
    /**
     * Pad, dialog and embedded modes count as pad-like; zoom mode does not.
     */
    public boolean isSignModePadLike() {
        return isSignModePad() == true || isSignModeDialog() == true || isSignModeEmbedded() == true;
    }


    /**
     * Like getRealSignRect, a missing native rect is replaced by one reused empty rect, and the
     * replacement is logged.
     */
    public RectF getSignPadRect() {
        RectF rect = nativeGetSignPadRect();
        if (rect != null) {
            return rect;
        }
        if (mDummySignPadRect == null) {
            mDummySignPadRect = new RectF();
            Log.e("OZViewer", "make dummy pad rect. something wrong must have happened.");
        }
        return mDummySignPadRect;
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    public StringBuffer getSignPathLastData() {
        return m_path_last_buffer;
    }

    public StringBuffer getSignPathData() {
        return m_path_buffer;
    }

    /**
     * Read under the buffer lock, so a concurrent append or clear is never seen half-done.
     */
    public boolean hasSignPathData() {
        synchronized (getSignPathData()) {
            return getSignPathData().length() > 0;
        }
    }

    public boolean hasSignPathLastData() {
        synchronized (getSignPathLastData()) {
            return getSignPathLastData().length() > 0;
        }
    }

    public int getTooltipHeight() {
        int a = 0;

        if (this.hasTooltip() == true) {
            a += m_tooltipHeight;
        }
        return a;
    }

    public OZPathSkia getSignPath() {
        return m_path;
    }

    public SignPadWndPenThicknessController getSignPenThick() {
        return mThick;
    }

    public float getSignTextSize() {
        return m_textSize;
    }

    public OZTypeface getTextTypeface() {
        return m_typeface;
    }

    /**
     * Fit-to-frame window frame. Each row of buttonPositions is a (layout id, order) pair for
     * prev, next, confirm and cancel: the horizontal style puts prev/next in 11210 and
     * confirm/cancel in 11230, while the vertical style moves next to 11230 and confirm/cancel
     * into 12000. The sign views are added to 12000 afterwards.
     */
    public ViewGroup getSignPadFitToFrameStyleView(int width, int height, boolean forDialog, boolean vAllign) {

        OZInputComponentDialogBuilder dialog = new OZInputComponentDialogBuilder(this, getContext());
        dialog.setUseCustomTitle(7);

        int[][] buttonPositions = null;

        if (false == vAllign) {
            buttonPositions = new int[4][]; //i,j값을 쌍으로 가지는 배열
            buttonPositions[0] = new int[]{11210, 1};
            buttonPositions[1] = new int[]{11210, 3};
            buttonPositions[2] = new int[]{11230, 5};
            buttonPositions[3] = new int[]{11230, 4};
        } else {
            buttonPositions = new int[4][];
            buttonPositions[0] = new int[]{11210, 1};
            buttonPositions[1] = new int[]{11230, 3};
            buttonPositions[2] = new int[]{12000, 4};
            buttonPositions[3] = new int[]{12000, 5};
        }

        OZButton prevBtn = null;
        OZButton nextBtn = null;

        if (isShowPrevNextBtn()) {
            prevBtn = setDialogIconSize(getPrevButton(), forDialog, true);
            nextBtn = setDialogIconSize(getNextButton(), forDialog, true);

            dialog.addPrevNextButton(prevBtn, nextBtn, buttonPositions[0][0], buttonPositions[1][0], buttonPositions[0][1], buttonPositions[1][1], new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPrevNextComp(getPrevCompId(), true);
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPrevNextComp(getNextCompId(), false);
                }
            });
        }
        final OZButton confirmBtn = setDialogIconSize(vAllign ? getConfirmVButton() : getConfirmButton(), forDialog, true);
        OZButton cancelBtn = setDialogIconSize(vAllign ? getCancelVButton() : getCancelButton(), forDialog, true);

        dialog.addButton(confirmBtn, buttonPositions[2][0], buttonPositions[2][1], new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseConfirmAction(3);
            }
        });

        dialog.addButton(cancelBtn, buttonPositions[3][0], buttonPositions[3][1], new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ICSignPadWndCancelAllClickListener(ICSignPadWnd.this).onClick(v);
            }
        });

        View[] erase_views = null;
        if (isShowEraseButton() == true) {
            OZSignPadEraseGroupVIew eraseGroup = this.getEraseGroup(forDialog);
            if (vAllign == true) {
                erase_views = new View[3];
                erase_views[0] = prevBtn;
                erase_views[1] = nextBtn;
                erase_views[2] = eraseGroup;
            } else {
                erase_views = new View[5];
                erase_views[0] = prevBtn;
                erase_views[1] = nextBtn;
                erase_views[2] = cancelBtn;
                erase_views[3] = confirmBtn;
                erase_views[4] = eraseGroup;
            }

            // Width estimate: padding_10 for each slot plus each view's width. Five views 60 wide
            // with padding_10 at 10 give 350. Missing prev/next views add their padding but no
            // width.
            int measuredWidth = OZStorage.padding_10 * (erase_views.length);

            for (int i = 0; i < erase_views.length; i++) {
                View eraseView = erase_views[i];
                if (eraseView == null) {
                    continue;
                }
                int w = 0;

                if (eraseView.getLayoutParams() != null && eraseView.getLayoutParams().width > 0)
                    w = eraseView.getLayoutParams().width;
                else {
                    eraseView.measure(0, 0);
                    w = eraseView.getMeasuredWidth();
                }
                measuredWidth += w;
            }

            // The erase group is added only if the estimate fits the window width, into 11220 when
            // prev/next are shown and into 11210 otherwise.
            if (measuredWidth <= width) {
                dialog.addView(eraseGroup, isShowPrevNextBtn() == true ? 11220 : 11210);
            }
        }

        ViewGroup customGroup = (ViewGroup) dialog.createCustomView();
        customGroup.setBackgroundColor(Color.rgb(69,68,78));


        LinearLayout bottomG = customGroup.findViewById(12000);
        LinearLayout viewG = customGroup.findViewById(10000);
        LinearLayout bgLL = customGroup.findViewById(11200);
        viewG.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, 0);

        bottomG.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, OZStorage.padding_10);

        bgLL.setPadding(OZStorage.padding_5, OZStorage.padding_10, OZStorage.padding_5, OZStorage.padding_10);

        bottomG.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bottomG.setOrientation(LinearLayout.HORIZONTAL);

        return customGroup;
    }

    /**
     * An empty component exports the parallel last buffer; any other component exports the main
     * one. Neither has a ratio prefix.
     */
    protected String getUpdateImagePathData() {

        String res = null;
        if (isEmptyComponent() == true)
            res = getLastImagePathData(0f);
        else
            res = getImagePathData(0f);


        return res;
    }
    public boolean hasUpdatePath() {
        return nativeExistUpdateTempPath();
    }

    public int getSignPressureMode() {
        return m_signPressureMode;
    }
    public boolean isSignViewFitToFrameVerticalAlign() {
        return getSignViewType() == 6;
    }

    public boolean isEndInputChange() {
        return nativeIsEndInputChange();
    }

    public boolean isSetSignPadHighLightColor() {
        return isEmptyComponent() == false ? nativeIsSetSignPadHighLightColor() : false;
    }

    /**
     * Single-line black tooltip, sized and aligned like the input dialog title.
     */
    TextView getTooltipTextView() {

        TextView tipText = new TextView(getContext());
        tipText.setText(getTooltip_2());
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getOZInputComponentTitleTextSize());

        tipText.setSingleLine();
        tipText.setGravity(getOZInputComponentTitleTextAlign());

        tipText.setPadding(0, 0, 0, 0);
        tipText.setTextColor(Color.BLACK);

        return tipText;
    }
    public boolean isSignModeKeyPadLike() {
        return isSignModePad() == true || isSignModeEmbedded() == true;
    }

    public boolean isShowThis() {
        return showThis;
    }
    public String[] getTextTokens() {
        return m_text_tokens;
    }
    public boolean isSignViewFitToFrameAndKeepRatio() {
        return isSignViewFitToFrameAndKeepRatio(false);
    }

    /**
     * true compares this pad's own type and false compares the group main's type; either way the
     * test is for type 4.
     */
    public boolean isSignViewFitToFrameAndKeepRatio(boolean useIfItsAttribute) {

        int value = -1;

        if (useIfItsAttribute == false) {
            value = getSignViewType();
        } else {
            value = getMySignViewType();
        }

        return value == 4;

    }

    @Override
    protected void initProp() {
        // Every initProp call also refreshes the button visibility from the engine.
        super.initProp();

        initButtonVisible();
    }

    public boolean isSignPadUsePenPressure() {
        return nativeIsSignPadUsePenPressure();
    }

    LinearLayout getTooltipTopLayout(TextView tooltipTextView) {

        LinearLayout tooltip_layout = new LinearLayout(getContext());

        tooltip_layout.setGravity(Gravity.CENTER);
        tooltip_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getTooltipHeight()));

        tooltip_layout.setPadding(OZStorage.padding_10, OZStorage.padding_5, OZStorage.padding_10, OZStorage.padding_5);

        // Zoom mode gives the tooltip row a white background.
        if (isSignModeZoom() == true) {
            tooltip_layout.setBackgroundColor(Color.WHITE);
        }

        tooltip_layout.addView(tooltipTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return tooltip_layout;
    }

    public boolean isUseReusableData() {
        return isEmptyComponent() == false ? nativeIsReusableData() : false;
    }

    public boolean isSignPadKeepBackgroundColor() {
        return nativeIsSignPadBackgroundColor();
    }
    public boolean isSignModePadLikeFitToFrameLayout() {
        // Covers types 2, 4 and 6. Unlike isSignModePadLikeFitToFrame it leaves out type 5 and
        // does not count video.
        return this.isSignModePadLike() == true && (this.isSignViewFitToFrame() == true || this.isSignViewFitToFrameAndKeepRatio() == true || this.isSignViewFitToFrameVerticalAlign() == true);
    }
    LinearLayout getTooltipLayout() {

        LinearLayout tooltip_layout = new LinearLayout(getContext());
        tooltip_layout.setGravity(Gravity.CENTER);
        tooltip_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getTooltipHeight()));


        return tooltip_layout;
    }

    public boolean isSignPressureNoneMode() {
        return isSignPressureNoneMode(getSignPressureMode());
    }
    public boolean isSignViewKeepRationAndFitToFrame() {
        return getSignViewType() == 5;
    }
    public boolean isSignDrawBitmapMode() {
        return getSignDrawMode() == 1;
    }
    public boolean isSignDrawPathMode() {
        return getSignDrawMode() == 2;
    }
    public boolean isSignPressureMode() {
        return isSignPressureMode(getSignPressureMode());
    }
    public boolean isSignPressureMode(int length) {
        return length > 0;
    }
    public boolean isSignPressureClearMode() {
        return isSignPressureClearMode(getSignPressureMode());
    }
    public boolean isSignPressureClearMode(int length) {
        return length < 0;
    }

    public boolean isSignModeZoom() {
        return getSignModeType() == 3;
    }

    public int getSignViewType() {
        return mGroup != null ? mGroup.main.getMySignViewType() : getMySignViewType();
    }

    /**
     * 새로생성한 레이아웃 위치 설정
     */
    void linearLayoutPreNextSetting(LinearLayout linearLayout) {


        // Adds the prev/next row to the layout chosen by m_prevNextIconPosition; the four layout
        // fields must be set first. The sign-top case pads only when prev/next are shown, and the
        // sign-bottom case always pads. Values outside 1 to 8 add nothing.
        switch (m_prevNextIconPosition) {

            case 1:
            case 5: {
                linearLayoutViewerTop.addView(linearLayout);
                break;
            }

            case 2:
            case 6: {
                linearLayoutViewerBottom.addView(linearLayout);
                break;
            }

            case 3:
            case 7: {
                linearLayoutSignTop.addView(linearLayout);
                if (isShowPrevNextBtn() == true)
                    linearLayoutSignTop.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);

                linearLayoutSignTop.setGravity(Gravity.BOTTOM);
                break;
            }

            case 4:
            case 8: {
                this.linearLayoutSignBottom.addView(linearLayout);
                this.linearLayoutSignBottom.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);

                this.linearLayoutSignBottom.setGravity(Gravity.TOP);
            }
        }

    }

    void linearLayoutSetting(LinearLayout linearLayout) {


        // Same placement for the icon row by m_SignPadIconPos. Only 1 to 4 are handled, and both
        // sign-area cases pad by padding_10.
        switch (m_SignPadIconPos) {

            case 1: {
                linearLayoutViewerTop.addView(linearLayout);
                break;
            }

            case 2: {
                linearLayoutViewerBottom.addView(linearLayout);
                break;
            }

            case 3: {
                linearLayoutSignTop.addView(linearLayout);
                linearLayoutSignTop.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);


                linearLayoutSignTop.setGravity(Gravity.BOTTOM);
                break;
            }

            case 4: {
                linearLayoutSignBottom.addView(linearLayout);
                linearLayoutSignBottom.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);

                linearLayoutSignBottom.setGravity(Gravity.TOP);
            }
        }

    }

    public boolean isSignViewFitToFrame() {
        return getSignViewType() == 2;
    }

    public boolean isSignModePadLikeScrollable_Type_KeepRatio() {
        // True only for a scrollable pad built by keypad kind 1, which keeps the base class button
        // images.
        return isSignModePadLikeScrollable() == true && m_signViewTypeScrollable_Type == 1;
    }

    public boolean isSignPressureNoneMode(int length) {
        return length == 0;
    }

    public boolean isSignModeDialog() {
        return getSignModeType() == 4;
    }

    public boolean isSignModeEmbedded() {
        return getSignModeType() == 6;
    }

    public boolean isSignModePad() {
        return getSignModeType() == 1;
    }

    public boolean isSignModeVideo() {
        // After a failed video-audit start the pad behaves as a normal pad.
        if (mIsFailtoInitVideoAudit) {
            return false;
        }
        // only the main pad of a group records video
        if (mGroup != null && mGroup.main != this) {
            return false;
        }
        return nativeUseVideoAudit();
    }

    public boolean isBitmapClear() {
        return isBitmapClear;
    }

    public int getSignPadPrevNextIconPos() {
        return m_prevNextIconPosition;
    }

    public int getSignPadIconPos() {
        return m_SignPadIconPos;
    }
    public boolean isSignViewKeepRatio() {
        return getSignViewType() == 1;

    }

    public boolean isSignViewScrollable() {
        return getSignViewType() == 3;
    }

    public boolean isSignModePadLikeFitToFrame() {

        // Video audit always counts as fit to frame. Otherwise pad-like types 2, 4, 5 and 6
        // qualify.
        if (this.isSignModeVideo() == true) {
            return true;
        }

        if (isSignModePadLike() == true)
            if (isSignViewFitToFrame() == true || isSignViewFitToFrameAndKeepRatio() == true || isSignViewFitToFrameVerticalAlign() == true
                    || this.isSignViewKeepRationAndFitToFrame() == true) {

                return true;
            }

        return false;

    }

    public boolean isShowEraseButton() {

        // An empty component never shows the draw/erase buttons, whatever the engine flag says.
        if (this.isEmptyComponent() == true) {
            return false;
        }

        return mShowDrawEraseButton;
    }

    @Override
    protected boolean isUpdateWithClose() {
        return true;
    }

    public boolean hasGroup() {
        // A group name counts only when it is non-null and non-empty.
        return (m_groupName != null && "".equals(m_groupName) == false);
    }

    @Override
    protected boolean isOpenKeyboard() {
        // Reads as: (keyboard height above 0, or accepting text, or (edit-text tooltip shown and
        // the open component is not an embedded sign pad)), and not (an input dialog is open while
        // this pad is shown).
        return (OZStorage.getKeyBoardSize(this.getContext()) > 0 || this.isAcceptiongText() || (isShowEditTextTooltip() == true) && (getOpenDialogComponent() != null && getOpenDialogComponent().getComponentType() == 57 && ((ICSignPadWnd) getOpenDialogComponent()).isSignModeEmbedded() == true) == false) && (getOpenDialogComponent() != null && this.isShow == true) == false;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public boolean isTracingOutLine() {

        return nativeIsTracingOutline();
    }
    /**
     * Always true.
     */
    public boolean isKeepRatioSign() {
        return true;
    }

    public boolean isOnlyDrawStylusPen() {
        return nativeIsOnlyDrawStylusPen();
    }

    /**
     * A pad scans seals only when the engine names a non-empty external module.
     */
    public boolean isSealScanning() {
        String module = nativeGetExternalModule();
        if (module == null) {
            return false;
        }
        return !module.isEmpty();
    }

    /**
     * Sub view for type 5: the sign view alone in a frame with padding_5 on its right, without
     * title buttons. The member is marked shown and unchanged, and its tooltip is fetched, as in
     * the fit-to-frame variant.
     */
    public View getSignPadKeepRatioAndFitToFrameStyleSubView(final ICSignPadWnd wnd, View signPadView, OZSignView signView) {


        View customDialog = null;

        wnd.isShow = true;
        wnd.notChanged();

        wnd.nativeGetTooltipTextOnlyThis();

        OZInputComponent.OZInputComponentDialogBuilder dialog = new OZInputComponent.OZInputComponentDialogBuilder(this, getContext());
        dialog.setUseCustomTitle(0);

        FrameLayout bgLL = new FrameLayout(getContext());

        bgLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        signPadView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        bgLL.addView(signPadView);

        dialog.addView(bgLL, 12000);

        customDialog = dialog.createCustomView();

        customDialog.findViewById(12000).setPadding(0, 0, OZStorage.padding_5, 0);


        return customDialog;

    }

    public String getVideoDataBase64String() {
        try {
            // An empty value returns "" before any parsing.
            String imagePathData = getImagePathData(0f);
            if (imagePathData.isEmpty()) {
                return "";
            }
            // after a fixed prefix the data reads "<length>:<json>"
            String data = imagePathData.substring(21);
            if (data.isEmpty()) {
                return "";
            }
            // Length-prefixed JSON: for data "2:{}" the colon is at 1, the length is 2 and start
            // is 2, so the JSON is "{}". It has no videoinfo object, so the result is "".
            int colon = data.indexOf(":");
            int length = Integer.parseInt(data.substring(0, colon));
            int start = colon + 1;
            String json = data.substring(start, length + start);
            JSONObject videoInfo = new JSONObject(json).optJSONObject("videoinfo");
            if (videoInfo == null) {
                return "";
            }
            String videoData = videoInfo.optString("data");
            int base64Index = videoData.indexOf("base64,");
            if (base64Index < 0) {
                return "";
            }
            // 7 is the length of "base64,", so the result starts at the first Base64 character.
            base64Index += 7;
            return videoData.substring(base64Index);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isEmptyComponentTextSize() {
        return isEmptyComponent();
    }

    @Override
    protected ArrayList<Integer> leftToolbarButtonsDefaultOrder() {

        // Left-side toolbar codes (0 prev, 1 next, 2 init, 3 complete, 5 reusable, 6 erase) for
        // the keep-ratio, scrollable and type-5 layouts. m_buttonAlign 0 puts every button left, 1
        // puts every button right, and any other value splits the buttons between the sides.
        ArrayList<Integer> list = new ArrayList<>();


        if (this.isSignModeVideo() || fromSealDialog) {
            return super.leftToolbarButtonsDefaultOrder();
        } else if (this.isSignModePadLikeKeepRatio() || this.isSignModePadLikeScrollable() || this.isSignModePadLikeKeepRatioAndFitToFrame()) {

            // With left prev/next positions, align 0 gives [0,1,5,2,6,3] on the left. A split
            // alignment keeps only prev and next, [0,1], on the left.
            if (keypad_prevNextBtnLeftPos() == true) {
                if (m_buttonAlign == 0) {

                    list.add(0);
                    list.add(1);
                    list.add(5);
                    list.add(2);
                    list.add(6);
                    list.add(3);
                } else if (m_buttonAlign != 1) {
                    list.add(0);
                    list.add(1);
                }
            } else { // PREV GROUP 이 오른쪽에 있는 케이스.
                // Otherwise next goes last: align 0 gives [0,5,2,6,3,1], and a split alignment
                // keeps [0,5,2,6] on the left, leaving confirm and next for the right.
                if (m_buttonAlign == 0) {
                    list.add(0);
                    list.add(5);
                    list.add(2);
                    list.add(6);
                    list.add(3);
                    list.add(1);
                } else if (m_buttonAlign != 1) {
                    list.add(0);
                    list.add(5);
                    list.add(2);
                    list.add(6);
                }
            }


        }

        return list;
    }
	/**
	 * The methods declared native below are implemented in the engine's native library; the Java
	 * methods of this class forward to them.
	 */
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
	public native void nativeOnCloseSignPad();
	public native void nativeOnUpdateICSignPad();
	public native void nativeOnMoveComponent();
	public native void nativeOnBeginZoomSignButton();
	public native void nativeOnImageBitmap();
	public native int nativeSetValue(String path, float rotate, float finalRate, int x, int y, float zoom);
	public native void nativeClearBitmap();
	public native void nativeCreateEmptyComponent();
	public native void nativeDisposeEmptyComponent();
	public native void nativeSetIsClearSign();
	public native boolean nativeIsReusableData();
	public native void nativeSetIsReusableData(boolean value);
	public native void nativeSetSignPadLayoutSize(float width, float height);
	public native ICSignPadWnd[] nativeGetSignGroup();
	public native ICSignPadWnd[] nativeGetSignGroupSort();
	public native RectF nativeGetRealSignRect();
	public native RectF nativeGetSignPadRect();
	public native String nativeGetExternalModule();
	public native void nativeGetTooltipTextOnlyThis();
	public native int nativeGetGuideLineShapeType();
	public native boolean nativeIsEndInputChange();
	public native boolean nativeIsKeepTextAfterSign();
	public native boolean nativeIsOnlyDrawStylusPen();
	public native boolean nativeIsSignPadBackgroundColor();
	public native boolean nativeIsSignPadUsePenPressure();
	public native boolean nativeIsTracingOutline();
	public native String nativeMakeFitToFrame(String signValue, int width, int height);
	public native String nativeMakeFitToFrameCustomUI(String signValue, int width, int height);
	public native String nativeMakeFitToFrameVideo(String signValue, String videoInfo, int width, int height);
	public native String nativeErasePath(String path, float scale, float x1, float y1, float x2, float y2, boolean isClearImage, float originZoomScale);
	public native boolean nativeErasePathUpdate(Path path, float scale);
	public native void nativeErasePathUpdateClear();
	public native String nativeGetErasePathUpdate();
	public native void nativeTempPathStart(float x, float y, byte[] pointData, float width);
	public native void nativeTempPathMove(float x, float y, byte[] pointData, Path path);
	public native void nativeTempPathEnd(float scale, float offset, byte[] pointData, Path path);
	public native boolean nativeTryCreateEmptyUpdatePath(int type);
	public native boolean nativeExistUpdateTempPath();
	public native void nativeUpdateTempPathStart(float x, float y, byte[] pointData);
	public native void nativeUpdateTempPathMove(float x, float y, byte[] pointData);
	public native void nativeUpdateTempPathEnd(float scale, float offset, byte[] pointData);
	public native void nativeUpdateTempPathClear();
	public native void nativeUpdatePath(String pathData, Path path, boolean render, float ratio, float scaleX, float scaleY, float scaleValue, float pageZoom, boolean isZoom);
	public native void nativeUpdatePathKeyPadPressureStrokeWidth(String pathData, Path path, float strokeWidth, boolean fitToFrame);
	public native void nativeUpdateKeepRatioPath(String pathData, float ratio);
	public native void nativeOnCancel();
	public native void nativeOnStatus(String statusKey, String value);
	public native void nativeSetComponentBounds();
	public native String nativeGetCustomUIComp();
	public native String nativeGetCustomUIJSONString();
	public native boolean nativeIsUseCustomUI();
	public native void nativeOnEFormSignCustomUI();

	/**
	 * uiType 1 asks for the custom-UI variant of the fit-to-frame value; any other type uses the
	 * plain one.
	 */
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

	/**
	 * Opens the pad for this component, or refuses. forceOpen skips the checks on whether the
	 * dialog may open, on keep-ratio reopening and on the form custom event. The flow then
	 * notifies the engine, opens the input dialog, builds the group and calls showWindow for the
	 * mode, after a delay where the mode needs one.
	 */
	public void onClick(boolean forceOpen) {
		boolean componentEnabled = getComponentEnabled();
		boolean waitForScroll = true;
		// a disabled video audit sign that already holds a value can still be opened
		boolean viewOnlyVideo;
		// A disabled video-audit sign that already has a value may still open, to play its
		// recording only.
		if (!componentEnabled && isSignModeVideo() && !nativeGetValue().isEmpty()) {
			viewOnlyVideo = true;
		} else {
			viewOnlyVideo = false;
		}
		// Precedence gives (disabled and not view-only) or not an e-form. Such a tap only resets
		// status and the highlight.
		if (!getComponentEnabled() && !viewOnlyVideo || !isEform()) {
			setStatus(0);
			clearHighlightRect();
		} else {
			// Without forceOpen the pad may be refused. Another input dialog blocks it, an open
			// keep-ratio pad is not reopened, and a form custom event handles the tap instead when
			// allowed and status 256 is not set.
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
			// A registered custom sign UI replaces the pad entirely.
			if (readyEFormSignCustomUI()) {
				OnShowPrevNextClickStopRender(false);
				onEFormSignCustomUI();
				return;
			}
			// With a seal menu already made, the engine click and focus notices are skipped, since
			// the seal flow has already sent them.
			if (mSealMenuDialog == null) {
				nativeOnClick(!isStatus(1));
			}
			openInputComponentDialog(this);
			if (mSealMenuDialog == null) {
				callNativeOnFocus(true);
			}
			// If status 64 or 32 is set after the engine handled the click, the dialog closes
			// again, except for view-only video.
			if (!viewOnlyVideo && isStatus(new int[]{64, 32})) {
				callNativeOnFocus(false);
				OnShowPrevNextClickStopRender(false);
				closeInputComponentDialog();
				return;
			}
			// The pad is ready to open: highlight updated, ignored keys taken again, buttons
			// refreshed from the engine, draw mode selected.
			updateHighlightRect();
			cancelIgnoreEvent();
			initProp();
			setEraseMode(false);
			// An empty group means there is nothing to edit, so the dialog closes and a warning is
			// logged.
			ICSignPadWnd[] signGroup = getSignGroup();
			if (signGroup.length == 0) {
				closeInputComponentDialog();
				Log.w("OZViewer", "close empty signpad");
				return;
			}
			// Video audit runs in dialog mode with the fit-to-frame view on the engine-sorted
			// group. The old types are saved first so they can be restored afterwards.
			if (!mIsFailtoInitVideoAudit && isSignModeVideo()) {
				// remember the current types so they can be restored after the video audit
				m_signModeTypeOld = m_signModeType;
				m_signViewTypeOld = m_signViewType;
				setSignPadType(4, 2);
				showWindowVideoAudit(nativeGetSignGroupSort(), viewOnlyVideo);
				return;
			}
			// Each member gets its own ICSignGroup with this pad as main. The others take this
			// pad's prev/next ids and are marked not selected, so focus starts on this pad.
			for (int index = 0; index < signGroup.length; index++) {
				signGroup[index].mGroup = new ICSignGroup(this, signGroup);
				if (this != signGroup[index]) {
					signGroup[index].setShowThis(false);
					signGroup[index].setPrevCompId(getPrevCompId());
					signGroup[index].setNextCompId(getNextCompId());
				} else {
					setShowThis(true);
				}
				signGroup[index].isShow = true;
			}
			// Pad mode opens after 200 ms and records the keyboard height now, which becomes the
			// pad height. Embedded mode opens at once. Both ask the handler to move the component
			// into view.
			if (isSignModeKeyPadLike()) {
				if (isSignModePad()) {
					postDelayed(new Runnable() {
						@Override
						public void run() {
							showWindow(OZStorage.getScreenSize(getContext()).x);
						}
					}, 200L);
					m_pad_height = OZStorage.getKeyBoardSize(getContext());
				} else {
					showWindow(OZStorage.getScreenSize(getContext()).x);
				}
				mHandler.requestMoveComponent();
			} else if (isSignModeDialog()) {
				repaint();
				showWindow(OZStorage.getScreenSize(getContext()).x);
			} else if (isSignModeZoom()) {
				// Zoom mode measures the icon margins before the page zooms.
				OZStorage.m_SignPadiconMargin = OZStorage.getSignPadIconMargin(getContext());
				OZStorage.m_SignPadPrevNexticonMargin = getSignPadPrevNextIconMargin(getContext());
				long delay = 0L;
				OZPageView pageView = getPageView();
				if (pageView != null) {
					// A component not yet laid out is measured by the page first, so the zoom has
					// a size to target.
					if (getWidth() == 0 || getHeight() == 0) {
						pageView.checkInputControl(pageView.getWidth(), pageView.getHeight(), this);
					}
					// The zoom waits for scrolling only while the page is ignoring scroll events.
					if (!pageView.isIgnoreScrollEvent()) {
						waitForScroll = false;
					}
				} else {
					waitForScroll = false;
				}
				if (getPageView() != null) {
					// Another sign pad that has its dialog open is closed first, and the opening
					// is delayed 300 ms to leave time for that.
					OZPageView$OnFindCompWndListenerBase base = new OZPageView$OnFindCompWndListenerBase() {
						@Override
						public boolean OnFind(ViewGroup group, OZInputComponent comp) {
							if (comp != ICSignPadWnd.this && comp instanceof ICSignPadWnd && ((ICSignPadWnd) comp).isDialogShowing()) {
								((ICSignPadWnd) comp).closeWindow();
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
				// While waiting for scrolling without status 2 nothing opens now, and the page's
				// scroll handling is left to reopen it.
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
		// A custom-UI pad closes its dialog on a change to landscape or portrait, since that UI is
		// not rebuilt.
		if (!isEmptyComponent() && isUseCustomUI() && (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || configuration.orientation == Configuration.ORIENTATION_PORTRAIT)) {
			closeInputComponentDialog();
		}
	}

	/**
	 * Full-screen camera dialog for scanning a seal. A completed capture dismisses it and opens
	 * the complete dialog. Any dismiss releases the camera and, when entered from the menu with no
	 * seal captured, shows the seal menu again.
	 */
	public void onShowSealScanDialog(final boolean isSealMenu) {
		FrameLayout m_parentLayout = new FrameLayout(getContext());
		
		// full dialog inside dialog
		mSealScanDialog = DFUtils.makeFullScreenDialog(getContext(), m_parentLayout);
		
		// init manager
		sealManager = new OZSignpadSealManager(getContext(), this);
		OZSealManagerListener sealListener = new OZSealManagerListener() {
			@Override
			public void onCaptureComplete(Bitmap captured) {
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
				sealManager.releaseCamera();
				// The menu comes back only after a cancelled scan from the menu. A rescan passes
				// false and so never returns to it.
				if (isSealMenu && sealBitmap == null && mSealMenuDialog != null) {
					mSealMenuDialog.show();
				}
			}
		});
		
		sealManager.cameraOpen();
		sealManager.setPreviewView();
		mSealScanDialog.show();
		
        onDialogChangeOrientation(mSealScanDialog);
        
	}

	
	/**
	 * Shows the scanned seal at 500 by 500 with a rescan button, optional prev/next, confirm and
	 * cancel. Confirm makes the seal this pad's bitmap, marks it changed and saves it. Cancel
	 * closes the dialog and leaves the old bitmap in place.
	 */
	public void onShowScanComplateDialog() {
		
		initProp();

    	ArrayList<ToolbarButtonInfo> tbBtns = new ArrayList<>();
		OZInputComponentDialogBuilder m_dialogbuilder = new OZInputComponentDialogBuilder(this, getContext());
		m_dialogbuilder.setUseCustomView(true);
		m_dialogbuilder.setTitle(OZAndroidResource.getResource("sign.pad.secan.complete"));
		m_dialogbuilder.setMinWidth(OZStorage.DpToPx(getContext(), 10.0f, true, true, true));
		m_dialogbuilder.setTitleTextColor(Color.BLACK);
		LinearLayout customView = new LinearLayout(getContext());

		
		customView.setOrientation(LinearLayout.VERTICAL);
		customView.setGravity(Gravity.CENTER);
		customView.setPadding(30, 30, 30, 30);
		
		// The scanned seal is shown as the preview; the pad keeps its bitmap until confirm.
		ImageView imgView = new ImageView(getContext());
		imgView.setScaleType(ScaleType.CENTER_CROP);		
		imgView.setImageBitmap(sealBitmap);
		customView.addView(imgView, new LinearLayout.LayoutParams(500, 500));
		
		ImageView btnImgView = makeImageView(getContext(), "resource/signpad_dialog_rescan.png");
		customView.addView(btnImgView, new LinearLayout.LayoutParams(303, 141));
		
		btnImgView.setClickable(true);
		btnImgView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rescan drops this dialog's controller (remove true) before the camera opens
				// again without a return path to the menu.
				closeInputComponentDialogInternal(true);
				onShowSealScanDialog(false);
			} 
		});
		
		m_dialogbuilder.addView(customView, 12000);
		
		// Prev/next neighbours are looked up before isShowPrevNextBtn is read.
		nativeFindPrevNextComponent();
		
        // -- PrevNext
        if(this.m_isIconType || isEnablePrevNext()){
			m_dialogbuilder.setUseCustomView(true);
			if(isShowPrevNextBtn()){
				OnClickListener prevButtonListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						showPrevNextComp(getPrevCompId(), true);
					}
				};
				
				OnClickListener nextButtonListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						showPrevNextComp(getNextCompId(), false);
					}
				};
				tbBtns.add(new ToolbarButtonInfo(this, getPrevButtonTypeBlue(), 0, prevButtonListener));
				tbBtns.add(new ToolbarButtonInfo(this, getNextButtonTypeBlue(), 1, nextButtonListener));
			}
		}
        
		OnClickListener confirmButtonListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInputComponentDialog();
				// Confirm drops the manager interface, and the seal becomes the pad's changed image,
				// which is handed to the engine.
				sealManagerInterface = null;
				
				// set bitmap, the old one cleared
				clearBitmap(true);
				bitmap  = sealBitmap;

				// set changed
				isChanged = true;
				// Saves with inspection, which pushes the bitmap to the engine through
				// setImageBitmap and then clears the changed flag.
				signPadSave(true);
				
				// repaint
				requestRepaint();
			}
		};
		tbBtns.add(new ToolbarButtonInfo(this, getConfirmButtonTypeBlue(), 3, confirmButtonListener));

		OnClickListener cancelButtonListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInputComponentDialog();
				clearBitmap(false);
			}
		};
		tbBtns.add(new ToolbarButtonInfo(this, getCancelButtonTypeBlue(), 2, cancelButtonListener));
		addToolbarButtons(m_dialogbuilder, tbBtns);
        mSealComplateDialog = m_dialogbuilder.create();
        // The wrap controller makes this dialog the pad's controller, so closeInputComponentDialog
        // can dismiss it.
        mDialogController = new SignPadWndDialogWrapController(this, mSealComplateDialog);
        getDialogController().show();

        this.mSealComplateDialog.findViewById(9999).setBackgroundColor(Color.WHITE);
        this.mSealComplateDialog.findViewById(12000).setMinimumHeight(300 + OZStorage.padding_20);
         
        onDialogChangeOrientation(mSealComplateDialog);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A pad-mode resize is handled by the handler after 300 ms. An open zoom window is closed,
		// since its layout matches the old size.
		if (isSignModePad()) {
			mHandler.requestSizeChanged(300);
		} else if (isSignModeZoom() && isDialogShowing()) {
			closeWindow();
		}
	}

	/**
	 * The object given to a custom sign UI (see onEFormSignCustomUI).
	 */
	protected Object provideCustomInterface() {
		return ICSignPadWndCustom.withICWnd(this);
	}

	/**
	 * Draws the sign onto the page: a live bitmap letterboxed into the rect; otherwise the strokes
	 * clipped to the inner rect, with the pad face when empty; finally one highlight around the
	 * whole group.
	 */
	@Override
	protected void realDraw(Canvas canvas, float left, float top, float right, float bottom, float zoom, int fontSize, Typeface typeface) {
		Bitmap bitmap = this.bitmap;
		if (bitmap != null && !bitmap.isRecycled()) {
			// draw the bitmap centered, keeping its aspect ratio
			RectF dstRect = new RectF(left, top, right, bottom);
			float width = right - left;
			// Letterboxing: a 200 by 200 bitmap in a 300 by 100 rect compares 60000 with 20000, so
			// the else branch insets left and right by (300 − 100) / 2 = 100, leaving a centered
			// 100 by 100 square.
			float scaledHeight = this.bitmap.getHeight() * width;
			float height = bottom - top;
			if (scaledHeight < this.bitmap.getWidth() * height) {
				float inset = (height - this.bitmap.getHeight() * width / this.bitmap.getWidth()) / 2.0f;
				dstRect.top += inset;
				dstRect.bottom -= inset;
			} else {
				float inset = (width - this.bitmap.getWidth() * height / this.bitmap.getHeight()) / 2.0f;
				dstRect.left += inset;
				dstRect.right -= inset;
			}
			canvas.drawBitmap(this.bitmap, new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight()), dstRect,
					bitmapPaint);
			return;
		}
		OZTypeface ozTypeface = new OZTypeface(canvas, typeface);
		float innerLeft = left + 1.0f;
		float innerTop = top + 1.0f;
		// The bounds and text size are recorded with every draw, so the zoom-dependent values stay
		// current for the handler and the caption.
		setComponentBounds(innerLeft, innerTop, right, bottom, zoom);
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
		// With the keep-background option the component color is filled here at full alpha, except
		// in zoom mode.
		if (isSignPadKeepBackgroundColor() && getComponentBackGroundAlpha() == 255 && !isSignModeZoom()) {
			canvas.drawColor(getComponentBackGroundColor() | getComponentBackGroundAlpha() << 24);
		}
		// Bitmap mode reaches this point only without a usable bitmap: null draws the face, a
		// recycled bitmap draws nothing. Path mode draws strokes except in dialog mode, where
		// nothing is drawn.
		if (isSignDrawBitmapMode() ? realDraw_Bitmap(canvas, mTempRectF)
				: !isSignModeDialog() ? realDraw_Path(canvas, mTempRectF, zoom) : false) {
			drawButton(canvas, mTempRectF);
		}
		canvas.restore();
		ICSignGroup group = this.mGroup;
		// The highlight shows only while the group main is in highlight mode and this pad is not
		// disposed.
		if (group != null && group.main.isHighlightMode() && !_isDispose) {
			ICSignPadWnd[] signGroup = getSignGroup();
			if (signGroup != null && signGroup.length > 0) {
				// the last pad of the group draws one highlight around the whole group
				if (signGroup[signGroup.length - 1] == this) {
					// Only the group's last pad draws, once, around the union of the member rects.
					// The union starts from an empty rect, so the first member sets it.
					RectF groupRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
					for (ICSignPadWnd wnd : signGroup) {
						groupRect.union(wnd.getCompRect());
					}
					drawHighlightRect(canvas, groupRect.left, groupRect.top, groupRect.right, groupRect.bottom, zoom, fontSize, typeface);
				}
			} else {
				drawHighlightRect(canvas, left, top, right, bottom, zoom, fontSize, typeface);
			}
		}
	}

	@Override
	public void removeFromParent() {
		isShow = false;
		if (getParent() != null) {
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

	/**
	 * Creates the holder on first use. Only its validity and request time change here; the old
	 * path object is kept.
	 */
	public void requestClearRealDrawPath() {
		ICSignPadWnd$RealDrawPath path = _realDraw_Path_Last;
		if (path == null) {
			path = new ICSignPadWnd$RealDrawPath(this);
			_realDraw_Path_Last = path;
		}
		path.valid = false;
		path.requestTime = System.currentTimeMillis();
	}

	public void requestRepaint() {
		if (mHandler != null && !isEmptyComponent()) {
			mHandler.requestRepaint();
		}
	}

	/**
	 * Builds a new draw path request for the handler. A fit-to-frame pad whose sign view is not
	 * ready gets an invalidated path instead.
	 */
	public void requestUpdateRealDrawPath() {
		if (mHandler != null && !isEmptyComponent()) {
			boolean fitToFrame = isSignModePadLikeFitToFrame();
			if (fitToFrame) {
				OZSignView mSignView = this.mSignView;
				if (mSignView == null || !mSignView.isReadySignPath()) {
					requestClearRealDrawPath();
					return;
				}
			}
			ICSignPadWnd$RealDrawPath path = new ICSignPadWnd$RealDrawPath_RepaintCallback(this);
			path.fitToFrame = fitToFrame;
			path.pressureMode = getSignPressureMode();
			path.strokeWidth = getSignPenThick().getThickness();
			// With no change and no reusable data, the request carries no data.
			boolean unchanged = !isChanged && !nativeIsReusableData();
			// Only a changed sign outside fit to frame gets a ratio prefix: a 300 by 100 sign
			// gives 3.0, written as "ratio=3.000;".
			float ratio = !unchanged && !fitToFrame ? (fitToFrame ? -1.0f : m_sWidth / m_sHeight) : 0.0f;
			path.data = !unchanged ? getImagePathData(ratio) : null;
			path.valid = true;
			mHandler.requestRealDrawPathUpdate(path);
		}
	}

	public void restPenWidth() {
		// The pen reset runs under the stroke buffer's lock, so it never interleaves with code
		// reading or writing the strokes under that lock.
		synchronized (getSignPathData()) {
			if (getSignPenThick().isHasNoMetaSign()) {
				getSignPenThick().setHasNoMetaSign(false);
			}
			if (getSignPenThick().isMeta()) {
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

	/**
	 * Hands the value that saveTempVideoAudit built to the engine as image data with auto-save.
	 */
	public void saveNativeVideoAudit() {
		nativeOnImageData(mSignValue, true);
	}

	/**
	 * Wraps the recording as JSON (format, date, thumbnail, data) and has the engine build the
	 * fit-to-frame value around it. If the JSON cannot be built, the plain sign value is kept.
	 */
	public void saveTempVideoAudit(String signValue, String thumbnail, String data, int width, int height) {
		try {
			JSONObject videoInfo = new JSONObject();
			videoInfo.put("format", "mp4");
			videoInfo.put("date", System.currentTimeMillis());
			videoInfo.put("thumbnail", thumbnail);
			videoInfo.put("data", data);
			signValue = nativeMakeFitToFrameVideo(signValue, videoInfo.toString(), width, height);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.mSignValue = signValue;
	}

    /**
     * Makes this pad the selected one. If another member was selected, it is cleared and every
     * keypad background view is redrawn; with nothing to change, nothing redraws.
     */
    void selectSignPad(View vg)
    {
        ICSignPadWnd[] icsgs = getSignGroup();
        boolean isFocusing = false;
        int i;
        for (i = 0; i < icsgs.length; i++) {
            if (this == icsgs[i])
                continue;
            if (icsgs[i].isShowThis()) {
                icsgs[i].setShowThis(false);
                isFocusing = true;
            }
        }

        if (!isFocusing)
            return;

        ViewGroup p = getKeyPadGroupView(vg);
        if (p == null)
            return;

        for (i=0; i < p.getChildCount(); i++) {
            OZSignPadBackgroundView v;
            if (p.getChildAt(i) instanceof OZSignPadGroupKeyPadWndView) {
                OZSignPadGroupKeyPadWndView sgkpwv = (OZSignPadGroupKeyPadWndView) p.getChildAt(i);
                v = sgkpwv.getBackgroundView();
            } else if (nativeIsSetSignPadHighLightColor()) {
                View object = p.getChildAt(i).findViewById(111110);
                if (!(object instanceof OZSignPadBackgroundView))
                    continue;
                v = (OZSignPadBackgroundView)object;
            } else {
                continue;
            }

            v.postInvalidate();
        }

    }
    /**
     * The tooltip view's height is known only after layout, so the layout's minimum height is set
     * in a posted runnable.
     */
    void setTooltipTextLayout() {
        _tooltipTextView = getTooltipTextView();
        if (OZTooltipTextLayout != null) {
            OZTooltipTextLayout.addView(_tooltipTextView);
        }
        _tooltipTextView.post(new Runnable() {
            @Override
            public void run() {
                if (OZTooltipTextLayout != null)
                    OZTooltipTextLayout.setMinimumHeight(_tooltipTextView.getHeight());
            }
        });
    }

    protected void setCustomViewValue(String value, int pageIndex, int component_type, int shape_type, Path path, Bitmap bitmap) {
    }
    protected void setSimpleSignViewValue(String value, int pageIndex, int component_type, int sign_type, Path path, Bitmap bitmap) {
    }
    /**
     * Sets the base class prev/next flag and the icon position read by linearLayoutPreNextSetting
     * and keypad_prevNextBtnLeftPos.
     */
    protected void setShowPrevNextBtnAndPrevNextIconPosition(boolean bool, int pos) {
        setShowPrevNextBtn(bool);
        m_prevNextIconPosition = pos;
    }

    protected void setSignPadIconPos(int m_SignPadIconPos)
    {
        this.m_SignPadIconPos = m_SignPadIconPos;
    }
    public void setButtonLayerWidth(float value) {
        m_buttonLayerWidth = value;
    }

    protected void setSignFormat(int format) { m_format = format; }
    public void setFrameInfo(String value) { m_frameInfo = value; }
    public void setPathRatio(float value) {
        m_pathRatio = value;
    }

    protected void setGroupPadRect(float x, float y, float width, float height) {
        mGroupRect.set(x, y, x + width, y + height);
    }

    /**
     * A new bitmap replaces the old one, which is recycled, and the stroke text is cleared so only
     * the bitmap stays.
     */
    public void setComponentBitmap(Bitmap bitmap) {
        clearBitmap(true);
        isBitmapClear = false;
        this.bitmap = bitmap;

        clearSignPathData();
    }

    /**
     * Tokens are rebuilt only when the text direction flips between left-to-right and
     * right-to-left.
     */
    protected void setComponentGravity(int gravity, boolean eform) {
        boolean isR2L_before = isReverseTextToken(getComponentGravity());

        setComponentTextGravity(gravity);

        boolean isR2L_after = isReverseTextToken(getComponentGravity());

        if (isR2L_before != isR2L_after)
            m_text_tokens = getTextToken(m_text, isR2L_after);

        setIsEform(eform);
    }

    protected void setComponentGroupName(String groupName, int pageIndex) {
        m_groupName = groupName;
        m_pageIndex = pageIndex;
    }
    /**
     * Three thickness slots. A negative third value is stored as 0 and marks the sign as having no
     * meta data: -1 gives 0 with the flag set.
     */
    protected void setComponentPenWidth(float r, float g, float b) {
        mThick.setThickness(0, r, false);
        mThick.setThickness(1, g, false);
        mThick.setThickness(2, Math.max(0, b), false);
        mThick.setHasNoMetaSign(b < 0);
    }

    protected void setComponentSize(float width, float height) {
        m_sWidth = width;
        m_sHeight = height;
    }

    protected void setComponentText(String text) {
        m_text = text;
        m_text_tokens = getTextToken(text, isReverseTextToken(getComponentGravity()));
    }

    /**
     * A scale of 0 or below is stored as 1.0.
     */
    public void setComponentTextScale(float scale) {
        m_textScale = scale;
        if (scale <= 0)
            m_textScale = 1.0f;
    }

    /**
     * The absolute value is stored, so a negative size or scale still gives a positive text size.
     */
    protected void setComponentTextSize(float size, float scale) {
        m_textSize = Math.abs(size * scale);
    }

    /**
     * Takes a path and stroke text from the engine: the bitmap is dropped and a new OZPathSkia is
     * made when the path differs. The swap is done under the old path's lock, so a draw holding
     * that lock finishes with the old path.
     */
    protected void setComponentPath(Path path, long nativeHandle, String pointData, int size, int sign_pressure, String frameInfo, float ratio) {
        clearBitmap(true);
        isBitmapClear = false;
        if (getSignPath() != null && getSignPath() != path ) {
            synchronized (getSignPath()) {
                m_path = new OZPathSkia();
            }
        } else {
            if (getSignPath() != path)
                m_path = new OZPathSkia();
        }

        if (getSignPath() != path) {
            getSignPath().setNative(nativeHandle);
            getSignPath().set(path);
        }

        setSignPressureMode(sign_pressure);
        setFrameInfo(frameInfo);
        setPathRatio(ratio);

        setComponentPathString(pointData, false);
        setSignBytesLength(size);
    }

    protected void setTriggerEventInterval(int value) {
        setCommitInterval(value);
    }

    public void setCommitInterval(int value) {
        commitInterval = value;
    }
    public void setLastCommitTime(long value) {
        lastCommitTime = value;
    }

    @Override
    protected void setFlushInputControls(boolean flush) {
        super.setFlushInputControls(flush);
        // Flushing a dialog or zoom window releases scroll events and redraws the page 300 ms
        // later.
        if ((isSignModeDialog() || isSignModeZoom()) && flush) {
            endIgnoreScrollEvent();
            postDelayed(new Runnable() {
                public void run() {
                    postInvalidate();
                }
            }, 300);
        }
    }

    protected void setZoomStyleBorderColor(int borderColor) {
        // Red and blue swap, then full alpha is set: 0x112233 becomes 0xFF332211.
        m_borderColor = (borderColor & 0xff) << 16 | (borderColor & 0xff00) | ((borderColor & 0xff0000) >> 16);
        m_borderColor = 0xff000000 | m_borderColor;
    }
    protected void setZoomScale(float scale, float x, float y) {
        m_toZoomScale = scale;
        m_toX = x;
        m_toY = y;
    }

    protected void setSignPadType(int modeType, int viewType) {
        m_signModeType = modeType;
        m_signViewType = viewType;
    }

    protected void setSignPenColor(int penColor) {
        // swap the red and blue channels and make the color opaque
        m_signPenColor = (penColor & 0xff) << 16 | (penColor & 0xff00) | ((penColor & 0xff0000) >> 16);
        m_signPenColor = 0xff000000 | m_signPenColor;
        // 0x0000FF becomes 0xFFFF0000. The drawing paint takes the color at once.
        m_paint.setColor(m_signPenColor);
    }

    public OZPathSkia setSignPath() {
        return m_path;
    }

    public void setSignDrawMode(int type) {
        m_signDrawMode = type;
    }

    public void setSignBytesLength(int length) {
        m_pointExtBytesLength = length;
    }

    public void setSignBytesLengthDefault() {
        setSignBytesLength(68);
    }

    public void setSignView(OZSignView signView) {
        // Only pad and embedded modes keep a reference to the sign view.
        if (isSignModeKeyPadLike())
            mSignView = signView;
    }

    /**
     * An empty value marks the manager empty and keeps the current seal. A null seal also marks it
     * empty. Any previous seal is recycled before the new one is stored.
     */
    public void setSealBitmap(Bitmap seal, boolean isValueEmpty) {
        if (sealManager != null)
            sealManager.mIsValueEmpty = isValueEmpty;

        if (isValueEmpty)
            return;

        if (seal == null && sealManager != null)
            sealManager.mIsValueEmpty = true;

        if (sealBitmap != null)
            sealBitmap.recycle();
        sealBitmap = seal;
    }

    /**
     * Sends the current sign to the engine. Bitmap mode only refreshes reusable data. Path mode
     * sends the stroke text or, with no strokes, a PNG of the bitmap (with the path reset), or ""
     * when neither exists.
     */
    public void setImageBitmap(boolean b) {
        String img64 = "";
        if (isSignDrawBitmapMode()) {
            if (isUseReusableData())
                nativeOnImageBitmap();
        } else {
            if (!hasSignPathData()) {
                synchronized (getSignPath()) {
                    getSignPath().reset();
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    img64 = getImageBase64(bitmap);
                }
            } else {
                img64 = getImagePathData();
            }
            nativeOnImageData(img64, b);
        }
        postInvalidate();
        repaint();
    }

    /**
     * The stroke text is sent only for reusable data on a non-empty component; otherwise the
     * engine receives null with the ratio.
     */
    public void updateKeepRatioPath(float ratio) {
        String pathString = null;
        if (!isEmptyComponent())
            if(nativeIsReusableData())
                pathString = getImagePathData();

        nativeUpdateKeepRatioPath(pathString, ratio);
    }

    public boolean tryCreateEmptyUpdatePath(int type) {
        return nativeTryCreateEmptyUpdatePath(type);
    }

    /**
     * Has the engine rebuild the path, under the path's lock. For an e-form with a pending temp
     * update path, null is sent so the engine uses that path. The callback runs after the lock is
     * released.
     */
    public void updatePath(OZPathSkia p, float ratio, boolean render, float scale_x, float scale_y, float scale_value, float page_zoom, boolean isZoom, boolean is_isEform, updatePathCallback callback) {
        if (p == null)
            p = getSignPath();

        if (p != null) {
            synchronized (p) {
                nativeUpdatePath(is_isEform && nativeExistUpdateTempPath() ? null : getUpdateImagePathData(), p, render, ratio, scale_x, scale_y, scale_value, page_zoom, isZoom);
            }

            if (callback != null)
                callback.OnUpdate();
        }
    }

    public void updatePath(OZPathSkia p, float scale_y, float scale_value, float page_zoom, boolean isZoom, boolean is_isEform) {
        if (p == null)
            p = getSignPath();

        if (p != null)
            synchronized (p) {
                nativeUpdatePath(is_isEform && nativeExistUpdateTempPath() ? null : getUpdateImagePathData(), p, true, 1.0f, 1.0f, scale_y, scale_value, page_zoom, isZoom);
            }
    }

    public void setIsClearSign() {
        nativeSetIsClearSign();
    }

    public void setIsReusableData(boolean value) {
        if (!isEmptyComponent())
            nativeSetIsReusableData(value);
    }

    /**
     * Returns early unless the sign's pad shows a reusable button or has auto-reusable data.
     * Otherwise the view is cleared, the engine reloads the saved path, and the pad counts as
     * unchanged but holding reusable data.
     */
    public void updateReusablePath(OZSignView signView) {
        if (signView == null) return;
        ICSignPadWnd ic = signView.getICParent();
        if (ic == null) return;
        boolean isImmediately = !(ic.nativeIsShowReusableButton() || ic.nativeIsAutoReusable());
        if (isImmediately) return;
        signView.clear();
        ic.nativeUpdateReusableSignPath();
        ic.notChanged();
        ic.setIsReusableData(true);
        signView.updateSign();
    }

    public void setEraseMode(boolean value) {
        mEraseMode = value;
    }

    public void setSignPressureMode(int value) {
        m_signPressureMode = value;
    }

    /**
     * Toggles the keyboard when text is accepted or the reported keyboard height is at most 100,
     * then records it as shown.
     */
    public void showKeyBoard() {

        InputMethodManager inputMgr = (InputMethodManager) getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMgr.isAcceptingText() || OZStorage.getKeyBoardSize(getContext()) <= 100)
            inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

        mShownKeyboard = true;
    }

    public void setShowThis(boolean value) {
        showThis = value;
    }

    /**
     * Keeps the text from the first "M" and ends it with a space: "xM 1,2 L 3,4" becomes "M 1,2 L
     * 3,4 ". Text without an "M" leaves the buffer empty. The nested lock in clearSignPathData is
     * the same object, and Java locks are reentrant.
     */
    public void setComponentPathString(String pointData, boolean import_req) {
        synchronized (getSignPathData()) {
            clearSignPathData();
            if (getSignPath() != null || import_req) {
                int begin_index = pointData.indexOf("M");
                if (begin_index >= 0) {
                    String appendPath = pointData.substring(begin_index);
                    if (!appendPath.endsWith(" ")) {
                        appendPath = appendPath + " ";
                    }

                    getSignPathData().append(appendPath);
                }
            }
        }
    }

    /**
     * Appends without a lock. An empty component also fills the last buffer, which
     * getUpdateImagePathData exports.
     */
    public void setSignPathData(String sign_data) {
        m_path_buffer.append(sign_data);
        if (isEmptyComponent())
            m_path_last_buffer.append(sign_data);
    }

    @Override
    protected void showPrevNextComp(String componentType, boolean isPrev) {
        addStatus(4);
        int response_type = isPrev ? m_prevCompSignpadType : m_nextCompSignpadType;

        if (isSignModePadLikeKeepRatio()) {
            mShownKeyboard = false;
            signGroupKeyPadConfirmButtonClick();
            if (getDialogController() != null) {
                // Without a signpad type for the target, pad mode closes the keyboard before the
                // group ends.
                boolean z = response_type > -1;
                if (!z && isSignModePad())
                    closeKeyBoard();

                clearGroup();
            }
        } else {
            setNotInvalidate(true);
            if (getDialogController() != null)
                clearGroup();
        }
        super.showPrevNextComp(componentType, isPrev, isInputRender()? 0 : 500);
    }

    public void startTempPath(float x, float y, byte[] point_data, float f) {
        nativeTempPathStart(x, y, point_data, f);
    }

    public void updateTempPathClear() {
        nativeUpdateTempPathClear();
    }

    public void startUpdateTempPath(float x, float y, byte[] point_data) {
        nativeUpdateTempPathStart(Float.valueOf(String.format(Locale.ENGLISH, "%.3f", x)), Float.valueOf(String.format(Locale.ENGLISH, "%.3f", y)), point_data);
    }

    /**
     * At most one window at a time. A second call while one is showing only logs.
     */
    public void showWindow(float a) {
        if (isDialogShowing()) {
            Log.i("OZViewer", "Already dialog showing");
            return;
        }

        if (isSignModePad()) {
            showWindowKeyPad(a);
        } else if (isSignModeDialog()) {
            showWindowDialog(a);
        } else if (isSignModeZoom()) {
            showWindowZoom(a);
        } else if (isSignModeEmbedded()) {
            showWindowEmbedded(a);
        }
    }

    /**
     * Saves only when changed, when reusable data is in use, or when the engine reports input not
     * ended during a save with inspection. Bitmap mode drops a bitmap marked clear first. Only
     * saves with inspection clear the changed flag.
     */
    void signPadSave(boolean use_dev_inspect) {
        if (isChanged || isUseReusableData() || (!isEndInputChange() && use_dev_inspect)) {
            if (isSignDrawPathMode()) {
                setImageBitmap(use_dev_inspect);
            } else if (isSignDrawBitmapMode()) {
                if (isBitmapClear)
                    clearBitmap(true);

                setImageBitmap(use_dev_inspect);
            }

            if(use_dev_inspect)
                notChanged();
        }
    }

    /**
     * The sign view is dropped and the value saved. Without a controller, the pad also resets its
     * shown, keyboard and status state.
     */
    void signPadConfirm() {
        removeSignView();
        signPadSave(true);

        if (getDialogController() == null) {
            isShow = false;
            mShownKeyboard = false;
            setStatus(0);
        }
    }

    public void signGroupKeyPadConfirmButtonClick() {
        if (getDialogController() != null)
            clearGroup();
    }

    public void signGroupConfirmButtonClick() {
        if (getDialogController() != null)
            clearGroup();
    }

    /**
     * Acts only when the first child is a keypad group view. Every pad is then cleared, and with a
     * commit interval each cleared image goes to the engine at once.
     */
    public void signGroupPadKeyPadInitButtonClick(ViewGroup m) {
        if (m == null)
            return;

        int count = m.getChildCount();
        if (count > 0 && m.getChildAt(0) instanceof OZSignPadGroupKeyPadWndView) {
            for (int i = 0; i < count; i++) {
                OZSignPadGroupKeyPadWndView p = ((OZSignPadGroupKeyPadWndView) m.getChildAt(i));
                p.getSignView().clearByButton();
                if (getCommitInterval() > 0)
                    p.getICParent().setImageBitmap(true);
            }
            repaint();
        }
    }

    /**
     * Clears every zoom group window inside the dialog's FrameLayout, then repaints after 150 ms.
     */
    public void signGroupPadInitButtonClick() {
        if (getDialogController() == null) return;

        View v = getDialogController().getContentView();

        if (v instanceof FrameLayout) {
            FrameLayout frm_4Layout = (FrameLayout) v;
            int count = frm_4Layout.getChildCount();
            if (count > 0 && frm_4Layout.getChildAt(0) instanceof OZSignPadGroupWnd) {
                for (int i = 0; i < count; i++) {
                    OZSignPadGroupWnd space = ((OZSignPadGroupWnd) frm_4Layout.getChildAt(i));
                    space.getSignView().clearByButton();
                    if (getCommitInterval() > 0)
                        space.getICParent().setImageBitmap(true);
                }
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    repaint();
                }
            }, 150);

        }
    }

    /**
     * Only in video mode, while the audit view exists.
     */
    public void unbindImagePickerAndSignPadReferences() {
        if (mVideoAuditView != null)
            if (isSignModeVideo())
                mVideoAuditView.unbindImagePickerAndSignPadReferences();
    }

	/**
	 * Called back when the engine has updated a path (see updatePath).
	 */
	public interface updatePathCallback {
		void OnUpdate();
	}

	/**
	 * Seal scan callbacks: the engine sets the scanned seal through setSealBitmap while it takes
	 * the picture, then the manager reports the scan complete; cancel closes the scan dialog.
	 */
	abstract class OZSealManagerListener implements OZSignPadManagerInterface {
		public abstract void onCaptureComplete(Bitmap captured);

		@Override
		public void OnComplate() {
			sealManager.m_isScanComplated = true;
			onCaptureComplete(sealBitmap);
		}

		@Override
		public void OnCancelDialog() {
			if (mSealScanDialog != null)
				mSealScanDialog.dismiss();
		}
	}

	/**
	 * Runs from the constructor, so every field that is locked or read elsewhere exists before
	 * use. Paints draw round-capped, anti-aliased strokes.
	 */
	private void init() {
		mHandler = new ICSignPadWnd$ICSignPadHandler(this);
		m_path = new OZPathSkia();
		m_path_buffer = new StringBuffer();
		m_path_last_buffer = new StringBuffer();
		m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_paint.setStrokeCap(Paint.Cap.ROUND);
		m_paint.setStrokeJoin(Paint.Join.ROUND);
		bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		realDraw_paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		mThick = new SignPadWndPenThicknessController();
		m_text = "";
		m_groupName = "";
		m_textScale = 1.0f;
		setSignBytesLengthDefault();
	}

	/** Which buttons the pad shows, as the engine has them for this component. */
	private void initButtonVisible() {
		mShowConfirmButton = nativeIsShowButton("confirm");
		mShowCancelButton = nativeIsShowButton("cancel");
		mShowClearButton = nativeIsShowButton("clear");
		mShowDrawEraseButton = nativeIsShowButton("drawerase");
	}

	/** A custom resource (an id in the system property of that name) is set. */
	private boolean isCustomID(String resourceName) {
		return OZStorage.getCustomID(resourceName) != -1;
	}

	/** The layout takes the custom resource as its background; false when none is set. */
	private boolean setCustomResource(LinearLayout layout, String resourceName) {
		int id = OZStorage.getCustomID(resourceName);
		if (id == -1)
			return false;
		layout.setBackgroundResource(id);
		return true;
	}

	/** Keys the pad ignored while it opened (setDisableKeyEvent) are taken again at once. */
	private void cancelIgnoreEvent() {
		removeStatus(STATUS_KEY_INPUT_IGNORE);
	}

	public boolean isDialogShowing() {
		return getDialogController() != null && getDialogController().isShowing();
	}

	void setColorWhite(boolean white) {
		isDefaultColorWhite = white;
	}

	/** Custom UI of this component (JSON, "signview": border), as the engine has it. */
	public String getCustomUIComp() {
		return isEmptyComponent() ? null : nativeGetCustomUIComp();
	}

	/** Custom UI of the form (JSON, guide line), as the engine has it. */
	public String getCustomUIJSONString() {
		return isEmptyComponent() ? null : nativeGetCustomUIJSONString();
	}

	public boolean isUseCustomUI() {
		return nativeIsUseCustomUI();
	}

	/** The host's custom sign UI replaces the pad when one is registered for this component. */
	private boolean readyEFormSignCustomUI() {
		return !isEmptyComponent() && isUseCustomUI();
	}

	/** The engine hands provideCustomInterface() to the host's custom UI and shows it. */
	private void onEFormSignCustomUI() {
		nativeOnEFormSignCustomUI();
	}

	/** The pad's sign view is dropped once nothing newer replaced it (ICSignPadWnd$RemoveSignViewTask). */
	private void removeSignView() {
		if (mSignView != null)
			post(new ICSignPadWnd$RemoveSignViewTask(this, mSignView));
	}

	/** A seal scanned from a sign's seal button becomes that sign's value. */
	void updateSealImage(OZSignView signView) {
		// Nothing happens without a seal or when the seal is already the bitmap; otherwise the
		// seal becomes the changed value.
		if (sealBitmap == null || sealBitmap == bitmap)
			return;
		setComponentBitmap(sealBitmap);
		changed();
		signView.invalidate();
		requestRepaint();
	}

	/** PNG data URI of the bitmap. */
	String getImageBase64(Bitmap bitmap) {
		// The quality value 100 is ignored for lossless PNG, and NO_WRAP keeps the string on one
		// line.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		return "data:image/png;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * The sign value handed to the engine: "data:image/ozvp;" then, when a positive ratio (width
	 * / height of the sign area) is given, "ratio=R;", then the stroke text ("M x,y:extra L x,y
	 * ..."); "" when nothing is signed. setComponentPathString reads it back from the first "M".
	 */
	private String getImagePathDataInternal(StringBuffer buffer, float ratio) {
		synchronized (buffer) {
			if (buffer.length() == 0)
				return "";
			// Stroke text "M 1,2:e L 3,4 " with ratio 1.5 becomes "data:image/ozvp;ratio=1.500;M
			// 1,2:e L 3,4".
			return "data:image/ozvp;" + (ratio > 0 ? String.format(Locale.ENGLISH, "ratio=%.3f;", ratio) : "")
					+ buffer.toString().trim();
		}
	}

	private String getLastImagePathData(float ratio) {
		return getImagePathDataInternal(getSignPathLastData(), ratio);
	}

	/**
	 * Draws the strokes the handler built for the page (requestUpdateRealDrawPath); they are in
	 * unzoomed component units. Returns true when nothing is signed, so the caller draws the pad.
	 */
	private boolean realDraw_Path(Canvas canvas, RectF rect, float zoom) {
		// The first draw has no path yet; it asks for one and draws no strokes in that frame.
		ICSignPadWnd$RealDrawPath drawPath = _realDraw_Path_Last;
		if (drawPath == null) {
			requestUpdateRealDrawPath();
		} else if (drawPath.valid && drawPath.path != null) {
			canvas.save();
			// Strokes are in unzoomed component units: point (10,5) at zoom 2 in a rect at
			// (100,50) lands at (120,60).
			canvas.translate(rect.left, rect.top);
			canvas.scale(zoom, zoom);
			synchronized (drawPath.path) {
				drawPath.draw(canvas);
			}
			canvas.restore();
		}
		return !hasSignPathData();
	}

	/** A sign in bitmap mode is drawn from its bitmap (realDraw); without one, the pad is drawn. */
	private boolean realDraw_Bitmap(Canvas canvas, RectF rect) {
		return bitmap == null;
	}

	private View getDrawButton(int modeType, int viewType, boolean selected, boolean small) {
		String path;
		// Zoom mode uses a text button colored by selection. Other modes use icons, with the
		// fit-to-frame set for those layouts. A custom resource for the selected or unselected
		// state replaces either one.
		if (modeType == SIGNMODE_ZOOM)
			path = selected ? BG_DEF_SIGN_DRAW_SELECT_ZOOM : BG_DEF_SIGN_DRAW_UNSELECT_ZOOM;
		else if (isSignModePadLikeFitToFrameLayout())
			path = selected ? BG_DEF_SIGN_DRAW_SELECT_FITTOFRAME : BG_DEF_SIGN_DRAW_UNSELECT_FITTOFRAME;
		else
			path = selected ? BG_DEF_SIGN_DRAW_SELECT : BG_DEF_SIGN_DRAW_UNSELECT;
		OZButton button = getOZButtonFromResouce(new String[] { selected ? CUSTOM_BG_RES_SIGNPAD_DRAWBTN_SELECT
				: CUSTOM_BG_RES_SIGNPAD_DRAWBTN_UNSELECT }, path, modeType == SIGNMODE_ZOOM ? TEXT_RES_DRAW_BTN : null, modeType != SIGNMODE_ZOOM);
		if (modeType == SIGNMODE_ZOOM && !button.isResource())
			button.setTextColor(selected ? TEXT_RES_DRAW_BTN_ZOOM_SELECT_COLOR : TEXT_RES_DRAW_BTN_ZOOM_UNSELECT_COLOR);
		setOZButtonCommonInit(button);
		return setDialogIconSize(button, small, true);
	}

	private View getEraseButton(int modeType, int viewType, boolean selected, boolean small) {
		String path;
		// Same choices as getDrawButton, with the erase resources and label.
		if (modeType == SIGNMODE_ZOOM)
			path = selected ? BG_DEF_SIGN_ERASE_SELECT_ZOOM : BG_DEF_SIGN_ERASE_UNSELECT_ZOOM;
		else if (isSignModePadLikeFitToFrameLayout())
			path = selected ? BG_DEF_SIGN_ERASE_SELECT_FITTOFRAME : BG_DEF_SIGN_ERASE_UNSELECT_FITTOFRAME;
		else
			path = selected ? BG_DEF_SIGN_ERASE_SELECT : BG_DEF_SIGN_ERASE_UNSELECT;
		OZButton button = getOZButtonFromResouce(new String[] { selected ? CUSTOM_BG_RES_SIGNPAD_ERASEBTN_SELECT
				: CUSTOM_BG_RES_SIGNPAD_ERASEBTN_UNSELECT }, path, modeType == SIGNMODE_ZOOM ? TEXT_RES_ERASE_BTN : null, modeType != SIGNMODE_ZOOM);
		if (modeType == SIGNMODE_ZOOM && !button.isResource())
			button.setTextColor(selected ? TEXT_RES_DRAW_BTN_ZOOM_SELECT_COLOR : TEXT_RES_DRAW_BTN_ZOOM_UNSELECT_COLOR);
		setOZButtonCommonInit(button);
		return setDialogIconSize(button, small, true);
	}

	protected OZButton getReusableButton() {
		// Fit-to-frame layouts use the dialog image; the others use the keep-ratio image.
		String path = isSignModePadLikeFitToFrameLayout() ? BG_DEF_SIGN_DIALOG_REUSABLE : BG_DEF_SIGN_KEEPRATIO_REUSABLE;
		OZButton button = getOZButtonFromResouce(new String[] { CUSTOM_BG_RES_SIGNPAD_REUSABLEBTN }, path, null, true);
		setOZButtonCommonInit(button);
		return button;
	}

	protected String[] getSealButtonCustomBGResourceId() {
		return new String[] { CUSTOM_BG_RES_SIGNPAD_SEALBTN };
	}

	/**
	 * On a small device the icon buttons of the dialogs are shown at two thirds of their size
	 * (keeping their ratio when asked).
	 */
	private OZButton setDialogIconSize(OZButton button, boolean small, boolean keepRatio) {
		ViewGroup.LayoutParams lp = button.getLayoutParams();
		// Only small devices with a fixed size shrink: 90 by 60 becomes 60 by 40, or 60 by 60
		// without keepRatio.
		if (small && lp != null && lp.width > 0 && lp.height > 0) {
			lp.width = lp.width * 2 / 3;
			lp.height = keepRatio ? lp.height * 2 / 3 : lp.height;
			button.setLayoutParams(lp);
		}
		return button;
	}

	/** Size of the prev/next icons with their padding, as OZStorage measures the init/confirm icons. */
	private Point getSignPadPrevNextIconMargin(Context context) {
		// The width starts at 10 and adds both icons' widths. The height is the taller icon plus
		// 20: icons 40 and 44 wide, 30 high, give (94, 50). With no icon readable the result is
		// (10, 60).
		int width = 10, height = 0;
		for (String path : new String[] { BG_DEF_PREVBTN_ENABLE, BG_DEF_NEXTBTN_ENABLE }) {
			try {
				Drawable d = OZStorage.getDrawable(context.getResources().getAssets().open(OZStorage.getImagePath(path)));
				width += d.getIntrinsicWidth();
				height = Math.max(height, d.getIntrinsicHeight());
			} catch (Exception e) {
			}
		}
		return new Point(width, (height <= 0 ? 40 : height) + 20);
	}

	/** Prev/next icons at one of the left positions (5 to 8). */
	private boolean keypad_prevNextBtnLeftPos() {
		// Positions 5 to 8 are the left variants.
		return m_prevNextIconPosition >= SIGNPADPREVNEXTICONPOS_VIEWERTOP_LEFT
				&& m_prevNextIconPosition <= SIGNPADPREVNEXTICONPOS_SIGNBOTTOM_LEFT;
	}

	/**
	 * Scrollable pad: the sign keeps its ratio at the frame's height and scrolls sideways inside
	 * the frame (ICSignPadWnd$SignViewScrollCommand scrolls the sign view).
	 */
	private void setGroupSignPadScrollable(int width, int height, LinearLayout frame, boolean small, int keypadResId) {
		// The sign keeps its ratio at the frame height, which is at least 1: a 400 by 100 sign in
		// a frame 200 high gets an 800-pixel canvas inside a view the frame's size, and the scroll
		// command moves it sideways. A zero-height sign takes the frame width.
		float signHeight = Math.max(height, 1);
		OZSignView signView = new OZSignView(getContext(), this, m_sWidth, m_sHeight,
				m_sHeight > 0 ? m_sWidth * signHeight / m_sHeight : width, signHeight, false);
		signView.setId(OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA);
		m_signViewTypeScrollable_Type = keypadResId;
		OZSignpadScrollView scrollView = new OZSignpadScrollView(getContext());
		scrollView.setId(OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA_SCROLL);
		scrollView.setCustomScrollCommandHorizontal(new ICSignPadWnd$SignViewScrollCommand(this, signView));
		signView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		scrollView.addContent(signView);
		frame.addView(scrollView, new LinearLayout.LayoutParams(width, height));
		setSignView(signView);
	}

	/**
	 * Seal menu: sign by hand (ICSignPadWnd$SealMenuSignClickListener) or scan a seal (ICSignPadWnd$SealMenuScanClickListener), prev/next and
	 * close. afterScan: back from a cancelled scan, the pad is already open.
	 */
	void onShowSealMenu(boolean afterScan) {
		// Marks the seal flow so the toolbar keeps the base class order. On first entry the engine
		// is notified and the input dialog opened; after a cancelled scan the pad is already open.
		// The menu becomes the pad's controller.
		fromSealDialog = true;
		if (!afterScan) {
			nativeOnClick(!isStatus(1));
			openInputComponentDialog(this);
			callNativeOnFocus(true);
		}
		initProp();
		ArrayList<ToolbarButtonInfo> tbBtns = new ArrayList<>();
		OZInputComponentDialogBuilder builder = new OZInputComponentDialogBuilder(this, getContext());
		builder.setUseCustomView(true);
		builder.setTitle(getTooltip_2());
		builder.setTitleTextColor(Color.BLACK);
		LinearLayout menu = new LinearLayout(getContext());
		menu.setGravity(Gravity.CENTER);
		menu.setPadding(30, 30, 30, 30);
		ImageView signItem = makeImageView(getContext(), BG_DEF_SIGN_DRAW_SELECT_FITTOFRAME);
		signItem.setOnClickListener(new ICSignPadWnd$SealMenuSignClickListener(this));
		menu.addView(signItem);
		ImageView sealItem = makeImageView(getContext(), BG_DEF_SIGN_SEAL);
		sealItem.setOnClickListener(new ICSignPadWnd$SealMenuScanClickListener(this));
		menu.addView(sealItem);
		builder.addView(menu, 12000);
		if (isShowPrevNextBtn()) {
			tbBtns.add(new ToolbarButtonInfo(this, getPrevButtonTypeBlue(), 0, new ICSignPadWnd$SealMenuPrevClickListener(this)));
			tbBtns.add(new ToolbarButtonInfo(this, getNextButtonTypeBlue(), 1, new ICSignPadWnd$SealMenuNextClickListener(this)));
		}
		tbBtns.add(new ToolbarButtonInfo(this, getCancelButtonTypeBlue(), 4, new ICSignPadWnd$SealMenuCancelClickListener(this)));
		addToolbarButtons(builder, tbBtns);
		mSealMenuDialog = builder.create();
		mDialogController = new SignPadWndDialogWrapController(this, mSealMenuDialog);
		getDialogController().show();
		onDialogChangeOrientation(mSealMenuDialog);
	}

	/** An image from the assets; an empty view when it cannot be read. */
	private ImageView makeImageView(Context context, String path) {
		ImageView view = new ImageView(context);
		try {
			view.setImageDrawable(OZStorage.getDrawable(context.getAssets().open(OZStorage.getImagePath(path))));
		} catch (Exception e) {
		}
		return view;
	}

	/** Pad mode: the pad takes the soft keyboard's place at the bottom of the screen. */
	private void showWindowKeyPad(float width) {
		// The pad takes the saved keyboard height, or a third of the longer screen side, at the
		// bottom, and the engine is told that a keyboard is shown.
		int height = m_pad_height > 0 ? (int) m_pad_height : getDefaultPadSize();
		showWindowController(new SignPadWndPopupController(this), createSignView((int) width, height), (int) width, height,
				Gravity.BOTTOM, 0, 0, new ICSignPadWnd$KeyPadModeDismissListener(this));
		nativeOnKeyboardEvent(true);
	}

	/** Dialog mode: the pad in a window in the middle of the screen. */
	private void showWindowDialog(float width) {
		int height = getDefaultPadSize();
		showWindowController(new SignPadWndPopupController(this), createSignView((int) width, height), (int) width, height,
				Gravity.CENTER, 0, 0, new ICSignPadWnd$DialogEmbeddedDismissListener(this));
	}

	/** Embedded mode: the pad in the main frame's bottom layout. */
	private void showWindowEmbedded(float width) {
		int height = m_pad_height > 0 ? (int) m_pad_height : getDefaultPadSize();
		showWindowController(new SignPadWndEmbeddedController(this), createSignView((int) width, height), (int) width, height,
				Gravity.BOTTOM, 0, 0, new ICSignPadWnd$DialogEmbeddedDismissListener(this));
	}

	/**
	 * Zoom mode: first the page zooms onto the pad (the engine sets the target through
	 * setZoomScale); at its end the animation calls showWindow again, and the group windows open
	 * over the page, each at its component.
	 */
	private void showWindowZoom(float width) {
		OZPageView pageView = getPageView();
		if (pageView == null)
			return;
		// First call: the page zooms onto the pad. The next call builds the group windows over the
		// page view at its window position and size.
		if (!mZoomedIn) {
			mZoomedIn = true;
			nativeOnBeginZoomSignButton();
			animation(true, true, true);
			return;
		}
		mZoomedIn = false;
		int[] location = new int[2];
		pageView.getLocationInWindow(location);
		showWindowController(new SignPadWndPopupController(this), getGroupSignPadZoom(), pageView.getWidth(), pageView.getHeight(),
				Gravity.LEFT | Gravity.TOP, location[0], location[1], new ICSignPadWnd$ZoomModeDismissListener(this));
	}

	private boolean mZoomedIn;

	private void showWindowController(SignPadWndDialogController controller, ViewGroup content, int width, int height,
			int gravity, int x, int y, SignPadWndDialogController.OnDismissListener dismissListener) {
		// A null layout from the builders closes the dialog instead of showing an empty window.
		if (content == null) {
			Log.w("OZViewer", "no signpad layout for view type " + getSignViewType());
			closeInputComponentDialog();
			return;
		}
		controller.setContentView(content);
		controller.setWidth(width);
		controller.setHeight(height);
		controller.setGravity(gravity);
		controller.setX(x);
		controller.setY(y);
		controller.setOnDismissListener(dismissListener);
		// The controller is stored and the pad marked shown before show, so code run while showing
		// already sees an open pad.
		mDialogController = controller;
		isShow = true;
		controller.show();
	}

	/** Video audit: the signer is filmed while signing, in a full screen dialog. */
	private void showWindowVideoAudit(ICSignPadWnd[] group, boolean playOnly) {
		// Records, or only plays back, the group's signing in a full-screen dialog. The show and
		// dismiss listeners get the mobile flag.
		mVideoAuditView = new OZVideoAuditWnd(getContext(), this, nativeGetVideoAuditInfoJson(), group, playOnly);
		mVideoAuditView.setListner(new ICSignPadWnd$VideoAuditWndListener(this));
		mVideoAuditDialog = DFUtils.makeFullScreenDialog(getContext(), mVideoAuditView);
		mVideoAuditView.setDialog(mVideoAuditDialog);
		mVideoAuditDialog.setOnShowListener(new ICSignPadWndVideoAuditShowListener(this));
		mVideoAuditDialog.setOnDismissListener(new ICSignPadWndVideoAuditDismissListener(this, DFUtils.isMobile(getContext())));
		mVideoAuditDialog.show();
	}
}
