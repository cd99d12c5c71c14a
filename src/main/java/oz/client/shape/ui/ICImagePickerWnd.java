/*
 * Fills a page input component with an image from the camera, the gallery or an image editor, and
 * draws the stored picture inside the component's page bounds. A click goes through onClick and
 * realOnClick, which ask the page to find the component and end in showWindow. showWindow puts an
 * OZImagePickerWnd into a popup, opens the camera through createCamera and initPreviewView, and
 * attaches the OZImagePickerView preview. In the SEAL and ID styles, onPreviewFrame copies each
 * frame to a worker thread, onPreviewFrameInternal hands it to native code, and SetFound,
 * SetIDGuideInfo and SetIDGuideMosaicInfo pass results to the guide views and mHandler.
 * shutterAction chooses between refocusing, a forced ID capture, reusing a stored seal frame and
 * takePicture; closeWindow, closeCamera and releaseCamera tear the camera down, and flags such as
 * isClickFlag, onShutter, m_isForceShutter, isCloseHandler and startPreview keep these paths from
 * overlapping.
 */
package oz.client.shape.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.R;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import oz.client.shape.ui.imgmerge.ImageMergeManager;
import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.main.OZPageView$OnFindCompWndListenerBase;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.BeepManager;
import oz.util.OZButton;
import oz.util.OZTypeface;
import oz.util.camera.DefaultOZCamera;
import oz.util.camera.GingerbreadOZCamera;
import oz.util.camera.OZCamera;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.dlg.OZAlertMsgUI;
import oz.viewer.ui.edit.AEditableBaseView;

/**
 * Receives camera preview frames itself: startCameraPreview registers this object with
 * setPreviewCallbackWithBuffer for the SEAL and ID styles, and releaseCamera unregisters it before
 * the camera is released.
 */
public class ICImagePickerWnd extends OZInputComponent implements
		android.hardware.Camera.PreviewCallback {
	public final static int CONFIRM_MODE_ICIMAGEPICKERWND = 0;
	public final static int CONFIRM_MODE_OZIMAGEPICKERWND = 1;

	/**
	 * Only ALL, SEAL and ID can end up in m_cameraType, because setCameraType turns every other
	 * value, CENTER included, into ALL. SEAL and ID switch on frame analysis, the worker thread
	 * and a silenced shutter.
	 */
	public final static int CAMERA_STYLE_ALL = 0;
	public final static int CAMERA_STYLE_SEAL = 4;
	public final static int CAMERA_STYLE_ID = 7;
	public final static int CAMERA_STYLE_CENTER = 99;

	/**
	 * Values of m_flashMode read by getFlashBGDefalutPath; any other value leaves the flash icon
	 * path null.
	 */
	public final static int FLASH_MODE_OFF = 0;
	public final static int FLASH_MODE_ON = 1;
	public final static int FLASH_MODE_AUTO = 2;

	/**
	 * ACTION_SHOOT and ACTION_SHUTTER both equal 1, the same as OZBTN_ID_SHOOT, so the codes
	 * returned by getCustomAction can be compared directly with button action ids, as action()
	 * does.
	 */
	public final static int ACTION_CLOSE = 0;
	public final static int ACTION_SHOOT = 1;
	public final static int ACTION_SHUTTER = 1;
	public final static int ACTION_CHOOSE = 2;
	public final static int ACTION_SAVE = 3;

	/**
	 * Message codes for mHandler: SetFound sends FOUND, AUTOFOCUS and SEAL_UPDATE, and
	 * requestShowSealGuide and requestHideSealGuide send the guide codes.
	 */
	private final static int HANDLER_MSG_AUTOFOCUS = 1;
	private final static int HANDLER_MSG_AUTOFOCUS_IGNORE = 2;
	private final static int HANDLER_MSG_PREVIEW_FOUND = 3;
	private final static int HANDLER_MSG_PREVIEW_SEAL_UPDATE = 4;
	private final static int HANDLER_MSG_PREVIEW_SEAL_UPDATE_IGNORE = 5;
	private final static int HANDLER_MSG_PREVIEW_SEAL_GUIDE_SHOW = 6;
	private final static int HANDLER_MSG_PREVIEW_SEAL_GUIDE_HIDE = 7;

	/**
	 * Default button images. getIconButtonDefaultBackgroundPath picks the _H file when the icon
	 * row is horizontal or the language is US English, and the _V file otherwise; while there is
	 * no picture the save button uses its _D image.
	 */
	public final static String BG_DEF_CLOSEBTN_H = "resource/default_btn_init@2x.png";
	public final static String BG_DEF_CLOSEBTN_V = "resource/default2_btn_init@2x.png";
	public final static String BG_DEF_SHOOTBTN_H = "resource/default_btn_confirm@2x.png";
	public final static String BG_DEF_SHOOTBTN_V = "resource/default2_btn_confirm@2x.png";
	public final static String BG_DEF_SAVEBTN_H = "resource/default_btn_confirm@2x.png";
	public final static String BG_DEF_SAVEBTN_V = "resource/default2_btn_confirm@2x.png";
	public final static String BG_DEF_SAVEBTND_H = "resource/default_btn_prevnext_d@2x.png";
	public final static String BG_DEF_SAVEBTND_V = "resource/default2_btn_prevnext_d@2x.png";
	public final static String BG_DEF_CHOOSEBTN_H = "resource/default_btn_confirm@2x.png";
	public final static String BG_DEF_CHOOSEBTN_V = "resource/default2_btn_confirm@2x.png";
	public final static String BG_DEF_RESHOOTBTN_H = "resource/default_btn_confirm@2x.png";
	public final static String BG_DEF_RESHOOTBTN_V = "resource/default2_btn_confirm@2x.png";

	public final static String BG_DEF_FLASHBTN_ENABLE_OFF = "resource/imagepicker_flash_off@2x.png";
	public final static String BG_DEF_FLASHBTN_DISABLE_OFF = "resource/imagepicker_flash_off_d@2x.png";
	public final static String BG_DEF_FLASHBTN_ENABLE_ON = "resource/imagepicker_flash_on@2x.png";
	public final static String BG_DEF_FLASHBTN_DISABLE_ON = "resource/imagepicker_flash_on_d@2x.png";
	public final static String BG_DEF_FLASHBTN_ENABLE_AUTO = "resource/imagepicker_flash_auto@2x.png";
	public final static String BG_DEF_FLASHBTN_DISABLE_AUTO = "resource/imagepicker_flash_auto_d@2x.png";
	public final static String BG_DEF_FACINGBTN_ENABLE = "resource/imagepicker_flash_switch@2x.png";
	public final static String BG_DEF_FACINGBTN_DISABLE = "resource/imagepicker_flash_switch_d@2x.png";

	/**
	 * Custom background keys; getIconButtonCustomBackgroundResourcesId returns each one together
	 * with its R.drawable twin below, and getOZButtonFromResouce receives that pair ahead of the
	 * default path.
	 */
	public final static String CUSTOM_BG_RES_CLOSEBTN = "OZImagePickerCloseButton.Resource";
	public final static String CUSTOM_BG_RES_SHOOTBTN = "OZImagePickerShootButton.Resource";
	public final static String CUSTOM_BG_RES_SAVEBTN = "OZImagePickerEnableSaveButton.Resource";
	public final static String CUSTOM_BG_RES_SAVEBTN_D = "OZImagePickerDisableSaveButton.Resource";
	public final static String CUSTOM_BG_RES_CHOOSEBTN = "OZImagePickerChooseButton.Resource";
	public final static String CUSTOM_BG_RES_RESHOOTBTN = "OZImagePickerReShootButton.Resource";
	public final static String CUSTOM_BG_RES_IMAGEPICKER_PREVBTN_ENABLE = "OZImagePickerPrevButton.Resource";
	public final static String CUSTOM_BG_RES_IMAGEPICKER_PREVBTN_DISABLE = "OZImagePickerPrevDisableButton.Resource";
	public final static String CUSTOM_BG_RES_IMAGEPICKER_NEXTBTN_ENABLE = "OZImagePickerNextButton.Resource";
	public final static String CUSTOM_BG_RES_IMAGEPICKER_NEXTBTN_DISABLE = "OZImagePickerNextDisableButton.Resource";

	public final static String CUSTOM_BG_RES_CLOSEBTNR = "R.drawable.OZImagePickerCloseButton";
	public final static String CUSTOM_BG_RES_SHOOTBTNR = "R.drawable.OZImagePickerShutterButton";
	public final static String CUSTOM_BG_RES_SAVEBTNR = "R.drawable.OZImagePickerEnableSaveButton";
	public final static String CUSTOM_BG_RES_SAVEBTNR_D = "R.drawable.OZImagePickerDisableSaveButton";
	public final static String CUSTOM_BG_RES_CHOOSEBTNR = "R.drawable.OZImagePickerChooseButton";
	public final static String CUSTOM_BG_RES_RESHOOTBTNR = "R.drawable.OZImagePickerReShutterButton";

	/**
	 * Keys for customised button actions; getCustomAction looks each one up through
	 * OZStorage._getCustomID and compares the stored text, ignoring case, with the
	 * CUSTOM_ACTION_VALUE strings.
	 */
	public final static String CUSTOM_ACTION_RES_CLOSEBTN = "OZImagePickerCloseButton.Action";
	public final static String CUSTOM_ACTION_RES_SHOOTBTN = "OZImagePickerShootButton.Action";
	public final static String CUSTOM_ACTION_RES_SAVE = "OZImagePickerSaveButton.Action";
	public final static String CUSTOM_ACTION_RES_CHOOSEBTN = "OZImagePickerChooseButton.Action";

	public final static String CUSTOM_ACTION_RES_CLOSEBTNR = "R.drawable.OZImagePickerCloseButton.Action";
	public final static String CUSTOM_ACTION_RES_SHOOTBTNR = "R.drawable.OZImagePickerShutterButton.Action";
	public final static String CUSTOM_ACTION_RES_SAVER = "R.drawable.OZImagePickerSaveButton.Action";
	public final static String CUSTOM_ACTION_RES_CHOOSEBTNR = "R.drawable.OZImagePickerChooseButton.Action";

	public final static String CUSTOM_ACTION_VALUE_SHOOT = "Shoot";
	public final static String CUSTOM_ACTION_VALUE_SHUTTER = "Shutter";
	public final static String CUSTOM_ACTION_VALUE_CLOSE = "Close";
	public final static String CUSTOM_ACTION_VALUE_SAVE = "Save";
	public final static String CUSTOM_ACTION_VALUE_CHOOSE = "Choose";
	/**
	 * Content descriptions also carry state: shutterAction treats a button described as shutter as
	 * a capture request, and any other description as a reshoot that clears the picture and
	 * restarts the preview.
	 */
	public final static String ICON_BTN_CONTENT_DESCRIPTION_RESHUTTER = "reshutter";
	public final static String ICON_BTN_CONTENT_DESCRIPTION_SHUTTER = "shutter";
	public final static String ICON_BTN_CONTENT_DESCRIPTION_CLOSE = "close";
	public final static String ICON_BTN_CONTENT_DESCRIPTION_SAVE = "save";
	public final static String ICON_BTN_CONTENT_DESCRIPTION_CHOOSE = "choose";

	/**
	 * Text resource keys for button labels; selectButtonText uses the V keys only when the icon
	 * row is vertical and the language is not US English.
	 */
	public final static String TEXT_RES_DEF_HCLOSE = "camera.close";
	public final static String TEXT_RES_DEF_HSHUTTER = "camera.shutter";
	public final static String TEXT_RES_DEF_HSAVE = "camera.save";
	public final static String TEXT_RES_DEF_HCHOOSE = "camera.gallery";
	public final static String TEXT_RES_DEF_HRESHUTTER = "camera.reshutter";

	public final static String TEXT_RES_DEF_VCLOSE = "camera.vertical.close";
	public final static String TEXT_RES_DEF_VSHUTTER = "camera.vertical.shutter";
	public final static String TEXT_RES_DEF_VSAVE = "camera.vertical.save";
	public final static String TEXT_RES_DEF_VCHOOSE = "camera.vertical.gallery";
	public final static String TEXT_RES_DEF_VRESHUTTER = "camera.vertical.reshutter";

	public final static String TEXT_RES_ERR_CAMERA_NAME = "camera.name";
	public final static String TEXT_RES_ERR_CAMERA_NOT_OPEN = "camera.notopen";

	/**
	 * Icon row positions: isHorizontal is true for 1 to 4, isMiddle only for 5, and
	 * linearLayoutSetting places a row only for 1 to 4.
	 */
	public final static int IMAGEPICKERICONPOS_VIEWERTOP = 1;
	public final static int IMAGEPICKERICONPOS_VIEWERBOTTOM = 2;
	public final static int IMAGEPICKERICONPOS_CAMERATOP = 3;
	public final static int IMAGEPICKERICONPOS_CAMERABOTTOM = 4;
	public final static int IMAGEPICKERICONPOS_VIEWERMIDDLE = 5;

	/**
	 * Prev/next row positions; linearLayoutPreNextSetting treats each _LEFT value exactly like its
	 * plain counterpart.
	 */
	public final static int IMAGEPICKERPREVNEXTICONPOS_VIEWERTOP = 1;
	public final static int IMAGEPICKERPREVNEXTICONPOS_VIEWERBOTTOM = 2;
	public final static int IMAGEPICKERPREVNEXTICONPOS_CAMERATOP = 3;
	public final static int IMAGEPICKERPREVNEXTICONPOS_CAMERABOTTOM = 4;
	public final static int IMAGEPICKERPREVNEXTICONPOS_VIEWERTOP_LEFT = 5;
	public final static int IMAGEPICKERPREVNEXTICONPOS_VIEWERBOTTOM_LEFT = 6;
	public final static int IMAGEPICKERPREVNEXTICONPOS_CAMERATOP_LEFT = 7;
	public final static int IMAGEPICKERPREVNEXTICONPOS_CAMERABOTTOM_LEFT = 8;

	/**
	 * Edit types from setComponentEdit. EDITONLY together with the ALL style makes onClick open
	 * the image editor instead of the camera, and makes setComponentBitmap store into
	 * editableBitmap.
	 */
	public final static int EDIT_TYPE_DISABLE = 0;
	public final static int EDIT_TYPE_ENABLE = 1;
	public final static int EDIT_TYPE_EDITONLY = 2;

	/**
	 * Button action ids. RESHOOT is 11 so that getIconButtonContentDescription, which receives
	 * action % 10, maps it back to 1, the shoot id.
	 */
	public final static int OZBTN_ID_CLOSE = 0;
	public final static int OZBTN_ID_SHOOT = 1;
	public final static int OZBTN_ID_CHOOSE = 2;
	public final static int OZBTN_ID_SAVE = 3;
	public final static int OZBTN_ID_RESHOOT = 11;

	/**
	 * Status added by addPaperIdTextFlush while the ID paper list is open; while it is set,
	 * realOnClick and showWindow skip the native click and focus handshake.
	 */
	public final static int STATUS_CALL_ID_SELECT_DIALOG = Integer.MIN_VALUE;

	private int m_cameraType = CAMERA_STYLE_ALL;

	public final static int OZIMAGEPICKER_IMAGE_STYLE_CENTERED = 1;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_NORMAL = 0;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_SCALED_TO_FIT = 2;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_TILED = 3;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_AUTO = 4;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_FIT_WIDTH = 5;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_FIT_HEIGHT = 6;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_FIT_ISOTROPIC = 7;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_TOPCENTER = 8;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_TOPRIGHT = 9;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_MIDDLELEFT = 10;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_MIDDLERIGHT = 11;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_BOTTOMLEFT = 12;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_BOTTOMCENTER = 13;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_BOTTOMRIGHT = 14;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_FIT_WIDTH_CENTER = 15;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_FIT_HEIGHT_CENTER = 16;
	public final static int OZIMAGEPICKER_IMAGE_STYLE_FIT_ISOTROPIC_CENTER = 17;

	/**
	 * Static, so one value is shared by every instance. showGallery and showSave set both flags
	 * before starting another activity. While isStartGallayForNotClosePopup is true, the native
	 * handshake is skipped, sendImageBitmap sends nothing and closeWindow closes the camera at
	 * once.
	 */
	public static boolean isStartGallay;
	public static boolean isStartGallayForNotClosePopup;

	/**
	 * Request code that showGallery passes to startActivityForResult together with the chooser
	 * intent.
	 */
	public final static int REQ_OZ_IMAGEPICKER_PICK_IMAGE = 13001;
	public final static int REQ_OZ_IMAGEPICKER_TAKE_IMAGE = 13003;

	public final static int REQ_OZ_IMAGEPICKER_DF_PICK_IMAGE = 13006;

	private boolean mEditableFormatIsJPEG;
	/**
	 * Set by sendImageBitmap and cleared by setClipping and by the reshoot path; while it is true,
	 * onPreviewFrameInternal ignores frames.
	 */
	public boolean preview_close = false;

	public boolean isShow = false;
	public int m_ImagePickerIconPos = IMAGEPICKERICONPOS_CAMERABOTTOM;
	int m_prevNextIconPosition;
	boolean isRotation = false;
	public boolean isFlushAnimation = false;
	private boolean isFlushInputControls = false;
	public int m_borderColor = 0;
	private int m_EditType;
	private String m_EditJsonString;

	boolean m_isShowSaveButton = true;
	private int m_quality = 100;
	public int m_dpi = 96;

	/**
	 * Added by getTooltipHeight only when the component has a tooltip.
	 */
	int m_tooltipHeight = OZStorage.getPaddingInt(35);

	int m_mainFrameLeft = 0;
	int m_mainFrameTop = 0;

	int mTouchErrorCount = 0;
	public boolean onShutter = false;
	/**
	 * One of the conditions in canCloseAction; only setCanCloseAction changes it.
	 */
	private boolean mCanCloseAction = true;

	public boolean autoFocus = true;
	/**
	 * Camera callback buffer, sized by startCameraPreview at two bytes per preview pixel and
	 * handed to the camera with addCallbackBuffer.
	 */
	byte[] previewBuffer = null;
	/**
	 * Copy of each accepted frame that onPreviewFrame sends to the worker. The same array is
	 * reused for every frame and is written only while frameLock is held.
	 */
	byte[] previewCopiedBuffer = null;
	/**
	 * Clone of the last frame for which nativeIsSealOK returned true. For automatic SEAL captures,
	 * shutterAction delivers this frame instead of taking a new picture.
	 */
	byte[] previewSealOKBuffer = null;

	/**
	 * Re-entry guard for shutterAction. It is cleared when a press is accepted and set again on
	 * the refocus, forced-ID and reshoot paths. After a capture starts it stays false, so later
	 * presses are dropped until it is set back.
	 */
	public boolean isClickFlag = true;
	public boolean isShutterClicking = false;
	boolean isUserShutterClicking = false;
	boolean m_isChoiced;
	boolean m_showFlashBtn = true;
	boolean m_showFacingBtn;
	boolean m_showToolbar;
	boolean m_isShowChooseButton;

	int _tooltipWidth = 0;
	int m_flashMode; // 플래쉬모드
	int m_facingMode;
	boolean m_isCameraAllowZoom;
	int m_dist;
	boolean supportFlashModeOff;
	boolean supportFlashModeOn;
	boolean supportFlashModeAuto;
	List m_supportedFlashModes;
	LinearLayout OZTooltipTextLayout;
	LinearLayout OZTooltipTextLayout_Top;
	TextView _tooltipTextView;
	OZButton OZImagePickerFlashButton = null;
	OZButton OZImagePickerFacingButton = null;
	LinearLayout linearLayoutSignTop;
	LinearLayout linearLayoutSignBottom;
	LinearLayout linearLayoutViewerTop;
	LinearLayout linearLayoutViewerBottom;
	LinearLayout linearLayoutViewerMiddle;
	LinearLayout linearLayoutViewerTopAndFlash;
	LinearLayout linearLayoutFlashButton;
	LinearLayout linearLayoutFacingButton;
	LinearLayout linearLayoutFlashAndFacing;
	OZButton OZButton1 = null;
	OZButton OZButton2 = null;
	OZButton OZButton3 = null;
	OZButton OZButton4 = null;
	OZButton OZImagePickerPrevButton = null;
	OZButton OZImagePickerNextButton = null;
	String m_shoowAction = "";
	public Bitmap editableBitmap = null;

	private int frames;
	private int lastFrameCount;
	private long startTime;
	/**
	 * Counter for postDelayedDismiss; realOnClick does nothing while it is above zero.
	 */
	int postCount;

	/**
	 * When false, the next reshoot skips nativeClearInputImage once and sets this back to true.
	 */
	boolean m_isReShootClicked = true;
	private boolean isIDflag;

	ArrayList<Integer> paperIds = null;
	ArrayList paperNames = null;
	int __finalWidth;
	int __finalHeight;
	int m_w = 0;
	int m_h = 0;
	boolean isCloseHandler = false;

	boolean _isZooming = false;
	int mDist = 0;
	boolean isClickedComfirm = false;

	public PopupWindow pw = null;
	Dialog mIDPopupDlg;
	/**
	 * Guards previewCopiedBuffer. onPreviewFrame only tries the lock and drops the frame if it is
	 * busy. onPreviewFrameInternal holds the lock through its native call, so no new frame is
	 * copied during that call.
	 */
	final ReentrantLock frameLock = new ReentrantLock();
	/**
	 * Read and written only through the synchronized isAutoFocusCallBackFlag and
	 * setAutoFocusCallBackFlag; while it is true, shutterAction refuses presses.
	 */
	private boolean __autoFocusCallBackFlag = false;
	/**
	 * Forced-shutter state for the ID style. shutterAction sets it to 1 to ask the next frame for
	 * a forced capture, onPreviewFrameInternal sets it back to 0 after that capture, and
	 * canCloseAction refuses to close while it is 1.
	 */
	int m_isForceShutter = 0;
	boolean m_isForceShutterDummyID = false;
	/**
	 * m_isFocused keeps the isFocus value from SetFound. m_isOnceFocused is a one-shot value that
	 * onPreviewFrameInternal reads and clears when it is 1.
	 */
	int m_isFocused = 0;
	int m_isOnceFocused = 0;
	boolean m_isCameraOpened = true;

	protected OZImagePickerView mPreview;
	OZImagePickerWnd m_sign_dialog;
	private String m_text_tokens[];
	/**
	 * Handler and message code that onPreviewFrame uses to pass frames to the worker;
	 * imagePickerThreadRun sets both through setHandler.
	 */
	private Handler sealHandler;
	private int sealMessage;
	OZImagePickerThread sealThread;

	float bmpWidth;
	float bmpHeight;
	int __x;
	int __y;
	Camera.CameraInfo mCameraInfo;
	Camera mCamera;
	/**
	 * Zoom target for animation(). setZoomScaleAndPosition writes it, and each animated call
	 * stores the current zoom and scroll here so that the next call can return to them.
	 */
	public float m_toZoomScale;
	private float m_toX;
	private float m_toY;
	/**
	 * Zoom and scroll that animation() restores when the component is neither clicked nor being
	 * rebuilt after a rotation.
	 */
	float m_beforeZoom_Scale;
	float m_beforeZoom_PosX;
	float m_beforeZoom_PosY;
	float m_buttonLayerWidth;
	FrameLayout m_flRect;
	FrameLayout m_flZoom;
	TextView m_tvZoom;

	/**
	 * Component bounds from setChildComponentBounds; setClipping uses them for the page clip and
	 * showSealGuide to place the seal guide.
	 */
	float m_cLeft;
	float m_cTop;
	float m_cRight;
	float m_cBottom;
	float m_textSize;
	String m_text;
	int backup_screen_orientation;
	public float m_sWidth;
	public float m_sHeight;
	public float m_compHeight;
	public float m_compWidth;
	private boolean isDeviceRotation;
	public boolean isClicked;
	boolean isUpdateValue;

	/**
	 * Picture shown in the component. isValueEmpty is true when the field holds no value;
	 * isNullBitmap(false) needs both to be empty.
	 */
	public Bitmap bitmap = null;
	/**
	 * Set by setComponentBitmap and cleared after each realDraw; while it is true, drawImageStyle
	 * rebuilds the animation hold bitmap.
	 */
	boolean bitmap_changed = false;
	public boolean isValueEmpty = true;
	/**
	 * Frame bitmap created once in onPreviewFrameInternal and filled by nativeCameraPreview;
	 * realDraw shows it in the SEAL style.
	 */
	public Bitmap preview_bitmap = null;
	Paint drawBtnRectPaint;
	Paint drawBtnTextPaint;
	Paint bitmapPaint;
	private int preview_width;
	private int preview_height;
	private int preview_bitmap_width;
	private int preview_bitmap_height;
	private int previewOffsetLeft;
	private int previewOffsetTop;
	Intent intentGallery = null;

	public boolean isShowMark;
	boolean m_isFound = false;
	boolean startPreview = false;
	boolean isFirst = true;
	OZTypeface m_typeface;
	public boolean isEditableImageView;
	AEditableBaseView m_imageEdit;
	private ImageMergeManager imm;

	public boolean IsEditableFormatJPEG() {
		return this.mEditableFormatIsJPEG;
	}

	public void setEditableFormat(boolean isJpeg) {
		this.mEditableFormatIsJPEG = isJpeg;
	}

	public void setEditableImageView(boolean isEditableImageView) {
		this.isEditableImageView = isEditableImageView;
	}

	/**
	 * Passes 82 to OZInputComponent unchanged. Sets up three anti-aliased, filtered, dithered
	 * paints: drawBtnRectPaint fills the button background, drawBtnTextPaint draws its label and
	 * bitmapPaint draws pictures.
	 */
	public ICImagePickerWnd(Context context) {
		super(context, 82);
		setBackgroundColor(Color.TRANSPARENT);
		bringToFront();
		onShutter = false;

		drawBtnRectPaint = createPaintGraphicType();
		drawBtnRectPaint.setAntiAlias(true);
		drawBtnRectPaint.setFilterBitmap(true);
		drawBtnRectPaint.setDither(true);
		drawBtnRectPaint.setStyle(Paint.Style.FILL);

		drawBtnTextPaint = createPaintGraphicType();
		drawBtnTextPaint.setAntiAlias(true);
		drawBtnTextPaint.setFilterBitmap(true);
		drawBtnTextPaint.setDither(true);

		bitmapPaint = createPaintGraphicType();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setDither(true);

		startPreview = false;

		realDraw_paint = createPaintGraphicType();
		isShowMark = true;
	}

	/**
	 * Clears the ID guide overlay when the popup dialog and its guide view exist; it runs both
	 * before and after an ID capture.
	 */
	private void IDGuideInit() {
		if (m_sign_dialog != null && m_sign_dialog.idGuideView != null)
			m_sign_dialog.idGuideView.clearIDGuideInfo();
	}

	/**
	 * Posts OpenRetryTask with the given time after 50 ms; Open() calls this with 1.
	 */
	final void OpenReTry(final int time) {
		this.postDelayed(new ICImagePickerWnd$OpenRetryTask(this, time), 50);
	}

	/**
	 * Fires the shutter on whichever of OZButton1 and OZButton2 is the shutter. With default
	 * actions the content description decides; with customised actions the button whose action is
	 * ACTION_SHUTTER wins, and OZButton2 is used otherwise. It passes isUserShutterClicking false,
	 * so the ID and SEAL refocus branches of shutterAction are skipped.
	 */
	final void action() {
		if (getCustomAction(ACTION_SHUTTER) == ACTION_SHUTTER
				&& getCustomAction(ACTION_CLOSE) == ACTION_CLOSE) {
			if (ICON_BTN_CONTENT_DESCRIPTION_SHUTTER.equals(OZButton1
					.getContentDescription()))
				shutterAction(OZButton1, OZButton2, OZButton3, OZButton4, false);
			else
				shutterAction(OZButton2, OZButton1, OZButton3, OZButton4, false);
		} else {
			if (OZButton1.getAction() == ACTION_SHUTTER)
				shutterAction(OZButton1, OZButton2, OZButton3, OZButton4, false);
			else
				shutterAction(OZButton2, OZButton1, OZButton3, OZButton4, false);
		}
	}

	/**
	 * A keyboard counts as open when its measured size is positive or a text or tooltip editor is
	 * active, but only while no component holds the open input dialog.
	 */
	@Override
	protected boolean isOpenKeyboard() {
		return (OZStorage.getKeyBoardSize(getContext()) > 0
				|| isAcceptiongText() || isShowEditTextTooltip())
				&& getOpenDialogComponent() == null;
	}

	@Override
	protected boolean OnNextClick(Object obj) {
		// key_type 0 always moves to the next component; key_type 1 moves only when canCloseAction
		// allows it and then redraws. Other values do nothing, and the event is always reported as
		// handled.
		int key_type = (Integer) obj;
		if (key_type == 0) {
			showPrevNextComp(getNextCompId(), false);
		} else if (key_type == 1 && canCloseAction()) {
			showPrevNextComp(getNextCompId(), false);
			postInvalidate();
		}

		return true;
	}

	/**
	 * Resets m_isFocused, then raises the callback flag before asking for focus so that
	 * shutterAction refuses presses meanwhile. If autoFocus throws, the flag is dropped at once;
	 * otherwise it stays raised until other code clears it.
	 */
	final void autoFocus() {
		m_isFocused = 0;
		setAutoFocusCallBackFlag(true);

		try {
			if (mCamera != null)
				mCamera.autoFocus(myAutoFocusCallback);
		} catch (Throwable err) {
			System.out.println("autoFocus() failed :"
					+ err.getLocalizedMessage());
			setAutoFocusCallBackFlag(false);
		}
	}

	/**
	 * Closes the window when no camera is open and returns true, so callers can return right away.
	 */
	private boolean checkCameraIsNull() {
		if (mCamera == null) {
			closeWindow(false);
			return true;
		}

		return false;
	}

	/**
	 * Returns m_tooltipHeight when the component has a tooltip, otherwise 0.
	 */
	public int getTooltipHeight() {
		int h = 0;
		if (hasTooltip()) {
			h += this.m_tooltipHeight;
		}

		return h;
	}

	/**
	 * Builds a new preview view on every call. Any earlier view is first detached from its parent
	 * after the page is asked to take focus. The Back key closes the window only when
	 * canCloseAction allows it and otherwise falls through. The current mCamera is handed over
	 * even when it is null, so the camera must be created before this runs.
	 */
	public void initPreviewView() {
		// Preview(프리뷰 View) Create
		if (mPreview != null && mPreview.getParent() != null) {
			callPostPageViewRequestFocus();
			((ViewGroup) mPreview.getParent()).removeView(mPreview);
		}

		mPreview = new OZImagePickerView(getContext(), this);
		mPreview.setFocusable(true);
		mPreview.setFocusableInTouchMode(true);
		mPreview.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& (keyCode == KeyEvent.KEYCODE_BACK)) {
					if (canCloseAction()) {
						closeWindow(true);
						return true;
					}
				}

				return false;

			}
		});

		mPreview.setCamera(mCamera);
	}

	/**
	 * Order matters: the preview drops its camera reference before releaseCamera frees the camera,
	 * then the view is removed and its objects freed, and native drawing is turned back on last.
	 * mPreview ends up null in every case.
	 */
	final void closeCamera() {
		if (mPreview != null) {
			mPreview.setCamera(null);
			releaseCamera();
			callPostPageViewRequestFocus();
			removeView(mPreview);
			if (mPreview != null)
				mPreview.removeAllObject();

			nativeSetIgnoreDrawing(false);
		}

		mPreview = null;
	}

	/**
	 * Same teardown as closeCamera, but only when both a camera and a preview exist, and the
	 * native ignore-drawing flag is left unchanged.
	 */
	public void closeWindowForSwitchCamera() {
		if (mCamera != null && mPreview != null) {
			if (mPreview != null) {
				mPreview.setCamera(null);
				releaseCamera();
				callPostPageViewRequestFocus();
				removeView(mPreview);
				if (mPreview != null)
					mPreview.removeAllObject();
			}

			mPreview = null;
		}
	}

	/**
	 * Opens a camera into mCamera or leaves it null. The Gingerbread helper is used on API 9 and
	 * above except for SEAL and ID. The boolean passed to open is true for facing mode 0 and
	 * always true for SEAL and ID. For other styles, a failed or throwing open is retried once
	 * with Camera.open() after a 100 ms sleep on the calling thread. Camera info is kept only from
	 * a successful helper open.
	 */
	private void createCamera() {
		this.mCameraInfo = null;

		try {
			OZCamera _ozCamera;

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD
					&& getCameraType() != CAMERA_STYLE_SEAL
					&& getCameraType() != CAMERA_STYLE_ID) {
				_ozCamera = new GingerbreadOZCamera();

			} else {
				_ozCamera = new DefaultOZCamera();
			}

			m_facingMode = nativeGetFacingMode();
			boolean openMode = (m_facingMode == 0
					|| getCameraType() == CAMERA_STYLE_SEAL || getCameraType() == CAMERA_STYLE_ID);

			this.mCamera = _ozCamera.open(openMode);

			if (this.mCamera != null) {
				this.mCameraInfo = _ozCamera.getCameraInfo();
				// Supported flash modes are read here; supportedFlsahmode later turns them into
				// the three support flags.
				m_supportedFlashModes = mCamera.getParameters()
						.getSupportedFlashModes();

			} else {
				// A null result is retried only for the ALL style; SEAL and ID just log and stay
				// without a camera.
				if (getCameraType() != CAMERA_STYLE_SEAL
						&& getCameraType() != CAMERA_STYLE_ID) {
					Log.d("OZViewer", "Camera open retry.");

					try {
						Thread.sleep(100);
						mCamera = Camera.open();

					} catch (Throwable err3) {
						Log.d("OZViewer", "Camera open error:"
								+ err3.getLocalizedMessage(), err3);
						this.mCamera = null;
					}

					this.mCameraInfo = null;
				} else {
					Log.d("OZViewer", "Camera(back) not found.");
				}
			}

		} catch (Throwable err1) {
			if (getCameraType() != CAMERA_STYLE_SEAL
					&& getCameraType() != CAMERA_STYLE_ID) {
				Log.d("OZViewer", "Camera open retry.");

				try {
					Thread.sleep(100);
					mCamera = Camera.open();

				} catch (Throwable err3) {
					Log.d("OZViewer", "Camera open error:"
							+ err1.getLocalizedMessage(), err1);
					this.mCamera = null;
				}

				this.mCameraInfo = null;
			} else {
				Log.d("OZViewer", "Camera(back) not found.");
			}
		}

		// The error callback is attached only to a camera that actually opened.
		if (mCamera != null) {
			mCamera.setErrorCallback(new ICImagePickerWnd$CameraErrorCallback(this));

		} else {
			this.mCameraInfo = null;
		}
	}

	/** Determine the space between the first two fingers */
	final float getFingerSpacing(MotionEvent event) {
		// Reads pointers 0 and 1, so the event must carry at least two pointers; fingers at (0,0)
		// and (30,40) are 50 apart.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Pinch zoom. Compares the current finger spacing with mDist and steps the camera zoom by 1,
	 * or by 5 when the change is above 10 px. Changes of 5 px or less are ignored. The square
	 * guide m_flRect and the m_tvZoom label follow the new level.
	 */
	final void handleZoom(MotionEvent event, Camera.Parameters params) {
		// maxZoom is rounded down to a multiple of 10; a device maximum of 59 becomes 50.
		int maxZoom = (params.getMaxZoom() / 10) * 10;
		int currentZoom = params.getZoom();
		int newDist = (int) getFingerSpacing(event);

		// Example with mDist 200: a spacing of 230 gives m_dist 30, above 10, so zoom in moves 5
		// steps. A spacing of 208 moves one step, and 203 falls inside the ±5 dead band and
		// changes nothing.
		m_dist = Math.abs(newDist - mDist);

		if (newDist > mDist + 5) {
			// zoom in
			if (currentZoom < maxZoom) {
				if (m_dist > 10) {// 드레그 간격이 10 이상인경우=큰 드래그
					currentZoom += 5;
				} else {
					currentZoom++;
				}
			}

		} else if (newDist < mDist - 5) {
			// zoom out
			if (currentZoom > 0) {
				if (m_dist > 10) {// 드레그 간격이 10 이상인경우=큰 드래그
					currentZoom -= 5;
				} else {
					currentZoom -= 1;
				}
			}

		}

		// Clamping is needed because 5-step jumps can overshoot; zoom 48 with maxZoom 50 plus 5 is
		// cut back to 50.
		if (currentZoom < 0)
			currentZoom = 0;
		else if (currentZoom > maxZoom)
			currentZoom = maxZoom;

		// The label scale is (zoom + 10) / 10, so zoom 0 reads x1.0 and zoom 5 reads x1.5.
		float nowZoom = (float) ((currentZoom + 10) / (float) 10);

		m_tvZoom.setText("x" + Float.toString(nowZoom));

		// The guide square grows linearly from a fifth to a half of the component's shorter side.
		// For a 500 px side and maxZoom 50, zoom 0 gives 100 px, zoom 25 gives 175 px and zoom 50
		// gives 250 px.
		float minimum = Math.min(m_bottom - m_top, m_right - m_left);
		int nowPixel = (int) ((minimum / 5) + currentZoom
				* (((minimum / 2) - (minimum / 5)) / maxZoom));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(nowPixel, nowPixel);
		m_flRect.setLayoutParams(lp);

		// Parameters are written and mDist moved only when the level really changed, so small
		// drifts keep measuring from the last applied spacing.
		if (currentZoom != params.getZoom()) {
			// Zoom changed
			mDist = newDist;

			params.setZoom(currentZoom);
			mCamera.setParameters(params);
		}
	}

	/**
	 * Draws the component on the page canvas. Nothing is drawn while the page clips this
	 * component. Otherwise it clips to the component rectangle and draws, in order of priority,
	 * the live seal preview, the button face when there is no picture, or the stored picture on
	 * white through drawImageStyle.
	 */
	@Override
	protected void realDraw(Canvas canvas, float cLeft, float cTop, float cRight,
			float cBottom, float scaleX, int angle, Typeface typeface) {

		if (getPageView() != null && getPageView().hasCompClip(this))
			return;

		OZTypeface ozTypeface = new OZTypeface(canvas, typeface);

		// Bounds are recorded before anything is drawn, even when nothing follows.
		setComponentBounds(cLeft, cTop, cRight, cBottom, scaleX);

		if (isHighlightMode() && !_isDispose) {
			drawHighlightRect(canvas, cLeft, cTop, cRight, cBottom, scaleX,
					angle, typeface);
		}

		canvas.save();

		canvas.clipRect(cLeft, cTop, cRight, cBottom);

		if (this.mPreview != null && this.preview_bitmap != null
				&& getCameraType() == CAMERA_STYLE_SEAL) {
			// The seal frame keeps its aspect and is letterboxed. Example: a 300×200 area with a
			// 400×400 frame gives 300·400 > 200·400, so the else branch trims f = 0.5·(300 − 200)
			// = 50 from left and right and draws a centred 200×200 square.
			RectF dst = new RectF(cLeft, cTop, cRight, cBottom);
			float wRatio = (cRight - cLeft);
			float hRatio = (cBottom - cTop);

			if (wRatio * this.preview_bitmap.getHeight() < hRatio
					* this.preview_bitmap.getWidth()) {
				float f = 0.5F
						* (hRatio - wRatio * this.preview_bitmap.getHeight()
								/ this.preview_bitmap.getWidth());

				dst.top += f;
				dst.bottom -= f;

			} else {
				float f = 0.5F
						* (wRatio - hRatio * this.preview_bitmap.getWidth()
								/ this.preview_bitmap.getHeight());

				dst.left += f;
				dst.right -= f;
			}

			Rect src = new Rect(0, 0, this.preview_bitmap.getWidth(),
					this.preview_bitmap.getHeight());
			canvas.drawBitmap(this.preview_bitmap, src, dst, bitmapPaint);

		} else if (isNullBitmap(false)) {
			if (!isInputRender()) {
				drawButton(canvas, cLeft, cTop, cRight, cBottom, scaleX, angle,
						ozTypeface);
			}

		} else if (this.bitmap != null) {
			canvas.drawColor(Color.WHITE);
			drawImageStyle(canvas, this.bitmap, cLeft, cTop, cRight, cBottom);
		}

		// Clearing bitmap_changed after each draw lets drawImageStyle reuse its animation hold
		// bitmap until setComponentBitmap supplies a new picture.
		bitmap_changed = false;
		canvas.restore();
	}

	/**
	 * real Button Draw
	 */
	private void drawButton(Canvas canvas, float cLeft, float cTop,
			float cRight, float cBottom, float scaleX, int angle,
			OZTypeface typeface) {
		// The typeface is applied to the text paint on the first draw only. If applying it throws,
		// isFirst stays true and it is tried again on the next draw.
		if (isFirst) {
			try {
				this.m_typeface = typeface;
				typeface.setTypefaceToPaint(drawBtnTextPaint);
				isFirst = false;

			} catch (Throwable e) {
			}
		}

		if (drawBtnRectPaint == null)
			return;

		// Set the background
		canvas.drawRect(cLeft, cTop, cRight, cBottom, drawBtnRectPaint);

		// The text size is |angle × scaleX|, taken from the values realDraw passes in.
		this.m_textSize = Math.abs(angle * scaleX);

		this.drawBtnTextPaint.setTextSize(this.m_textSize);
		this.drawBtnTextPaint.setFakeBoldText(isTextBold());

		// 비활성상태에서 회색으로 보여주는 로직
		if (!isEnabled()) {
			this.drawBtnTextPaint.setColor(Color.GRAY);
		}

		drawTextSelf(canvas, this.drawBtnTextPaint, this.m_text_tokens, cLeft,
				cTop, cRight, cBottom, this.m_textSize, getComponentGravity());

	}

	/**
	 * Draws the bitmap into the given bounds according to the component's image style.
	 */
	public void drawImageStyle(Canvas canvas, Bitmap bitmap, float left,
			float top, float right, float bottom) {
		// Maps the picture into the bounds using the style from nativeGetImageStyle, by shrinking
		// dst and cropping srcRect. During a page animation it draws into a per-component hold
		// bitmap and then stretches that over the bounds. An empty picture or empty bounds draws
		// nothing.
		RectF dst = new RectF(left, top, right, bottom);
		int imageStyle = nativeGetImageStyle();

		if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0
				|| dst.width() == 0.0F || dst.height() == 0.0F)
			return;

		boolean nowAnimation;
		boolean drawToHold;
		float zoomScale;
		Bitmap srcBitmap;

		// Three cases. Without an animation the picture is drawn directly. During an animation
		// with an existing hold bitmap and an unchanged picture, that hold bitmap is redrawn as it
		// is. Otherwise a new hold bitmap is created and the picture is drawn into it. In
		// input-render mode, an animation draws nothing.
		if (getPageView() != null) {
			nowAnimation = getPageView().isNowAnimation();
			if (nowAnimation) {
				if (isInputRender()) {
					srcBitmap = null;
					drawToHold = true;
				} else {
					srcBitmap = getPageView().getNowAnimationHoldBitmap(this);
					if (srcBitmap != null && !bitmap_changed) {
						drawToHold = false;
					} else {
						// The longer side of the hold bitmap is capped at 1280: a 2560×1600 area
						// gives ratio 0.5 and a 1280×800 hold bitmap, while an 800×600 area keeps
						// full size.
						float maxSide = Math.max((int) dst.width(), (int) dst.height());
						float ratio;
						if (maxSide > 1280.0F) {
							ratio = 1280.0F / maxSide;
						} else {
							ratio = 1.0F;
						}
						Bitmap holdBitmap = Bitmap.createBitmap((int) (dst.width() * ratio),
								(int) (dst.height() * ratio), Bitmap.Config.ARGB_8888);
						getPageView().setNowAnimationHoldBitmap(this, holdBitmap);
						srcBitmap = bitmap;
						drawToHold = true;
					}
				}
			} else {
				srcBitmap = bitmap;
				drawToHold = false;
			}
			zoomScale = getPageView().getZoomScale();
		} else {
			srcBitmap = bitmap;
			nowAnimation = false;
			drawToHold = false;
			zoomScale = 1.0F;
		}

		if (srcBitmap == null)
			return;

		Rect srcRect = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
		float width = dst.width();
		float height = dst.height();
		Bitmap resultBitmap;

		// The layout math runs when there is no animation or when a new hold bitmap is being
		// filled; reusing an existing hold bitmap skips it.
		if (drawToHold && !isInputRender() || !nowAnimation) {
			float widthBeforeSampling = nativeGetWidthBeforeSampling();
			// The image size is the pre-sampling size from native, or the bitmap size when native
			// reports 0 or less, multiplied by 0.75. sampleScale converts that size back to bitmap
			// pixels: a 400 px wide bitmap with no pre-sampling width gives imageWidth 300 and
			// sampleScaleX 0.75.
			float imageWidth = (widthBeforeSampling <= 0.0F ? srcRect.width() : widthBeforeSampling) * 0.75F;
			float heightBeforeSampling = nativeGetHeightBeforeSampling();
			float imageHeight = (heightBeforeSampling <= 0.0F ? srcRect.height() : heightBeforeSampling) * 0.75F;
			float sampleScaleX = imageWidth / srcRect.width();
			float sampleScaleY = imageHeight / srcRect.height();
			float viewWidth = width / zoomScale;
			float viewHeight = height / zoomScale;
			float fitScaleW = width / imageWidth;
			float fitScaleH = height / imageHeight;
			float viewScaleW = viewWidth / imageWidth;
			float viewScaleH = viewHeight / imageHeight;
			// diff is the unzoomed view size minus the image size. A positive value means spare
			// room and shrinks dst; a negative value means the image is larger, and srcRect is
			// cropped instead.
			float diffW = viewWidth - imageWidth;
			float diffH = viewHeight - imageHeight;
			float offsetW = diffW * zoomScale / 2.0F;
			float offsetH = diffH * zoomScale / 2.0F;
			float halfDiffW = diffW / 2.0F;
			float halfDiffH = diffH / 2.0F;

			switch (imageStyle) {
			case OZIMAGEPICKER_IMAGE_STYLE_NORMAL:
			case OZIMAGEPICKER_IMAGE_STYLE_CENTERED:
			case OZIMAGEPICKER_IMAGE_STYLE_TOPCENTER:
			case OZIMAGEPICKER_IMAGE_STYLE_TOPRIGHT:
			case OZIMAGEPICKER_IMAGE_STYLE_MIDDLELEFT:
			case OZIMAGEPICKER_IMAGE_STYLE_MIDDLERIGHT:
			case OZIMAGEPICKER_IMAGE_STYLE_BOTTOMLEFT:
			case OZIMAGEPICKER_IMAGE_STYLE_BOTTOMCENTER:
			case OZIMAGEPICKER_IMAGE_STYLE_BOTTOMRIGHT: {
				// Anchor factors split the spare room: 0 keeps the image against that side, 2
				// gives the opposite side all the room, and 1 and 1 centre it. NORMAL, MIDDLELEFT
				// and BOTTOMLEFT anchor left; TOPRIGHT, MIDDLERIGHT and BOTTOMRIGHT anchor right;
				// NORMAL, TOPCENTER and TOPRIGHT anchor top; the three BOTTOM styles anchor
				// bottom.
				int rightFactor;
				int leftFactor;
				if (imageStyle != 10 && imageStyle != 12 && imageStyle != 0) {
					if (imageStyle != 11 && imageStyle != 14 && imageStyle != 9) {
						rightFactor = 1;
						leftFactor = 1;
					} else {
						rightFactor = 0;
						leftFactor = 2;
					}
				} else {
					rightFactor = 2;
					leftFactor = 0;
				}

				int topFactor;
				int bottomFactor;
				if (imageStyle != 12 && imageStyle != 13 && imageStyle != 14) {
					if (imageStyle != 8 && imageStyle != 9 && imageStyle != 0) {
						topFactor = 1;
						bottomFactor = 1;
					} else {
						topFactor = 0;
						bottomFactor = 2;
					}
				} else {
					topFactor = 2;
					bottomFactor = 0;
				}

				// Example at zoom 1: a 200 px wide area with a 100 px image gives diffW 100 and
				// offsetW 50. Centred styles inset each side by 50, and left styles pull only the
				// right edge in by 100. A 300 px image from a 400 px bitmap gives diffW −100, and
				// a centred crop takes source columns 66 to 333.
				if (diffW > 0.0F) {
					dst.left += leftFactor * offsetW;
					dst.right -= offsetW * rightFactor;
				} else {
					srcRect.left = (int) (-halfDiffW * leftFactor / sampleScaleX);
					srcRect.right = (int) ((imageWidth + rightFactor * halfDiffW) / sampleScaleX);
				}

				if (diffH > 0.0F) {
					dst.top += topFactor * offsetH;
					dst.bottom -= offsetH * bottomFactor;
				} else {
					srcRect.top = (int) (-halfDiffH * topFactor / sampleScaleY);
					srcRect.bottom = (int) ((imageHeight + halfDiffH * bottomFactor) / sampleScaleY);
				}
				resultBitmap = srcBitmap;
				break;
			}

			// SCALED_TO_FIT stretches the whole bitmap over the whole area.
			case OZIMAGEPICKER_IMAGE_STYLE_SCALED_TO_FIT:
				resultBitmap = srcBitmap;
				break;

			// Tiles are the image size times the zoom; in hold mode they are also scaled to the
			// hold bitmap and drawn onto it. Each column is filled top to bottom, then the tile
			// moves back up by the column height before the next column.
			case OZIMAGEPICKER_IMAGE_STYLE_TILED: {
				float tileWidth = imageWidth * zoomScale;
				float tileHeight = imageHeight * zoomScale;
				Canvas targetCanvas;
				if (!drawToHold) {
					targetCanvas = canvas;
					resultBitmap = srcBitmap;
				} else {
					resultBitmap = getPageView().getNowAnimationHoldBitmap(this);
					targetCanvas = new Canvas(resultBitmap);
					tileWidth *= resultBitmap.getWidth() / width;
					tileHeight *= resultBitmap.getHeight() / height;
					srcBitmap = bitmap;
				}

				RectF tile = new RectF(0.0F, 0.0F, tileWidth, tileHeight);
				// Only direct drawing on the page canvas needs the page offset; the hold bitmap
				// uses its own origin.
				if (!drawToHold && resultBitmap == bitmap) {
					tile.offset(left, top);
				}

				for (float x = 0.0F; x < dst.width(); x += tileWidth) {
					float y;
					for (y = 0.0F; y < dst.height(); y += tileHeight) {
						targetCanvas.drawBitmap(srcBitmap, srcRect, tile, bitmapPaint);
						tile.offset(0.0F, tileHeight);
					}
					tile.offset(tileWidth, -y);
				}
				break;
			}

			// FIT_WIDTH fills the width. If the scaled height is shorter than the area, the rest
			// stays empty, at the bottom for FIT_WIDTH or split between top and bottom for the
			// CENTER variant. If it is taller, srcRect is cut instead: from the bottom only, or
			// evenly from top and bottom.
			case OZIMAGEPICKER_IMAGE_STYLE_FIT_WIDTH:
			case OZIMAGEPICKER_IMAGE_STYLE_FIT_WIDTH_CENTER: {
				float scaledHeight = fitScaleW * imageHeight;
				float viewScaledHeight = viewScaleW * imageHeight;
				float srcBottom;
				if (imageStyle == OZIMAGEPICKER_IMAGE_STYLE_FIT_WIDTH_CENTER) {
					if (scaledHeight < height) {
						float margin = (height - scaledHeight) / 2.0F;
						dst.top += margin;
						dst.bottom -= margin;
						resultBitmap = srcBitmap;
						break;
					}
					float cut = (viewScaledHeight - viewHeight) / viewScaledHeight * imageHeight / 2.0F;
					srcRect.top = (int) (cut / sampleScaleX);
					srcBottom = (imageHeight - cut) / sampleScaleX;
				} else {
					if (scaledHeight < height) {
						dst.bottom = dst.top + scaledHeight;
						resultBitmap = srcBitmap;
						break;
					}
					srcBottom = (imageHeight - (viewScaledHeight - viewHeight) / viewScaledHeight * imageHeight) / sampleScaleY;
				}
				srcRect.bottom = (int) srcBottom;
				resultBitmap = srcBitmap;
				break;
			}

			// FIT_HEIGHT mirrors FIT_WIDTH on the other axis, trimming either the right side or
			// both sides.
			case OZIMAGEPICKER_IMAGE_STYLE_FIT_HEIGHT:
			case OZIMAGEPICKER_IMAGE_STYLE_FIT_HEIGHT_CENTER: {
				float scaledWidth = fitScaleH * imageWidth;
				float viewScaledWidth = viewScaleH * imageWidth;
				float srcRight;
				if (imageStyle == OZIMAGEPICKER_IMAGE_STYLE_FIT_HEIGHT_CENTER) {
					if (scaledWidth < width) {
						float margin = (width - scaledWidth) / 2.0F;
						dst.left += margin;
						dst.right -= margin;
						resultBitmap = srcBitmap;
						break;
					}
					float cut = (viewScaledWidth - viewWidth) / viewScaledWidth * imageWidth / 2.0F;
					srcRect.left = (int) (cut / sampleScaleX);
					srcRight = (imageWidth - cut) / sampleScaleX;
				} else {
					if (scaledWidth < width) {
						dst.right = dst.left + scaledWidth;
						resultBitmap = srcBitmap;
						break;
					}
					srcRight = (imageWidth - (viewScaledWidth - viewWidth) / viewScaledWidth * imageWidth) / sampleScaleY;
				}
				srcRect.right = (int) srcRight;
				resultBitmap = srcBitmap;
				break;
			}

			// FIT_ISOTROPIC keeps the aspect anchored at the top-left and trims dst at the bottom
			// or right; a 200×200 area with a 100×50 bitmap draws into a 200×100 area.
			case OZIMAGEPICKER_IMAGE_STYLE_FIT_ISOTROPIC:
				if ((right - left) * bitmap.getHeight() < (bottom - top) * bitmap.getWidth()) {
					dst.bottom -= height - imageHeight * width / imageWidth;
				} else {
					dst.right -= width - imageWidth * height / imageHeight;
				}
				resultBitmap = srcBitmap;
				break;

			// AUTO, FIT_ISOTROPIC_CENTER and any unknown style keep the aspect and centre the
			// image, with equal margins on the short axis.
			default: {
				float scaledW = width * imageHeight;
				float scaledH = height * imageWidth;
				if (scaledW < scaledH) {
					float margin = (height - scaledW / imageWidth) / 2.0F;
					dst.top += margin;
					dst.bottom -= margin;
				} else {
					float margin = (width - scaledH / imageHeight) / 2.0F;
					dst.left += margin;
					dst.right -= margin;
				}
				resultBitmap = srcBitmap;
				break;
			}
			}
		} else {
			resultBitmap = srcBitmap;
		}

		// In hold mode every style except TILED draws the chosen part of the picture into the hold
		// bitmap, scaling dst from page space to hold-bitmap space.
		if (drawToHold && imageStyle != OZIMAGEPICKER_IMAGE_STYLE_TILED) {
			resultBitmap = getPageView().getNowAnimationHoldBitmap(this);
			float holdScaleX = resultBitmap.getWidth() / width;
			float holdScaleY = resultBitmap.getHeight() / height;
			new Canvas(resultBitmap).drawBitmap(bitmap, srcRect,
					new RectF((dst.left - left) * holdScaleX, (dst.top - top) * holdScaleY,
							(dst.right - left) * holdScaleX, (dst.bottom - top) * holdScaleY),
					bitmapPaint);
		}

		// Direct mode draws srcRect into dst, except TILED, which has already drawn. Hold mode
		// stretches the hold bitmap over the full bounds unless in input-render mode.
		if (resultBitmap == bitmap) {
			if (imageStyle != OZIMAGEPICKER_IMAGE_STYLE_TILED) {
				canvas.drawBitmap(bitmap, srcRect, dst, bitmapPaint);
			}
		} else if (!isInputRender()) {
			canvas.drawBitmap(resultBitmap,
					new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()),
					new RectF(left, top, right, bottom), bitmapPaint);
		}
	}

	/**
	 * Switches the shutter sound through reflection, only on API 17 and above and only for SEAL
	 * and ID; failures are printed and ignored. It is turned off for frame analysis and on again
	 * for user captures and at release.
	 */
	private void setCameraShutterSound(boolean enable) {
		if (getCameraType() == CAMERA_STYLE_SEAL
				|| getCameraType() == CAMERA_STYLE_ID) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				try {
					Class<?> cls = this.mCamera.getClass();
					Method method = cls.getMethod("enableShutterSound",
							boolean.class);
					method.invoke(mCamera, enable);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Posts the capture to the view's thread and stops the preview before taking the picture; if
	 * the camera is gone by then, m_isFound is cleared instead.
	 */
	final void postCameraPicture() {
		post(new Runnable() {
			public void run() {
				if (mCamera == null) {
					m_isFound = false;
					return;
				}

				mCamera.stopPreview();
				mCamera.takePicture(null, null, mPictureListener);
			}
		});
	}

	/**
	 * True for the four top and bottom positions; VIEWERMIDDLE and unknown values count as
	 * vertical.
	 */
	public boolean isHorizontal() {
		return ((m_ImagePickerIconPos == IMAGEPICKERICONPOS_VIEWERBOTTOM)
				|| (m_ImagePickerIconPos == IMAGEPICKERICONPOS_VIEWERTOP)
				|| (m_ImagePickerIconPos == IMAGEPICKERICONPOS_CAMERATOP) || m_ImagePickerIconPos == IMAGEPICKERICONPOS_CAMERABOTTOM);
	}

	public boolean isMiddle() {
		return (m_ImagePickerIconPos == IMAGEPICKERICONPOS_VIEWERMIDDLE);
	}

	/**
	 * Second half of a click: takes the input dialog slot, closes native toolbars and shows the
	 * highlight. Unless a gallery return or the ID list is in progress, it runs the native click
	 * and gives up if a 64 or 32 status appears, resuming scrolling after 300 ms. Otherwise it
	 * prepares prev/next and icon margins and asks the page to find the component; when the page
	 * cannot search, the listener is called directly with null.
	 */
	final void realOnClick() {
		// A pending postDelayedDismiss sequence blocks new clicks.
		if (postCount > 0) {
			return;
		}

		this.openInputComponentDialog(this);
		isClicked = true;
		nativeCloseToolbars();

		updateHighlightRect();

		if (!isStartGallayForNotClosePopup && !isStatus(STATUS_CALL_ID_SELECT_DIALOG)) {
			nativeOnClick(!isStatus(1));

			if (isStatus(new int[] { 64, 32 })) {
				closeInputComponentDialog();
				ICImagePickerWnd.this.postDelayed(new ICImagePickerWnd$ClickResumeScrollRunnable(this), 300);

				isClicked = false;
				return;
			}
		}

		if (isEnablePrevNext()) {
			nativeFindPrevNextComponent();
		}

		setIconMargin();

		OZPageView$OnFindCompWndListenerBase onFind = new ICImagePickerWnd$OpenCameraFindListener(this);

		if (getPageView() != null && getPageView().canFindComp()) {
			getPageView().findComp(onFind, false);
		} else {
			onFind.OnFindEnd(null);
		}
	}

	/**
	 * Unless both isEnsure and isClicked are true, closes the window and calls onClick again 5 ms
	 * later; otherwise it only clears isStartGallayForNotClosePopup.
	 */
	public void clickForGallery(boolean isEnsure) {

		if (!isEnsure || !isClicked) {
			closeWindow(false);
			this.postDelayed(new Runnable() {
				public void run() {
					onClick();
				}
			}, 5);
		} else {
			isStartGallayForNotClosePopup = false;
		}
	}

	/**
	 * When the object is finalized, dismisses a popup that is still showing and marks the window
	 * hidden.
	 */
	@Override
	public void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
		}

		if (pw != null && pw.isShowing()) {
			pw.dismiss();
			pw = null;
		}

		isShow = false;
	}

	/**
	 * Removal is posted rather than done in place, and only when the component has a parent.
	 */
	@Override
	public void removeFromParent() {
		if (getParent() != null) {
			post(new ICImagePickerWnd$RemoveFromParentTask(this));
		}
	}

	/**
	 * Opens the capture popup at the main frame's left-top corner, sized m_w by m_h from the
	 * latest onSizeChanged. Steps run in this order: dismiss handling, native focus handshake,
	 * touch interception, dialog content, show, camera open, preview attach. isShow becomes true
	 * only if a camera opened.
	 */
	public void showWindow(int parentWidth, int parentHeight) {
		pw = new PopupWindow(getContext());
		pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		boolean isUseRootWorkAround = false;

		// On the two listed device models, when the page's ancestor holds more than one child,
		// invisible OZPageView children of each sibling group are detached while the camera opens
		// and are put back at index 0 afterwards.
		if (OZStorage.isDeviceIncludedInModels(new String[] { "SM-P600", "SM-P605" })) {
			try {
				isUseRootWorkAround = ((ViewGroup) getPageView().getParent()
						.getParent().getParent()).getChildCount() > 1;

			} catch (Exception e) {
				isUseRootWorkAround = false;
			}
		}

		ViewGroup g = isUseRootWorkAround ? (ViewGroup) getPageView()
				.getParent().getParent() : null;
		ViewGroup[] groups = g != null ? new ViewGroup[g.getChildCount()] : null;
		OZPageView[] v = g != null ? new OZPageView[g.getChildCount()] : null;

		// Dismissal runs closeAction and clears the highlight. Scroll events resume only when the
		// ID paper dialog is not showing, and PopupDismissListener then finishes the close.
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				closeAction();
				clearHighlightRect();

				if (mIDPopupDlg == null || !mIDPopupDlg.isShowing()) {
					endIgnoreScrollEvent();
				}
				// tells the engine, zooms the page back and closes the component
				new ICImagePickerWnd$PopupDismissListener(ICImagePickerWnd.this).onDismiss();
			}
		});

		// If a 64 or 32 status appears after native focus, the popup is never shown: focus is
		// withdrawn, the input dialog closes, the page zoom is animated and scrolling resumes
		// after 300 ms.
		if (!isStartGallayForNotClosePopup && !isStatus(STATUS_CALL_ID_SELECT_DIALOG)) {
			nativeOnFocus(true);
			if (isStatus(new int[] { 64, 32 })) {
				nativeOnFocus(false);
				closeInputComponentDialog();
				animation(true, true, false);
				this.postDelayed(new ICImagePickerWnd$ShowResumeScrollRunnable(this), 300);
				return;
			}
		}

		// Outside touches never reach the page. They close the window only when canCloseAction
		// allows it, and are consumed either way.
		pw.setOutsideTouchable(false);
		pw.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					if (canCloseAction()) {
						closeAction();
					}

					return true;
				}

				return false;
			}
		});

		// initProp runs first. The dialog then receives the parent size and m_sWidth and
		// m_sHeight, and the popup takes m_w and m_h.
		initProp();
		// get dialog.
		m_sign_dialog = new OZImagePickerWnd(this.getContext(), this,
				parentWidth, parentHeight, this.m_sWidth, this.m_sHeight);
		pw.setContentView(m_sign_dialog);
		pw.setWidth(m_w);
		pw.setHeight(m_h);

		pw.showAtLocation(this, Gravity.TOP | Gravity.LEFT, m_mainFrameLeft,
				m_mainFrameTop);

		if (g != null) {
			for (int i = 0; i < v.length; i++) {
				groups[i] = (ViewGroup) g.getChildAt(i);
				for (int j1 = 0; j1 < groups[i].getChildCount(); j1++) {
					if (groups[i].getChildAt(j1) instanceof OZPageView) {
						v[i] = (OZPageView) groups[i].getChildAt(j1);
						break;
					}
				}
			}

			for (int i = 0; i < v.length; i++) {
				if (v[i] != null && v[i].getVisibility() != View.VISIBLE) {
					groups[i].removeView(v[i]);
				}
			}
		}

		// The camera is opened only if none is open yet, and only after the popup is already on
		// screen.
		if (mCamera == null) {
			cameraOpen();
		}

		if (g != null) {
			for (int i = 0; i < v.length; i++) {
				if (v[i] != null && v[i].getParent() == null) {
					groups[i].addView(v[i], 0);
				}
			}
		}

		// Page clipping is turned on only while there is no picture.
		if (mCamera != null) {
			setPreviewView();

			if (isNullBitmap(false))
				setClipping(true);
			else
				setClipping(false);

			isShow = true;
		}
	}

	/**
	 * Moves the page between its current zoom and the target held in m_toZoomScale, m_toX and
	 * m_toY. An animated call runs a ViewAnimation toward the target and stores the starting
	 * values as the new target, so the next call returns to them. A non-animated call jumps to the
	 * target at once.
	 */
	public void animation(boolean animate, boolean option1, boolean option2) {
		OZPageView pageView = getPageView();

		if (pageView != null) {
			pageView.setIsZooming(true);

			float zoomScale = pageView.getZoomScale();
			float scrollX = pageView.getScrollPositionX() / zoomScale;
			float scrollY = pageView.getScrollPositionY() / zoomScale;

			// When the component is neither clicked nor being rebuilt after a rotation, the target
			// is the zoom saved before zooming in.
			if (!isClicked && !isDeviceRotation) {
				m_toZoomScale = m_beforeZoom_Scale;
				m_toX = m_beforeZoom_PosX;
				m_toY = m_beforeZoom_PosY;
			}

			if (animate) {
				ICImagePickerWnd$ViewAnimation viewAnimation = new ICImagePickerWnd$ViewAnimation(
						this, pageView, option1, option2, zoomScale, m_toZoomScale,
						scrollX, scrollY, m_toX, m_toY);
				viewAnimation.setAnimationListener(new ICImagePickerWnd$ZoomAnimationListener(this));

				m_toZoomScale = zoomScale;
				m_toX = scrollX;
				m_toY = scrollY;

				// The animation really runs only without status 16 or 4, and only when rotating or
				// not returning from the gallery; otherwise its end state is applied at once
				// through applyTransformation at 1.0.
				if (!isStatus(new int[] { 16, 4 })
						&& (isRotation || !isStartGallayForNotClosePopup)) {
					pageView.setNowAnimation(true);
					pageView.startAnimation(viewAnimation);
				} else {
					viewAnimation.initialize(pageView.getWidth(), pageView.getHeight(),
							pageView.getWidth(), pageView.getHeight());
					viewAnimation.applyTransformation(1.0F, null);
				}

			} else {
				// Scroll size scales by target zoom over current zoom: 1000 at zoom 1 becomes 2000
				// at target 2. The stored unzoomed positions are multiplied by the target zoom.
				pageView.setAnimation(null);
				pageView.setScrollSize(true,
						pageView.getScrollSizeX() * m_toZoomScale / pageView.getZoomScale(),
						pageView.getScrollSizeY() * m_toZoomScale / pageView.getZoomScale());
				pageView.setZoomScale(m_toZoomScale);
				pageView.setScrollPositionX(m_toX * m_toZoomScale);
				pageView.setScrollPositionY(m_toY * m_toZoomScale);
				pageView.onEndZoom(true);

				if (!isStatus(new int[] { 2, 8 })) {
					pageView.endIgnoreScrollEvent();
				}

				pageView.invalidate();

				// Same 64/32 status handshake as showWindow, ending in another animated call.
				if (!isStartGallayForNotClosePopup && !isStatus(STATUS_CALL_ID_SELECT_DIALOG)) {
					nativeOnFocus(true);
					if (isStatus(new int[] { 64, 32 })) {
						nativeOnFocus(false);
						closeInputComponentDialog();
						animation(true, true, false);
						postDelayed(new ICImagePickerWnd$AnimationResumeScrollRunnable(this), 300);
					}
				}
			}
		}
	}

	/**
	 * Starts a worker thread when none exists or the previous one was closed, silences the shutter
	 * for analysis, and routes frames to the thread's handler.
	 */
	private void imagePickerThreadRun() {
		this.m_isFound = false;
		setCameraShutterSound(false);

		if (this.sealThread == null || isCloseHandler) {
			this.sealThread = new OZImagePickerThread(this);
			this.sealThread.start();
		}

		isCloseHandler = false;

		setHandler(this.sealThread.getHandler(), R.integer.abc_config_activityDefaultDur);
	}

	/**
	 * Opens the camera and builds its preview view; SEAL and ID also get a beep manager, which
	 * needs an Activity context, and the analysis worker.
	 */
	public void cameraOpen() {
		createCamera();

		initPreviewView();

		if (getCameraType() == CAMERA_STYLE_SEAL
				|| getCameraType() == CAMERA_STYLE_ID) {
			beepManager = new BeepManager((Activity) getContext());
			imagePickerThreadRun();
		}
	}

	/**
	 * Callbacks are kept as fields, so every autoFocus and takePicture call reuses the same
	 * instances.
	 */
	Camera.AutoFocusCallback myAutoFocusCallback = new ICImagePickerWnd$CameraAutoFocusCallback(this);

	/**
	 * shutterAction passes this to takePicture; it does no work here.
	 */
	public Camera.ShutterCallback mShutterListener = new Camera.ShutterCallback() {

		public void onShutter() {
		}
	};

	public Camera.PictureCallback mPictureListener = new ICImagePickerWnd$CameraPictureCallback(this);

	/**
	 * m_pictureSuccess is cleared by startCameraPreview. In the ID style, once set it bypasses the
	 * refocus and forced branches of shutterAction and makes onPreviewFrameInternal drop its frame
	 * bitmap.
	 */
	protected void setPictureSuccess(boolean isSuccess) {
		m_pictureSuccess = isSuccess;
	}

	boolean m_pictureSuccess = false;
	protected BeepManager beepManager;

	/**
	 * Schedules clearHighlightRect 300 ms ahead and counts the call; a call that finds the count
	 * at 6 resets it to 0 instead. realOnClick refuses clicks while the count is above 0.
	 */
	public void postDelayedDismiss() {
		if (postCount == 6) {
			postCount = 0;

		} else {
			this.postDelayed(new Runnable() {
				public void run() {
					clearHighlightRect();
				}
			}, 300);

			postCount++;
		}

	}

	/**
	 * Closes only when canCloseAction allows it; otherwise it logs a wait message and leaves the
	 * camera running.
	 */
	public void closeAction() {
		if (canCloseAction()) {
			isShutterClicking = false;
			isUserShutterClicking = false;
			isFlushAnimation = true;
			closeWindow(false);
			postInvalidate();

		} else if (!canCloseAction()) {
			Log.d("OZViewer", "Camera image is being saved. Please wait.");
		}
	}

	/**
	 * Marks the preview closed, then, unless returning from the gallery, asks native to save; the
	 * flag passed is true when there is no picture.
	 */
	final void sendImageBitmap() {
		preview_close = true;

		if (isStartGallayForNotClosePopup)
			return;

		if (isNullBitmap(false))
			nativeOnSaveImagePicker(true);
		else
			nativeOnSaveImagePicker(false);

	}

	/**
	 * 이미지 갱신하여 주는 함수
	 */
	public native void nativeUpdateImagePickerBitmap(byte[] data, int option,
			String Tag, boolean DevicePicture);

	public native String nativeSave(String path);

	public native String nativeGetCompJson();

	public native void nativeSetJsonObject(String schema);

	public native void nativeImageFilterBitmapClear();

	protected native void nativeChoiceID();

	public native void nativeClearInputImage();

	public native void nativeShowEditMode();

	public native void nativeUpdateValue();

	public native void nativeOnSelectePaperIds(int id);

	public native boolean nativeIsMemo();

	protected void setCameraAllowZoom(boolean b) {
		m_isCameraAllowZoom = b;
	}

	protected void setCameraDPI(int dpi) {
		m_dpi = dpi;
	}

	/**
	 * Only ID and SEAL are kept; every other value, CENTER included, stores ALL.
	 */
	protected void setCameraType(int CameraTypeID) {

		this.m_cameraType = CAMERA_STYLE_ALL;

		if (CameraTypeID == CAMERA_STYLE_ID) {
			this.m_cameraType = CAMERA_STYLE_ID;
		} else if (CameraTypeID == CAMERA_STYLE_SEAL) {
			this.m_cameraType = CAMERA_STYLE_SEAL;
		}

	}

	public int getCameraType() {

		return this.m_cameraType;
	}

	protected void setIconPos(int IconPosID) {
		m_ImagePickerIconPos = IconPosID;
	}

	protected void setCameraShowToolbar(boolean b) {
		m_showToolbar = b;
	}

	protected void setCameraToolbarFlash(boolean b) {
		m_showFlashBtn = b;
	}

	protected void setCameraToolbarFacing(boolean b) {
		m_showFacingBtn = b;
	}

	protected void setShowChooseButton(boolean b) {
		m_isShowChooseButton = b;
	}

	protected void setQuality(int i) {
		m_quality = i;
	}

	protected void setShowSaveButton(boolean b) {
		m_isShowSaveButton = b;
	}

	/**
	 * Swaps the lowest and third bytes and forces full alpha; 0x00112233 becomes 0xFF332211.
	 */
	protected void setZoomStyleBorderColor(int i) {
		i = ((i & 0xff) << 16) | (i & 0xff00) | ((i & 0xff0000) >> 16);

		i |= 0xff000000;

		m_borderColor = i;
	}

	protected void setShowPrevNextBtnAndPrevNextIconPosition(boolean b, int i) {
		setShowPrevNextBtn(b);
		m_prevNextIconPosition = i;
	}

	public void setComponentEdit(int e, String str) {
		m_EditType = e;
		m_EditJsonString = str;
	}

	public String getEditJSON() {
		return m_EditJsonString;
	}

	public int getEditType() {
		return m_EditType;
	}

	public void setChildComponentBounds(float l, float t, float r, float b) {
		m_cLeft = l;
		m_cTop = t;
		m_cRight = r;
		m_cBottom = b;
	}

	public void setCompSize(float compWidth, float compHeight) {
		m_compWidth = compWidth;
		m_compHeight = compHeight;
	}

	protected void setZoomScaleAndPosition(float zoomScale, float x, float y) {
		m_toZoomScale = zoomScale;
		m_toX = x;
		m_toY = y;
	}

	protected int getIconMargin() {
		return OZStorage.m_ImagePickericonMargin.y;
	}

	protected int getIconWidthMargin() {
		return OZStorage.m_ImagePickericonMargin.x;
	}

	protected int getIconFlashButtonHeightMargin() {
		return OZStorage.m_ImagePickerFlashButtonMargin.y;
	}

	protected int getIconPrevNextMargin() {
		return OZStorage.m_ImagePickerPrevNexticonMargin.y;
	}

	protected int getIconPrevNextWidthMargin() {
		return OZStorage.m_ImagePickerPrevNexticonMargin.x;
	}

	protected int getTooltipLayoutHeightMargin() {
		return this.getTooltipHeight();
	}

	/**
	 * Recomputes the three shared margins in OZStorage from the current button images; realOnClick
	 * calls it before the popup is laid out.
	 */
	protected void setIconMargin() {
		OZStorage.m_ImagePickericonMargin = getImagePickerIconMargin(getContext(), isHorizontal());
		OZStorage.m_ImagePickerPrevNexticonMargin = getImagePickerPrevNextIconMargin(getContext());
		OZStorage.m_ImagePickerFlashButtonMargin = getImagePickerFlashButtonMargin(getContext());
	}

	/**
	 * Horizontal rows: the width is the wider of shoot and reshoot plus close plus padding_20,
	 * plus width and padding_10 for each shown choose or save button, and the height is the
	 * tallest button plus getPaddingInt(30). Vertical rows: the width is twice the widest button
	 * and the height adds choose and save heights. Sizes of 0 or less fall back to getPaddingInt
	 * defaults. Example: shoot 100, reshoot 120, close 80 and a 90 wide choose give 90 +
	 * padding_10 + 200 + padding_20.
	 */
	private Point getImagePickerIconMargin(Context ctx, boolean isHorizontal) {
		int extra = 0;
		OZButton closeBtn = this.getIconButton(OZBTN_ID_CLOSE, OZBTN_ID_CLOSE, false);
		OZButton shootBtn = this.getIconButton(OZBTN_ID_SHOOT, OZBTN_ID_SHOOT, false);
		OZButton reshootBtn = this.getIconButton(OZBTN_ID_RESHOOT, OZBTN_ID_SHOOT, false);
		OZButton chooseBtn = this.getIconButton(OZBTN_ID_CHOOSE, OZBTN_ID_CHOOSE, false);
		OZButton saveBtn = this.getIconButton(OZBTN_ID_SAVE, OZBTN_ID_SAVE, false);
		int tempWidth;
		int tempHeight;

		if (isHorizontal) {
			int buttonsWidth = Math.max(shootBtn.getLayoutParams().width,
					reshootBtn.getLayoutParams().width)
					+ closeBtn.getLayoutParams().width;
			if (buttonsWidth <= 0)
				buttonsWidth = OZStorage.getPaddingInt(150);

			int maxHeight = Math.max(Math.max(shootBtn.getLayoutParams().height,
					closeBtn.getLayoutParams().height), reshootBtn.getLayoutParams().height);
			if (maxHeight <= 0)
				maxHeight = OZStorage.getPaddingInt(40);

			if (m_isShowChooseButton) {
				maxHeight = Math.max(maxHeight, chooseBtn.getLayoutParams().height);
				extra = chooseBtn.getLayoutParams().width + OZStorage.padding_10;
			}
			if (m_isShowSaveButton) {
				maxHeight = Math.max(maxHeight, saveBtn.getLayoutParams().height);
				extra = extra + saveBtn.getLayoutParams().width + OZStorage.padding_10;
			}

			tempWidth = extra + (buttonsWidth + OZStorage.padding_20);
			tempHeight = maxHeight + OZStorage.getPaddingInt(30);
		} else {
			int maxWidth = Math.max(Math.max(shootBtn.getLayoutParams().width,
					reshootBtn.getLayoutParams().width), closeBtn.getLayoutParams().width);
			if (maxWidth <= 0)
				maxWidth = OZStorage.getPaddingInt(40);

			int maxHeight = Math.max(Math.max(shootBtn.getLayoutParams().height,
					closeBtn.getLayoutParams().height), reshootBtn.getLayoutParams().height);
			if (maxHeight <= 0)
				maxHeight = OZStorage.getPaddingInt(75);

			if (m_isShowChooseButton) {
				maxWidth = Math.max(maxWidth, chooseBtn.getLayoutParams().width);
				extra = chooseBtn.getLayoutParams().height + OZStorage.padding_10;
			}

			if (m_isShowSaveButton) {
				maxWidth = Math.max(maxWidth, saveBtn.getLayoutParams().width);
				extra = extra + saveBtn.getLayoutParams().height + OZStorage.padding_10;
			}

			tempHeight = maxHeight + extra;
			tempWidth = maxWidth * 2;
		}
		return new Point(tempWidth, tempHeight);
	}

	/**
	 * Returns (0,0) when prev/next buttons are hidden. Otherwise the width is both button widths
	 * plus padding_20, and the height is the taller height, or getPaddingInt(40) when that is 0 or
	 * less, plus getPaddingInt(30).
	 */
	private Point getImagePickerPrevNextIconMargin(Context ctx) {
		Point sizeXY = new Point(0, 0);
		if (this.isShowPrevNextBtn()) {
			OZButton tempBtn1 = getPrevButton(!isShowPrevBtn());
			OZButton tempBtn2 = getNextButton(!isShowNextBtn());

			int tempHeight = (tempBtn1.getLayoutParams().height > tempBtn2
					.getLayoutParams().height) ? tempBtn1.getLayoutParams().height
					: tempBtn2.getLayoutParams().height;
			if (tempHeight <= 0)
				tempHeight = OZStorage.getPaddingInt(40);
			tempHeight += OZStorage.getPaddingInt(30);

			int tempWidth = tempBtn1.getLayoutParams().width
					+ tempBtn2.getLayoutParams().width;

			tempWidth += OZStorage.padding_20;

			sizeXY.set(tempWidth, tempHeight);
		}
		return sizeXY;
	}

	/**
	 * Uses the flash icon's intrinsic size, with padding_10 added to the height, only when the
	 * toolbar and a flash or facing button are shown; otherwise the result is (0,0).
	 */
	private Point getImagePickerFlashButtonMargin(Context ctx) {
		Point sizeXY = new Point(0, 0);

		int tempWidth = 0;

		int tempHeight = 0;

		if (this.m_showToolbar && (m_showFlashBtn || this.m_showFacingBtn)) {

			OZButton tempBtnFlash = getOZButtonFromResouce(null,
					getFlashBGDefalutPath(), null, false);

			tempHeight = tempBtnFlash.getBackground().getIntrinsicHeight()
					+ OZStorage.padding_10;
			tempWidth = tempBtnFlash.getBackground().getIntrinsicWidth();
		}

		sizeXY.set(tempWidth, tempHeight);

		return sizeXY;
	}

	/**
	 * Keeps the text and splits it into tokens once, reversed when the gravity needs it, for
	 * drawButton.
	 */
	protected void setComponentText(String _text) {

		m_text = _text;

		m_text_tokens = getTextToken(m_text, isReverseTextToken(getComponentGravity()));
	}

	protected void setComponentTextSize(float textSize, float scaleX) {
		this.m_textSize = Math.abs(textSize * scaleX);
	}

	/**
	 * Tokens are rebuilt only when the gravity change flips the reverse order. scaleX and
	 * maxHeight are stored as m_sWidth and m_sHeight, which showWindow later passes to the popup
	 * dialog.
	 */
	protected void setComponentGravity(int gravity, boolean isEform,
			float scaleX, float maxHeight) {
		boolean isOldReverseTextToken = isReverseTextToken(getComponentGravity());

		setComponentTextGravity(gravity);

		boolean isNewReverseTextToken = isReverseTextToken(getComponentGravity());

		// 역순이던것이 정순으로 바뀔때
		if (isOldReverseTextToken != isNewReverseTextToken) {
			// 재계산
			m_text_tokens = getTextToken(m_text, isNewReverseTextToken);
		}

		setIsEform(isEform);
		this.m_sWidth = scaleX;
		this.m_sHeight = maxHeight;
	}

	/**
	 * Copies the resolved colors into the button paints so that drawButton uses them.
	 */
	@Override
	protected void setComponentColor(int backgroundColor, int canvasBGColor,
			int textColor, boolean lineDontDraw) {

		super.setComponentColor(backgroundColor, canvasBGColor, textColor, lineDontDraw);

		this.drawBtnRectPaint.setColor(getComponentBackGroundColor());
		this.drawBtnRectPaint.setAlpha(getComponentBackGroundAlpha());
		this.drawBtnTextPaint.setColor(getComponentTextColor());
	}

	/**
	 * An open ID paper dialog is laid out again for portrait or landscape before the superclass
	 * handles the change.
	 */
	@Override
	protected void onConfigurationChanged(Configuration configuration) {

		if (mIDPopupDlg != null) {
			if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
					|| configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
				onDialogChangeOrientation(mIDPopupDlg);
			}
		}

		super.onConfigurationChanged(configuration);
	}

	/**
	 * Puts obj in the row for m_ImagePickerIconPos; the camera rows also get padding_10 above and
	 * below and gravity toward the preview. Positions outside 1 to 4 leave obj unattached.
	 */
	void linearLayoutSetting(LinearLayout obj) {

		switch (m_ImagePickerIconPos) {
		case IMAGEPICKERICONPOS_VIEWERTOP:
			linearLayoutViewerTop.addView(obj);

			break;

		case IMAGEPICKERICONPOS_VIEWERBOTTOM:
			linearLayoutViewerBottom.addView(obj);

			break;
		case IMAGEPICKERICONPOS_CAMERATOP:
			this.linearLayoutSignTop.addView(obj);
			this.linearLayoutSignTop
					.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);
			this.linearLayoutSignTop.setGravity(Gravity.BOTTOM);
			break;

		case IMAGEPICKERICONPOS_CAMERABOTTOM:
			this.linearLayoutSignBottom.addView(obj);
			this.linearLayoutSignBottom
					.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);
			this.linearLayoutSignBottom.setGravity(Gravity.TOP);
			break;

		}

	}

	/**
	 * Same placement for the prev/next row; the camera-top row gets padding only when prev/next
	 * buttons are shown.
	 */
	void linearLayoutPreNextSetting(LinearLayout obj) {

		switch (m_prevNextIconPosition) {
		case IMAGEPICKERPREVNEXTICONPOS_CAMERATOP_LEFT:
		case IMAGEPICKERPREVNEXTICONPOS_CAMERATOP:
			this.linearLayoutSignTop.addView(obj);
			if (this.isShowPrevNextBtn()) {
				this.linearLayoutSignTop
						.setPadding(0, OZStorage.padding_10, 0,
								OZStorage.padding_10);
			}
			this.linearLayoutSignTop.setGravity(Gravity.BOTTOM);
			break;

		case IMAGEPICKERPREVNEXTICONPOS_CAMERABOTTOM_LEFT:
		case IMAGEPICKERPREVNEXTICONPOS_CAMERABOTTOM:
			this.linearLayoutSignBottom.addView(obj);
			this.linearLayoutSignBottom
					.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);
			this.linearLayoutSignBottom.setGravity(Gravity.TOP);
			break;

		case IMAGEPICKERPREVNEXTICONPOS_VIEWERTOP_LEFT:
		case IMAGEPICKERPREVNEXTICONPOS_VIEWERTOP:
			linearLayoutViewerTop.addView(obj);

			break;

		case IMAGEPICKERPREVNEXTICONPOS_VIEWERBOTTOM_LEFT:
		case IMAGEPICKERPREVNEXTICONPOS_VIEWERBOTTOM:
			linearLayoutViewerBottom.addView(obj);

			break;

		}

	}

	/**
	 * Builds the flash button at its icon's intrinsic size inside a wrapper that is GONE unless
	 * both the toolbar and the flash button are enabled. The button is stored even when hidden.
	 */
	void setFlashButtonLayout() {

		OZButton tempBtn = getOZButtonFromResouce(null,
				getFlashBGDefalutPath(), null, false);
		tempBtn.setPadding(0, 0, 0, 0);
		tempBtn.setLayoutParams(new LinearLayout.LayoutParams(tempBtn.getBackground()
				.getIntrinsicWidth(), tempBtn.getBackground()
				.getIntrinsicHeight()));

		LinearLayout ll = new LinearLayout(this.getContext());

		ll.addView(tempBtn);

		if (!this.m_showToolbar || !this.m_showFlashBtn) {
			ll.setVisibility(View.GONE);
		}

		if (this.linearLayoutFlashButton != null)
			this.linearLayoutFlashButton.addView(ll);

		OZImagePickerFlashButton = tempBtn;

	}

	/**
	 * Built like the flash button. Its icon is the disabled one unless the device has more than
	 * one camera and the style is neither SEAL nor ID.
	 */
	void setFacingButtonLayout() {

		OZButton tempBtn = getOZButtonFromResouce(null,
				getFacingBGDefaultPath(), null, false);
		tempBtn.setPadding(0, 0, 0, 0);
		tempBtn.setLayoutParams(new LinearLayout.LayoutParams(tempBtn.getBackground()
				.getIntrinsicWidth(), tempBtn.getBackground()
				.getIntrinsicHeight()));

		LinearLayout ll = new LinearLayout(this.getContext());

		ll.addView(tempBtn);

		if (!this.m_showToolbar || !this.m_showFacingBtn) {
			ll.setVisibility(View.GONE);
		}

		if (this.linearLayoutFacingButton != null)
			this.linearLayoutFacingButton.addView(ll);

		OZImagePickerFacingButton = tempBtn;

	}

	/**
	 * Single-line black tooltip label that uses the component title's alignment and size;
	 * TooltipLayoutRunnable is posted to run after it is laid out.
	 */
	void setTooltipTextLayout() {
		_tooltipTextView = new TextView(getContext());
		_tooltipTextView.setSingleLine();
		_tooltipTextView.setGravity(getOZInputComponentTitleTextAlign());
		_tooltipTextView.setPadding(0, 0, 0, 0);
		_tooltipTextView.setTextColor(Color.BLACK);
		_tooltipTextView.setTextSize(getOZInputComponentTitleTextSize());
		OZTooltipTextLayout.addView(_tooltipTextView);
		_tooltipTextView.post(new ICImagePickerWnd$TooltipLayoutRunnable(this));
	}

	/**
	 * Outside the ID paper dialog, a button is sized from its background, 1.1 times larger when
	 * getDensityDPI() is 4 or more; a button without text measures the resource drawable behind
	 * its background. In the middle position with US English, the four main buttons get width and
	 * height swapped. Inside the ID dialog, the superclass sizing applies.
	 */
	@Override
	protected void setOZButtonLayout(OZButton tempBtn) {

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			tempBtn.setAllCaps(false); // 버튼 글자 소문자 표시
		}

		if (!isIDflag) {
			// if self-button ,so add built-in button size 1.1 times
			float tempHeight = tempBtn.getBackground().getIntrinsicHeight();
			float tempWidth = tempBtn.getBackground().getIntrinsicWidth();

			if (("".equalsIgnoreCase(tempBtn.getText().toString())
					|| tempBtn.getText() == null)
					&& OZStorage.getDensityDPI() >= 4) {
				Drawable tempDraw = OZStorage.getResourceDrawable(tempBtn
						.getBackground());

				tempWidth = (int) (tempDraw.getIntrinsicWidth() * 1.1f);
				tempHeight = (int) (tempDraw.getIntrinsicHeight() * 1.1f);

			} else {
				if (OZStorage.getDensityDPI() >= 4) {
					tempWidth *= 1.1f;
					tempHeight *= 1.1f;
				}

			}

			int action = tempBtn.getAction();
			if ((action == OZBTN_ID_CLOSE || action == OZBTN_ID_SHOOT
					|| action == OZBTN_ID_CHOOSE || action == OZBTN_ID_SAVE)
					&& isMiddle() && isLanguage_US()) {

				tempBtn.setLayoutParams(new LinearLayout.LayoutParams((int) tempHeight, (int) tempWidth));

			} else {
				tempBtn.setLayoutParams(new LinearLayout.LayoutParams((int) tempWidth, (int) tempHeight));
			}
		} else {
			super.setOZButtonLayout(tempBtn);
		}

	}

	/**
	 * Handles a shutter-button press. With no camera it shows the camera-not-open alert; otherwise
	 * it runs the user capture path. The save button background is refreshed afterwards in both
	 * cases.
	 */
	void shutterAction(View v, OZButton OZButton1, OZButton OZButton2,
			OZButton OZButton3) {
		if (this.mCamera == null) {
			Dialog dlg = new Dialog(getContext());
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dlg.setContentView(new OZAlertMsgUI(getContext(), dlg,
					OZAndroidResource
							.getResource(TEXT_RES_ERR_CAMERA_NAME),
					OZAndroidResource
							.getResource(TEXT_RES_ERR_CAMERA_NOT_OPEN),
					null));

			dlg.show();

		} else {
			shutterAction(v, OZButton1, OZButton2, OZButton3, true);

		}

		// 툴바 변경
		changeSaveBtnBG();
	}

	/**
	 * Decides what a shutter or reshoot press does; v is the pressed button and the other three
	 * are its siblings. isUserShutterClicking separates real presses from automatic calls such as
	 * action(). Presses are dropped while isClickFlag is false or an autofocus callback is
	 * pending.
	 */
	void shutterAction(View v, OZButton OZButton1, OZButton OZButton2,
			OZButton OZButton3, boolean isUserShutterClicking) {

		OZButton OZButton4 = (OZButton) v;

		if (isClickFlag && !isAutoFocusCallBackFlag()) {
			// In the ID style, a user press while a forced shot is pending is ignored.
			if (getCameraType() == CAMERA_STYLE_ID && isUserShutterClicking
					&& m_isForceShutter == 1) {
				System.out.println("shutterAction step 2, _isUserShutterClicking" + isUserShutterClicking + ", m_isForceShutter=" + m_isForceShutter);
				m_isFound = false;
				return;

			}

			isClickFlag = false;

			if (ICON_BTN_CONTENT_DESCRIPTION_SHUTTER.equals(OZButton4
					.getContentDescription())) {
				// ID with the refocusing shoot action: a user press before any picture only
				// refocuses.
				if (getCameraType() == CAMERA_STYLE_ID && isUserShutterClicking
						&& m_isForceShutter == 0 && !m_pictureSuccess && !isForceShoot()) {
					this.autoFocus();
					isClickFlag = true;
					return;

				} else if (getCameraType() == CAMERA_STYLE_SEAL && isUserShutterClicking) {
					System.out.println("shutterAction step 3-1, _isUserShutterClicking" + isUserShutterClicking + ", m_isForceShutter=" + m_isForceShutter);
					this.autoFocus();
					isClickFlag = true;
					return;

				} else if (getCameraType() == CAMERA_STYLE_ID && isUserShutterClicking
						&& m_isForceShutter == 0 && !m_pictureSuccess) {
					System.out.println("shutterAction step 3-2, _isUserShutterClicking" + isUserShutterClicking + ", m_isForceShutter=" + m_isForceShutter);
					setAutoFocusCallBackFlag(true);

					this.isUserShutterClicking = true;
					m_isForceShutter = 1;
					isClickFlag = true;
					return;

				} else {
					// Capture path, reached by ALL presses, automatic SEAL and ID calls, and ID
					// presses after a successful picture.
					System.out.println("shutterAction step 4");
					isShutterClicking = true;
					this.isUserShutterClicking = isUserShutterClicking;

					if (isUserShutterClicking) {
						setCameraShutterSound(true);
					}

					// With autofocus on: ID stops the worker and captures at once through
					// takeID_Picture; ALL starts autofocus and returns without a picture here;
					// automatic SEAL stops the worker and posts the stored seal frame when one
					// exists, otherwise it falls through to takePicture.
					if (this.autoFocus) {
						if (getCameraType() != CAMERA_STYLE_SEAL || this.isUserShutterClicking) {
							if (getCameraType() == CAMERA_STYLE_ID) {
								if (checkCameraIsNull()) return;

								onShutter = true;
								setAutoFocusCallBackFlag(false);
								closeHandler();
								takeID_Picture();
								return;
							}

							if (checkCameraIsNull()) return;

							// onShutter makes canCloseAction false until closeWindow or
							// removeAllObject clears it.
							onShutter = true;
							setAutoFocusCallBackFlag(true);

							try {
								this.mCamera.autoFocus(myAutoFocusCallback);
							} catch (Throwable err) {
								System.out.println("shutterAction() auto focus failed :"	+ err.getLocalizedMessage());
								setAutoFocusCallBackFlag(false);
							}
							return;
						}

						if (checkCameraIsNull()) return;

						onShutter = true;
						setAutoFocusCallBackFlag(false);
						closeHandler();
						if (this.previewSealOKBuffer != null) {
							this.post(new ICImagePickerWnd$DeliverSealFrameRunnable(this));
							return;
						}

					} else {
						if (checkCameraIsNull()) return;

						// With autofocus off, every style takes the picture directly.
						onShutter = true;
					}

					this.mCamera.takePicture(mShutterListener, null, null, mPictureListener);
				}

			} else { /* 재시도 버튼 동작 */
				// Reshoot: clears the native image unless m_isReShootClicked was false, which
				// skips the clear once. Buttons return to the shutter description and their images
				// are rebuilt, page clipping returns, both bitmaps are recycled, the preview
				// restarts, and isClickFlag is enabled again.
				System.out.println("shutterAction step 5");
				if (this.m_isReShootClicked) {
					this.nativeClearInputImage();

				} else {
					this.m_isReShootClicked = true;

				}

				isShutterClicking = false;
				OZButton4.setContentDescription(ICON_BTN_CONTENT_DESCRIPTION_SHUTTER);

				if (OZButton1.getAction() == OZBTN_ID_SHOOT)
					OZButton1.setContentDescription(ICON_BTN_CONTENT_DESCRIPTION_SHUTTER);
				if (OZButton2.getAction() == OZBTN_ID_SHOOT)
					OZButton2.setContentDescription(ICON_BTN_CONTENT_DESCRIPTION_SHUTTER);
				if (OZButton3.getAction() == OZBTN_ID_SHOOT)
					OZButton2.setContentDescription(ICON_BTN_CONTENT_DESCRIPTION_SHUTTER);
				this.getIconButton(OZButton4, this.getIconButtonId(OZButton4), false);
				this.getIconButton(OZButton1, this.getIconButtonId(OZButton1), false);
				this.getIconButton(OZButton2, this.getIconButtonId(OZButton2), false);
				this.getIconButton(OZButton3, this.getIconButtonId(OZButton3), false);

				this.setClipping(true);

				// Bitmaps are dropped only while a camera is open; each is recycled before it is
				// cleared, and isValueEmpty marks the field empty.
				if (mCamera != null) {
					if (bitmap != null) {
						bitmap.recycle();
					}

					bitmap = null;
					this.isValueEmpty = true;

					if (preview_bitmap != null) {
						preview_bitmap.recycle();
					}

					preview_bitmap = null;
					preview_close = false;
					this.startCameraPreview();
				}

				isClickFlag = true;
				getPageView().forceRepaintWhenIgnoreScroll();
			}
		} else {
			System.out.println("shutterAction step 1, isClickFlag=" + isClickFlag + ", isAutoFocusCallBackFlag()=" + isAutoFocusCallBackFlag());
			m_isFound = false;
			return;
		}

	}

	/**
	 * Stops the worker once: sets isCloseHandler, sends the stop message to its handler and waits
	 * up to 300 ms for the thread to end. Later calls return at once until imagePickerThreadRun
	 * clears the flag. Interrupts and runtime exceptions, including one from a null thread, are
	 * swallowed.
	 */
	public void closeHandler() {
		if (isCloseHandler) {
			return;
		}

		try {
			isCloseHandler = true;
			Message.obtain(this.sealThread.getHandler(),oz.viewer.android.app.R.integer.google_play_services_version).sendToTarget();
			this.sealThread.join(300);

		} catch (InterruptedException e) {
		} catch (RuntimeException e) {
		}
	}

	/**
	 * Tears down in order: the ID paper dialog (ID style, clicked), then the worker thread, then
	 * the popup, and finally the superclass releases the dialog slot.
	 */
	@Override
	protected void closeInputComponentDialog() {
		if (getCameraType() == CAMERA_STYLE_ID && isClicked) {
			if (mIDPopupDlg != null && mIDPopupDlg.isShowing()) {
				mIDPopupDlg.cancel();
				mIDPopupDlg = null;
			}
		}

		if (sealThread != null) {
			if (!isCloseHandler) {
				closeHandler();
			}

			// Waits up to 30 × 100 ms, three seconds, for the worker to stop, blocking the calling
			// thread.
			for (int i = 0; i < 30 && sealThread.isAlive(); i++) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}

		// In flush-input mode, the window closes through closeAction and the page clip is dropped;
		// otherwise a showing popup is dismissed. The popup reference is cleared in both cases.
		if (pw != null) {
			if (IsFlushInputControls()) {
				closeAction();
				if (getPageView() != null)
					getPageView().setCompClip(this, null);
			} else if (pw.isShowing()) {
				pw.dismiss();
			}

			pw = null;
		}

		super.closeInputComponentDialog();
	}

	/**
	 * Closes the popup and camera. forceClose, a gallery return or the ID style close the camera
	 * at once on the main thread, or post the close from other threads. Otherwise the close is
	 * always posted and checks the camera again. Page clip, isShow, onShutter and the highlight
	 * are reset at the end.
	 */
	public void closeWindow(boolean forceClose) {
		isUpdateValue = true;

		// With no popup in flush-input mode, a clicked component starts or resets the
		// postDelayedDismiss sequence instead.
		if (!isFlushInputControls || pw != null) {

			if (pw != null) {
				pw.dismiss();
				pw = null;
			}
		} else {
			isFlushAnimation = false;
			if (isClicked) {
				isClicked = false;
				if (postCount > 0) {
					postCount = 0;
				} else {
					postDelayedDismiss();
				}
			}

		}

		if (mCamera != null && mPreview != null) {

			if (isStartGallayForNotClosePopup || forceClose
					|| getCameraType() == CAMERA_STYLE_ID) {

				if (getContext().getMainLooper().getThread() == Thread
						.currentThread()) {
					closeCamera();
				} else {
					this.post(new Runnable() {
						public void run() {
							closeCamera();
						}
					});
				}
			} else {
				this.post(new Runnable() {
					public void run() {
						if (mCamera != null) {
							closeCamera();
						}
					}
				});
			}
		}

		if (getPageView() != null)
			getPageView().setCompClip(this, null);

		isShow = false;
		onShutter = false;

		clearHighlightRect();
	}

	/**
	 * Acts only while the window is showing.
	 */
	protected void flushInputControls() {
		if (isShow) {
			closeWindow(false);
		}
	}

	public void setMainFrameLeftTop(int l, int t) {
		m_mainFrameLeft = l;
		m_mainFrameTop = t;
	}

	/**
	 * Repaints only itself when the page view is not to be invalidated; otherwise invalidates the
	 * whole page.
	 */
	@Override
	public void UpdateValue() {
		if (getPageView() != null) {
			if (getPageView().isNotInvalidate())
				repaint();
			else
				getPageView().invalidate();
		}
	}

	/**
	 * Only confirm type 1 closes the window and resumes scrolling; every type is reported as
	 * handled.
	 */
	@Override
	protected boolean OnConfirmClick(Object obj) {
		int type = (Integer) obj;
		switch (type) {

		case 1:
			closeAction();
			endIgnoreScrollEvent();
			break;
		}

		return true;
	}

	public void setShootAction(String shootAction) {
		m_shoowAction = shootAction;
	}

	/**
	 * True unless the shoot action is "refocusing", ignoring case; the default empty action counts
	 * as force shoot.
	 */
	boolean isForceShoot() {
		if (!m_shoowAction.equalsIgnoreCase("refocusing")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * After the superclass opens: with a keyboard up, the keyboard is removed and, for status 1,
	 * scroll events are ignored. Without a keyboard, status 1 opens at once through onClick. In
	 * the remaining cases opening is retried after 50 ms.
	 */
	@Override
	protected void Open() {
		super.Open();

		if (isOpenKeyboard()) {
			removeKeyboardByDummy();
			if (isStatus(1)) {
				beginIgnoreScrollEvent();
			}

		} else if (isStatus(1)) {
			onClick();
			return;
		}

		OpenReTry(1);
	}

	/**
	 * Bounds that are all zero mean layout has not run yet, so the prev/next open is retried after
	 * 300 ms.
	 */
	@Override
	protected void OnShowPrevNextClick() {
		initProp();

		if (m_left == 0.0F && m_right == 0.0F && m_top == 0.0F && m_bottom == 0.0F) {
			postDelayed(new ICImagePickerWnd$ShowPrevNextTask(this), 300);
		} else {
			OpenPrevNext();
		}
	}

	/**
	 * Closing is allowed unless it is disabled, a shutter is in flight, or, in the ID style, a
	 * forced shot is pending.
	 */
	public boolean canCloseAction() {
		return mCanCloseAction
				&& !onShutter
				&& ((getCameraType() != CAMERA_STYLE_ID || (getCameraType() == CAMERA_STYLE_ID && m_isForceShutter != 1)))
				;
	}

	private void setCanCloseAction(boolean canCloseAction) {
		mCanCloseAction = canCloseAction;
	}

	private void setFocusArea() {
	}

	void setHandler(Handler hadler, int nextMessage) {
		sealHandler = hadler;
		sealMessage = nextMessage;
	}

	public void startCameraPreview() {
		startCameraPreview(false);
	}

	/**
	 * Restarts the preview. For SEAL and ID, unless keepThread is set, the worker restarts, and
	 * SEAL also drops its frame bitmap so the next frame rebuilds it. The buffered callback gets
	 * fresh arrays of width × height × 2 bytes; 1280×720 gives 1,843,200 bytes each.
	 */
	public void startCameraPreview(boolean keepThread) {
		if (mCamera == null)
			return;

		m_pictureSuccess = false;

		if (getCameraType() == CAMERA_STYLE_CENTER
				|| getCameraType() == CAMERA_STYLE_SEAL
				|| getCameraType() == CAMERA_STYLE_ID) {
			if (!keepThread) {
				if (getCameraType() != CAMERA_STYLE_ID) {
					if (preview_bitmap != null)
						preview_bitmap.recycle();

					preview_bitmap = null;
				}

				imagePickerThreadRun();
			}

			mCamera.setPreviewCallbackWithBuffer(this);
			Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
			previewBuffer = new byte[previewSize.width * previewSize.height * 2];
			previewCopiedBuffer = new byte[previewSize.width * previewSize.height * 2];
			mCamera.addCallbackBuffer(previewBuffer);
		}

		if (mPreview != null)
			mPreview.layoutResizeWithID(true);

		startPreview();
	}

	protected void startPreview() {
		if (mCamera != null)
			startPreview(mCamera);
	}

	/**
	 * Tries twice; startPreview is set after the attempts whatever their outcome, and frames are
	 * accepted only while it is true.
	 */
	protected void startPreview(Camera camera) {

		if (camera != null) {
			try {
				camera.startPreview();

			} catch (Throwable err1) {
				Log.d("OZViewer", "Camera is start preview error. one more retry :" + err1.getLocalizedMessage());

				try {
					camera.startPreview();

				} catch (Throwable err2) {
					Log.e("OZViewer", "Camera is start preview error : :"
							+ err1.getLocalizedMessage());
				}
			}

			startPreview = true;
		}

	}

	protected void stopPreview() {
		stopPreview(true);
	}

	/**
	 * stopPreview(false) keeps the flag, as the forced ID capture does.
	 */
	protected void stopPreview(boolean changeStatus) {
		if (changeStatus) {
			startPreview = false;
		}
		if (mCamera != null)
			mCamera.stopPreview();
	}

	/**
	 * The buffered callback and its arrays are dropped first, the shutter sound is turned back on
	 * for SEAL and ID, then the camera is released. For SEAL and ID the worker is stopped even
	 * when there is no camera.
	 */
	public void releaseCamera() {
		if (mCamera != null) {
			if (getCameraType() == CAMERA_STYLE_CENTER
					|| getCameraType() == CAMERA_STYLE_SEAL
					|| getCameraType() == CAMERA_STYLE_ID) {
				previewBuffer = null;
				previewCopiedBuffer = null;
				mCamera.setPreviewCallbackWithBuffer(null);
			}

			if (getCameraType() == CAMERA_STYLE_SEAL || getCameraType() == CAMERA_STYLE_ID) {
				setCameraShutterSound(true);
			}

			mCamera.release();
			mCamera = null;

			if (preview_bitmap != null)
				preview_bitmap.recycle();

			preview_bitmap = null;
		}

		if (getCameraType() == CAMERA_STYLE_SEAL || getCameraType() == CAMERA_STYLE_ID) {
			closeHandler();
		}

		startPreview = false;
	}

	/**
	 * Full reset of preview objects, camera, both bitmaps and the shutter and preview flags; the
	 * page clip is cleared last.
	 */
	public void removeAllObject() {
		if (mPreview != null)
			mPreview.removeAllObject();

		mPreview = null;

		if (mCamera != null)
			releaseCamera();

		if (bitmap != null)
			bitmap.recycle();

		bitmap = null;

		if (preview_bitmap != null)
			preview_bitmap.recycle();

		preview_bitmap = null;
		onShutter = false;
		startPreview = false;
		setClipping(false);
	}

	/**
	 * ID capture: stops the preview and the guide, resizes the preview layout and posts
	 * takePicture. The beep plays only for a forced capture after a successful picture.
	 */
	protected void takeID_Picture() {
		System.out.println("takeID_Picture call!");
		stopPreview();
		IDGuideInit();

		if (mPreview != null)
			mPreview.layoutResizeWithID(false);

		if (isUserShutterClicking)
			isUserShutterClicking = false;

		if (m_isForceShutterDummyID && m_pictureSuccess) {
			if (beepManager != null)
				beepManager.playBeepSoundAndVibrate();
		}

		m_isFound = false;
		m_isForceShutterDummyID = false;
		postCameraPicture();
	}

	/* 프리뷰 콜백 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// While shown and previewing, forwards a copy of each frame to the worker handler. With no
		// handler or a closed worker it instead posts closeAction, unless a match was already
		// found. A frame that arrives while frameLock is held is dropped with a warning.
		if (!isShow) {
			return;
		}

		if (!startPreview) {
			return;
		}
		final Handler handler = this.sealHandler;
		final int _message = this.sealMessage;

		if (handler == null || isCloseHandler) {
			if (!m_isFound) {
				this.post(new Runnable() {
					public void run() {
						ICImagePickerWnd.this.closeAction();
					}
				});
			}

			return;

		} else {
			try {
				if (frameLock.tryLock()) {
					try {
						System.arraycopy(data, 0, previewCopiedBuffer, 0,data.length);
						handler.obtainMessage(_message, previewCopiedBuffer).sendToTarget();
					} finally {
						frameLock.unlock();
					}

				} else
					Log.w("OZViewer", "[WARN] deplicate call on preview frame.");

			} catch (RuntimeException localRuntimeException) {
			}
		}
	}

	/**
	 * Handles a frame for the SEAL and ID styles. It returns early while hidden, not previewing,
	 * without a preview size, or after the preview was closed. Native draws the frame into the
	 * frame bitmap, and the frame then ends in a forced ID capture, a stored seal frame or a
	 * bitmap refresh.
	 */
	public void onPreviewFrameInternal(byte[] data) {
		if (!this.isShow)
			return;

		if (!startPreview)
			return;

		if (this.mPreview == null || this.mPreview.mPreviewSize == null || this.preview_close) {
			return;
		}

		// The frame bitmap drops the on-screen offset, scaled to camera pixels, from each side.
		// Example: previewWidth 1280, scaledChildWidth 640 and posLeft 20 give ratio 2, offset 40
		// and a bitmap width of 1200.
		if (preview_bitmap == null) {
			preview_width = this.mPreview.previewWidth;
			preview_height = this.mPreview.previewHeight;
			float ratio = preview_width / this.mPreview.scaledChildWidth;
			previewOffsetLeft = Math.round(this.mPreview.posLeft * ratio);
			previewOffsetTop = Math.round(this.mPreview.posTop * ratio);
			preview_bitmap_width = preview_width - previewOffsetLeft - previewOffsetLeft;
			preview_bitmap_height = preview_height - previewOffsetTop - previewOffsetTop;

			// The swap for 90 and 270 degrees comes after the bitmap size is fixed, so only the
			// sizes passed to native are rotated.
			if (this.mPreview.rotationResult == 90 || this.mPreview.rotationResult == 270) {
				preview_width = this.mPreview.previewHeight;
				preview_height = this.mPreview.previewWidth;
			}

			preview_bitmap = Bitmap.createBitmap(preview_bitmap_width, preview_bitmap_height,
					Bitmap.Config.RGB_565);
			Log.d("OZViewer", "preview_bitmap_width=" + preview_bitmap_width
					+ ", preview_bitmap_height=" + preview_bitmap_height);
		}

		// The one-shot focus value is read once and cleared, so only this frame sees it.
		int onceFocused = m_isOnceFocused;
		if (m_isOnceFocused == 1)
			m_isOnceFocused = 0;

		int forceShoot = m_isForceShutter;

		// The object monitor and frameLock are held together, so onPreviewFrame skips copying a
		// new frame while native reads this one.
		synchronized (ICImagePickerWnd.this) {
			boolean updateBitmap;
			frameLock.lock();
			try {
				// A forced capture happens only in the ID style with m_isForceShutter at 1, and
				// only when native returns 1 for the bitmap size.
				boolean forceShutterResult = getCameraType() == CAMERA_STYLE_ID && forceShoot == 1;

				if (forceShutterResult) {// ForceShootAction
					forceShutterResult = nativeGetForceShutterResult(preview_bitmap_width, preview_bitmap_height) == 1;

					System.out.println("Force Shutter Flag===="+ forceShutterResult);
				}

				m_isForceShutterDummyID = forceShutterResult;

				// Forced path: the preview stops without clearing startPreview, and native draws
				// with the forced flag and case 0. Then the bitmap is dropped, the worker is
				// stopped, action() fires the shutter and m_isForceShutter returns to 0.
				if (m_isForceShutterDummyID) {
					stopPreview(false);
					System.out.println("ID shutter action begin");
					this.nativeCameraPreview(preview_bitmap, data, preview_width,
							preview_height, previewOffsetLeft, previewOffsetTop,
							preview_bitmap_width, preview_bitmap_height,
							this.mPreview.rotationResult, getCameraType(),
							m_isFocused, onceFocused, forceShoot, 0);

					if (preview_bitmap != null)
						preview_bitmap.recycle();

					preview_bitmap = null;

					m_isFound = true;
					setAutoFocusCallBackFlag(false);
					closeHandler();
					action();
					IDGuideInit();
					setAutoFocusCallBackFlag(false);

					m_isForceShutter = 0;

					System.out.println("ID shutter action end");
					return;
				}

				this.nativeCameraPreview(preview_bitmap, data, preview_width,
						preview_height, previewOffsetLeft, previewOffsetTop,
						preview_bitmap_width, preview_bitmap_height,
						this.mPreview.rotationResult, getCameraType(),
						m_isFocused, onceFocused, 0, 1);

				updateBitmap = true;

				// SEAL keeps a clone of each frame native accepts; ID drops the bitmap after a
				// successful picture and skips the refresh post.
				if (getCameraType() == CAMERA_STYLE_SEAL) {
					if (this.nativeIsSealOK()) {
						// Keeps a copy of the last frame native accepted for the seal. The
						// shutter path uses it instead of taking a new picture.
						this.previewSealOKBuffer = data.clone();
					}
				} else if (getCameraType() == CAMERA_STYLE_ID && m_pictureSuccess) {
					if (preview_bitmap != null) {
						preview_bitmap.recycle();
					}

					preview_bitmap = null;
					updateBitmap = false;
				}
			} finally {
				frameLock.unlock();
			}

			if (updateBitmap) {
				post(new ICImagePickerWnd$ReturnPreviewBufferRunnable(this));
			}
		}

		repaint();
	}

	/**
	 * foundFlag 999 starts the ID guide's picture sequence and returns; 998 stops it, passing
	 * m_pictureSuccess. In SEAL, 1 and 0 send SEAL_UPDATE with the frame bitmap and different
	 * argument pairs. isFocus is then stored; 1 sends FOUND, otherwise needMosaic 1 while
	 * previewing sends AUTOFOCUS.
	 */
	protected void SetFound(int foundFlag, int needMosaic, int isFocus) {

		if (foundFlag == 999) {
			if (this.m_sign_dialog != null
					&& this.m_sign_dialog.idGuideView != null)
				this.m_sign_dialog.idGuideView.startPictures();

			return;

		} else if (foundFlag == 998) {
			if (this.m_sign_dialog != null
					&& this.m_sign_dialog.idGuideView != null)
				this.m_sign_dialog.idGuideView.stopPictures(m_pictureSuccess);

		} else if (getCameraType() == CAMERA_STYLE_SEAL) {
			if (foundFlag == 1) {
				this.mHandler
						.sendMessage(this.mHandler.obtainMessage(
								HANDLER_MSG_PREVIEW_SEAL_UPDATE, -1, 500,
								this.preview_bitmap));
			} else if (foundFlag == 0) {
				this.mHandler
						.sendMessage(this.mHandler
								.obtainMessage(
										HANDLER_MSG_PREVIEW_SEAL_UPDATE, 1500,
										50, this.preview_bitmap));
			}
		}

		m_isFocused = isFocus;

		if (foundFlag == 1) {
			this.mHandler.sendEmptyMessage(HANDLER_MSG_PREVIEW_FOUND);
		} else if (needMosaic == 1 && startPreview) {
			this.mHandler.sendEmptyMessage(HANDLER_MSG_AUTOFOCUS);
		}
	}

	/**
	 * Forwards guide values with the scale scaledChildWidth / previewWidth. uiType 3 also drops
	 * the autofocus flag so that presses are accepted again.
	 */
	protected synchronized void SetIDGuideInfo(int endSide, int nowSide,int title, int subTitle, int uiType) {
		if (mPreview == null)
			return;


		if (this.m_sign_dialog != null && this.m_sign_dialog.idGuideView != null) {
			this.m_sign_dialog.idGuideView.setIDGuideInfo(endSide, nowSide,
					title, subTitle, uiType, this.mPreview.scaledChildWidth
							/ this.mPreview.previewWidth);
		}

		if (uiType == 3)
			setAutoFocusCallBackFlag(false);
	}

	/**
	 * Forwards mosaic data with the same scale; does nothing without a preview.
	 */
	protected synchronized void SetIDGuideMosaicInfo(int mosaicCount, String mosaicArea) {
		if (mPreview == null)
			return;

		if (this.m_sign_dialog != null && this.m_sign_dialog.idGuideView != null) {
			this.m_sign_dialog.idGuideView.setIDGuideMosaicInfo(mosaicCount,mosaicArea, this.mPreview.scaledChildWidth / this.mPreview.previewWidth);
		}
	}

	/**
	 * Collects one paper entry; ids and names stay parallel by index until addPaperIdTextFlush
	 * clears them.
	 */
	protected void addPaperIdText(int id, String name) {
		if (paperIds == null)
			paperIds = new ArrayList<>();

		if (paperNames == null)
			paperNames = new ArrayList<>();

		paperIds.add(Integer.valueOf(id));
		paperNames.add(name);
	}

	/**
	 * Ends the collection. Without a choice, it opens the camera through realOnClick and clears
	 * both lists. With a choice and entries, it shows a plain alert list for dialog type "popup"
	 * and a custom dialog otherwise, handing the status read before showing to the item listener.
	 * With a choice but no entries, nothing is shown.
	 */
	protected void addPaperIdTextFlush(String title, boolean isChoiced, String dialogType) {
		if (!isChoiced) {
			realOnClick();

			if (paperIds != null)
				paperIds.clear();

			if (paperNames != null)
				paperNames.clear();

			return;
		}

		this.m_isChoiced = isChoiced;

		if (paperIds != null && paperIds.size() > 0) {
			isClicked = true;
			// While isIDflag is true, setOZButtonLayout uses the superclass sizing for the
			// dialog's buttons; the custom path clears it once the dialog exists.
			isIDflag = true;
			addStatus(STATUS_CALL_ID_SELECT_DIALOG);
			int status = getStatus();
			String[] names = new String[paperNames.size()];
			paperNames.toArray(names);

			if (!"popup".equals(dialogType)) {
				OZInputComponent.OZInputComponentDialogBuilder builder = new OZInputComponent.OZInputComponentDialogBuilder(
						this, getContext());
				builder.setUseCustomView(true);
				builder.setMinWidth(OZStorage.DpToPx(getContext(), 550.0F, true, true, true));
				builder.setTitle(title);

				if (isEnablePrevNext()) {
					nativeFindPrevNextComponent();
					if (isShowPrevNextBtn()) {
						builder.addPrevNextButton(getPrevButton(), getNextButton(), 11210, 11210,
								new ICImagePickerWnd$PrevButtonClickListener(this), new ICImagePickerWnd$NextButtonClickListener(this));
					}
				}

				builder.addButton(getCancelButton(), 11230, new ICImagePickerWnd$CancelButtonClickListener(this));

				ListView listView = new ListView(getContext());
				listView.setBackgroundColor(Color.WHITE);
				listView.setScrollingCacheEnabled(false);
				listView.setDivider(new ColorDrawable(Color.GRAY));
				listView.setDividerHeight(1);
				listView.setAdapter(new ICImagePickerWnd$IdDialogListAdapter(this, getContext(),
						android.R.layout.simple_list_item_1, names));
				listView.setOnItemClickListener(new ICImagePickerWnd$PaperListItemClickListener(this, status));
				builder.addView(listView, 12000);

				mIDPopupDlg = builder.create();
				Dialog dialog = mIDPopupDlg;
				isIDflag = false;
				dialog.show();
				// The dialog is laid out for the current orientation right after it is shown.
				onDialogChangeOrientation(mIDPopupDlg);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle(title);
				builder.setItems(names, new ICImagePickerWnd$PaperDialogItemClickListener(this, status));
				mIDPopupDlg = builder.create();
				mIDPopupDlg.show();
			}

			// Cancel and dismiss listeners are attached after show, on either kind of dialog.
			mIDPopupDlg.setOnCancelListener(new ICImagePickerWnd$IdDialogCancelListener(this));
			mIDPopupDlg.setOnDismissListener(new ICImagePickerWnd$IdDialogDismissListener(this));
		}
	}

	/**
	 * Passes the bitmap to imageRotate with rotation −1; a null bitmap is only logged.
	 */
	void setBitmapActivityResult(Bitmap bitmap, String imageFileName) {
		if (bitmap == null) {
			DFUtils.d("bitmap is null");
		} else {
			imageRotate(bitmap, imageFileName, -1);
		}
	}

	/**
	 * Adds status 4, closes the window and then moves to the component after 350 ms, or at once in
	 * input-render mode.
	 */
	protected void showPrevNextComp(String compId, boolean isReverse) {
		this.addStatus(4);

		isClickedComfirm = true;

		closeAction();

		super.showPrevNextComp(compId, isReverse, isInputRender() ? 0 : 350);
	}

	/**
	 * Maps the button fields to ids; OZButton2 and any unknown button map to CLOSE.
	 */
	public int getIconButtonId(OZButton view) {
		if (view == OZButton1)
			return OZBTN_ID_SHOOT;
		else if (view == OZButton3)
			return OZBTN_ID_CHOOSE;
		else if (view == OZButton4)
			return OZBTN_ID_SAVE;

		return OZBTN_ID_CLOSE;
	}

	/**
	 * Creates a button with the given action and styles it through the overload below.
	 */
	public OZButton getIconButton(int BtnID, int Action, boolean isReverse) {
		OZButton tempButton = new OZButton(this.getContext());

		tempButton.setAction(Action);

		return this.getIconButton(tempButton, BtnID, isReverse);
	}

	/**
	 * Styles a button for its action. In reverse mode a shoot button becomes reshoot when a
	 * picture exists. The content description comes from the action modulo 10, with the reshutter
	 * form forced for RESHOOT. Custom background ids use RESHOOT when the description is reshutter
	 * and BtnID otherwise, and the default image follows the action. Non-resource buttons are
	 * sized by setOZButtonLayout, resource buttons by their intrinsic size.
	 */
	public OZButton getIconButton(OZButton tempButton, int BtnID, boolean isReverse) {
		if (tempButton == null)
			return tempButton;

		int getAction = tempButton.getAction();

		if (isReverse && !isNullBitmap(false)
				&& getAction == OZBTN_ID_SHOOT)
			getAction = OZBTN_ID_RESHOOT;

		tempButton
				.setContentDescription(BtnID == OZBTN_ID_RESHOOT ? getIconButtonContentDescription(
						getAction % 10, true)
						: getIconButtonContentDescription(getAction % 10,
								isReverse));

		// Save is clickable only while there is a picture.
		if (getAction == OZBTN_ID_SAVE) {
			if (isNullBitmap(false)) {
				tempButton.setClickable(false);
			} else {
				tempButton.setClickable(true);
			}
		}

		getOZButtonFromResouce(
				tempButton,
				getIconButtonCustomBackgroundResourcesId(ICON_BTN_CONTENT_DESCRIPTION_RESHUTTER
						.equals(tempButton.getContentDescription()) ? OZBTN_ID_RESHOOT
						: BtnID),
				getIconButtonDefaultBackgroundPath(getAction),
				selectButtonText(getAction), false);

		if (!tempButton.isResource()) {
			tempButton.setPadding(0, 0, 0, 0);
			setIconButtonTextColor(tempButton);

			setOZButtonLayout(tempButton);

		} else {
			tempButton.setLayoutParams(new LinearLayout.LayoutParams(tempButton
					.getBackground().getIntrinsicWidth(), tempButton
					.getBackground().getIntrinsicHeight()));

		}

		return tempButton;
	}

	/**
	 * Close labels are black, shoot and choose white, and save white with a picture or a fixed
	 * darker color without one.
	 */
	private void setIconButtonTextColor(OZButton button) {
		switch (button.getAction()) {
		case OZBTN_ID_CLOSE:
			button.setTextColor(Color.BLACK);
			break;
		case OZBTN_ID_SHOOT:
		case OZBTN_ID_CHOOSE:
			button.setTextColor(Color.WHITE);
			break;
		case OZBTN_ID_SAVE:
			if (!isNullBitmap(false))
				button.setTextColor(Color.WHITE);
			else
				button.setTextColor(-13026504);
			break;
		}
	}

	/**
	 * Rebuilds only the buttons whose action is save, so their look follows whether a picture
	 * exists; does nothing when the save button is hidden.
	 */
	public void changeSaveBtnBG() {
		if (m_isShowSaveButton) {
			OZButton[] buttons = { OZButton1, OZButton2, OZButton3, OZButton4 };
			int[] buttonIds = { OZBTN_ID_SHOOT, OZBTN_ID_CLOSE, OZBTN_ID_CHOOSE, OZBTN_ID_SAVE };

			for (int i = 0; i < 4; i++) {
				if (buttons[i] != null && buttons[i].getAction() == OZBTN_ID_SAVE) {
					getIconButton(buttons[i], buttonIds[i], false);
				}
			}
		}
	}

	/**
	 * Save without a picture uses the _D image; unknown actions return null.
	 */
	public String getIconButtonDefaultBackgroundPath(int action) {
		String path = null;
		boolean isH = isHorizontal();
		boolean isLangIsEnglish = isLanguage_US();

		switch (action) {
		case OZBTN_ID_CLOSE:
			path = isH || isLangIsEnglish ? BG_DEF_CLOSEBTN_H
					: BG_DEF_CLOSEBTN_V;
			break;
		case OZBTN_ID_SHOOT:
			path = isH || isLangIsEnglish ? BG_DEF_SHOOTBTN_H
					: BG_DEF_SHOOTBTN_V;
			break;
		case OZBTN_ID_SAVE:
			if (isNullBitmap(false)) {
				path = isH || isLangIsEnglish ? BG_DEF_SAVEBTND_H
						: BG_DEF_SAVEBTND_V;

			} else {
				path = isH || isLangIsEnglish ? BG_DEF_SAVEBTN_H : BG_DEF_SAVEBTN_V;
			}
			break;
		case OZBTN_ID_CHOOSE:
			path = isH || isLangIsEnglish ? BG_DEF_CHOOSEBTN_H
					: BG_DEF_CHOOSEBTN_V;
			break;
		case OZBTN_ID_RESHOOT:
			path = isH || isLangIsEnglish ? BG_DEF_RESHOOTBTN_H
					: BG_DEF_RESHOOTBTN_V;
		}

		return path;
	}

	/**
	 * Returns the pair of custom key and R.drawable key for the action, or null for unknown
	 * actions; save switches to its disabled pair when there is no picture.
	 */
	public String[] getIconButtonCustomBackgroundResourcesId(int action) {
		String[] bgResourcesId = null;

		switch (action) {
		case OZBTN_ID_CLOSE:
			bgResourcesId = new String[] { CUSTOM_BG_RES_CLOSEBTN,
					CUSTOM_BG_RES_CLOSEBTNR };
			break;
		case OZBTN_ID_SHOOT:
			bgResourcesId = new String[] { CUSTOM_BG_RES_SHOOTBTN,
					CUSTOM_BG_RES_SHOOTBTNR };
			break;
		case OZBTN_ID_SAVE:
			bgResourcesId = isNullBitmap(false) ? new String[] {
					CUSTOM_BG_RES_SAVEBTN_D, CUSTOM_BG_RES_SAVEBTNR_D }
					: new String[] { CUSTOM_BG_RES_SAVEBTN,
							CUSTOM_BG_RES_SAVEBTNR };

			break;
		case OZBTN_ID_CHOOSE:
			bgResourcesId = new String[] { CUSTOM_BG_RES_CHOOSEBTN,
					CUSTOM_BG_RES_CHOOSEBTNR };
			break;
		case OZBTN_ID_RESHOOT:
			bgResourcesId = new String[] { CUSTOM_BG_RES_RESHOOTBTN,
					CUSTOM_BG_RES_RESHOOTBTNR };
			break;
		}

		return bgResourcesId;
	}

	/**
	 * Picks the label key pair for the action; unknown actions pass two nulls and so get null.
	 */
	public String selectButtonText(int action) {
		String hSampleID = null;
		String vSampleID = null;

		switch (action) {
		case OZBTN_ID_CLOSE:
			hSampleID = TEXT_RES_DEF_HCLOSE;
			vSampleID = TEXT_RES_DEF_VCLOSE;
			break;
		case OZBTN_ID_SHOOT:
			hSampleID = TEXT_RES_DEF_HSHUTTER;
			vSampleID = TEXT_RES_DEF_VSHUTTER;
			break;
		case OZBTN_ID_SAVE:
			hSampleID = TEXT_RES_DEF_HSAVE;
			vSampleID = TEXT_RES_DEF_VSAVE;
			break;
		case OZBTN_ID_CHOOSE:
			hSampleID = TEXT_RES_DEF_HCHOOSE;
			vSampleID = TEXT_RES_DEF_VCHOOSE;
			break;
		case OZBTN_ID_RESHOOT:
			hSampleID = TEXT_RES_DEF_HRESHUTTER;
			vSampleID = TEXT_RES_DEF_VRESHUTTER;
			break;
		}

		return selectButtonText(hSampleID, vSampleID);
	}

	/**
	 * The shoot description becomes reshutter only when isShow is true and a picture exists;
	 * unknown actions return null.
	 */
	public String getIconButtonContentDescription(int action, boolean isShow) {

		switch (action) {
		case OZBTN_ID_CLOSE:
			return ICON_BTN_CONTENT_DESCRIPTION_CLOSE;
		case OZBTN_ID_SHOOT:
			return isShow && !isNullBitmap(false) ? ICON_BTN_CONTENT_DESCRIPTION_RESHUTTER
					: ICON_BTN_CONTENT_DESCRIPTION_SHUTTER;
		case OZBTN_ID_CHOOSE:
			return ICON_BTN_CONTENT_DESCRIPTION_CHOOSE;
		case OZBTN_ID_SAVE:
			return ICON_BTN_CONTENT_DESCRIPTION_SAVE;
		}

		return null;
	}

	public String selectButtonText(String hSampleID, String vSampleID) {
		if (!isHorizontal() && !isLanguage_US())
			return vSampleID;

		return hSampleID;
	}

	/**
	 * Resolves a button's effective action from customisation; RESHOOT looks up the shoot keys and
	 * falls back to ACTION_SHUTTER. The first key with a recognised value wins, "-1" values are
	 * skipped, and unrecognised values move on to the next key. Without a match the index itself
	 * is returned, and unknown indexes are returned unchanged.
	 */
	public int getCustomAction(int contentDesIdx) {
		ArrayList key = new ArrayList();
		String temp;

		switch (contentDesIdx) {
		case OZBTN_ID_SHOOT:
			key.add(CUSTOM_ACTION_RES_SHOOTBTN);
			key.add(CUSTOM_ACTION_RES_SHOOTBTNR);
			break;

		case OZBTN_ID_CLOSE:
			key.add(CUSTOM_ACTION_RES_CLOSEBTN);
			key.add(CUSTOM_ACTION_RES_CLOSEBTNR);
			break;

		case OZBTN_ID_SAVE:
			key.add(CUSTOM_ACTION_RES_SAVE);
			key.add(CUSTOM_ACTION_RES_SAVER);
			break;

		case OZBTN_ID_CHOOSE:
			key.add(CUSTOM_ACTION_RES_CHOOSEBTN);
			key.add(CUSTOM_ACTION_RES_CHOOSEBTNR);
			break;

		case OZBTN_ID_RESHOOT:
			contentDesIdx = ACTION_SHUTTER;
			key.add(CUSTOM_ACTION_RES_SHOOTBTN);
			key.add(CUSTOM_ACTION_RES_SHOOTBTNR);
			break;

		default:
			return contentDesIdx;
		}

		int action = -1;

		for (int i = 0; i < key.size(); i++) {
			temp = OZStorage._getCustomID((String) key.get(i));

			if ("-1".equals(temp))
				continue;

			if (CUSTOM_ACTION_VALUE_SHOOT.equalsIgnoreCase(temp)
					|| CUSTOM_ACTION_VALUE_SHUTTER.equalsIgnoreCase(temp)) {
				action = ACTION_SHUTTER;
				break;

			} else if (CUSTOM_ACTION_VALUE_CLOSE.equalsIgnoreCase(temp)) {
				action = ACTION_CLOSE;
				break;

			} else if (CUSTOM_ACTION_VALUE_CHOOSE.equalsIgnoreCase(temp)) {
				action = ACTION_CHOOSE;
				break;

			} else if (CUSTOM_ACTION_VALUE_SAVE.equalsIgnoreCase(temp)) {
				action = ACTION_SAVE;
				break;
			}
		}

		if (action == -1)
			return contentDesIdx;

		return action;
	}

	/**
	 * Puts the image-picker next-button key first so it is tried before the superclass keys; a
	 * superclass array of 2 becomes 3.
	 */
	@Override
	protected String[] getNextButtonCustomBGResourceId(boolean isDisable) {
		String[] superIds = super.getNextButtonCustomBGResourceId(isDisable);
		String[] ids = new String[superIds.length + 1];
		ids[0] = !isDisable ? CUSTOM_BG_RES_IMAGEPICKER_NEXTBTN_ENABLE
				: CUSTOM_BG_RES_IMAGEPICKER_NEXTBTN_DISABLE;

		for (int i = 1; i < ids.length; i++) {
			ids[i] = superIds[i - 1];
		}

		return ids;
	}

	/**
	 * Same ordering for the previous button.
	 */
	@Override
	protected String[] getPrevButtonCustomBGResourceId(boolean isDisable) {
		String[] superIds = super.getPrevButtonCustomBGResourceId(isDisable);
		String[] ids = new String[superIds.length + 1];
		ids[0] = !isDisable ? CUSTOM_BG_RES_IMAGEPICKER_PREVBTN_ENABLE
				: CUSTOM_BG_RES_IMAGEPICKER_PREVBTN_DISABLE;

		for (int i = 1; i < ids.length; i++) {
			ids[i] = superIds[i - 1];
		}

		return ids;
	}

	public void setShowMaskGuid(boolean isShowMark) {
		this.isShowMark = isShowMark;
	}

	/**
	 * Hides the guide only when both the dialog and the guide view exist.
	 */
	public void hideSealGuide() {
		if (this.m_sign_dialog == null) {
			return;
		}

		if (this.m_sign_dialog.sealGuideView == null) {
			return;
		}

		this.m_sign_dialog.sealGuideView.hide();
	}

	/**
	 * Places the seal guide on the component bounds and makes it visible, but calls show() only
	 * once the guide has a width.
	 */
	final void showSealGuide() {
		if (this.m_sign_dialog == null) {
			return;
		}

		if (this.m_sign_dialog.sealGuideView == null) {
			return;
		}

		RectF srcBounds = new RectF(m_cLeft, m_cTop, m_cRight, m_cBottom);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) srcBounds.width(), (int) srcBounds.height());

		params.leftMargin = (int) srcBounds.left;
		params.topMargin = (int) srcBounds.top;
		this.m_sign_dialog.sealGuideView.setLayoutParams(params);
		this.m_sign_dialog.sealGuideView.setVisibility(View.VISIBLE);

		if (this.m_sign_dialog.sealGuideView.getWidth() <= 0)
			return;

		this.m_sign_dialog.sealGuideView.show();
	}

	/**
	 * Both requests go through mHandler instead of touching the guide view directly.
	 */
	public void requestHideSealGuide() {
		this.mHandler.sendEmptyMessage(HANDLER_MSG_PREVIEW_SEAL_GUIDE_HIDE);
	}

	public void requestShowSealGuide() {
		this.mHandler.sendEmptyMessage(HANDLER_MSG_PREVIEW_SEAL_GUIDE_SHOW);
	}

	/**
	 * Handler for the FOUND, AUTOFOCUS, SEAL_UPDATE and guide messages, created with the object.
	 */
	private ICImagePickerWnd$ImagePickerHandler mHandler = new ICImagePickerWnd$ImagePickerHandler(this);

	/**
	 * Counts frames; once a second has passed since startTime, stores the count in lastFrameCount
	 * and starts a new window. Example: 29 calls inside the second followed by one after it report
	 * 30.
	 */
	public void logFrame() {
		this.frames += 1;

		if (System.nanoTime() - this.startTime < 1000000000L) {
			return;
		}
		this.lastFrameCount = this.frames;
		this.frames = 0;
		this.startTime = System.nanoTime();
	}

	public int getLastFrameCount() {
		return this.lastFrameCount;
	}

	/**
	 * Synchronized accessors; every read and write of the flag in this class goes through them.
	 */
	public synchronized boolean isAutoFocusCallBackFlag() {
		return __autoFocusCallBackFlag;
	}

	public synchronized void setAutoFocusCallBackFlag(boolean flag) {
		__autoFocusCallBackFlag = flag;
	}

	/**
	 * Enter closes the window and resumes scrolling unless the ID paper dialog is showing.
	 */
	@Override
	protected boolean OnEnterKeyPress(KeyEvent event) {
		if (mIDPopupDlg == null || !mIDPopupDlg.isShowing()) {
			closeAction();
			endIgnoreScrollEvent();
		}
		return true;
	}

	/**
	 * Tab, when closing is allowed, cancels any ID dialog and moves to the next component, or to
	 * the previous one with Shift.
	 */
	@Override
	protected boolean OnTabKeyPress(KeyEvent event) {
		boolean shiftPressed = event.isShiftPressed();
		if (canCloseAction()) {
			if (mIDPopupDlg != null) {
				mIDPopupDlg.cancel();
			}

			showPrevNextComp(
					shiftPressed ? getPrevCompId() : getNextCompId(),
					shiftPressed);
			postInvalidate();
		}

		return true;
	}

	/**
	 * Escape, when closing is allowed, only cancels a showing ID dialog; the key is always
	 * consumed.
	 */
	@Override
	protected boolean OnESCKeyPress(KeyEvent event) {
		if (canCloseAction()) {
			if (mIDPopupDlg != null && mIDPopupDlg.isShowing()) {
				if (mIDPopupDlg != null) {
					mIDPopupDlg.cancel();
				}
			}
		}

		return true;
	}

	/**
	 * Attaches the preview only once and gives it focus, so its Back key handler receives keys.
	 */
	public void setPreviewView() {
		if (mPreview != null) {
			if (mPreview.getParent() == null) {
				addView(mPreview);
			}

			mPreview.requestFocus();
		}
	}

	/**
	 * Opens a camera for the current facing mode and a new preview view. For ALL with zoom
	 * allowed, zoom and mDist reset to 0. The preview is then attached.
	 */
	public void switchCamera() {
		createCamera();
		initPreviewView();

		if (getCameraType() == CAMERA_STYLE_ALL && m_isCameraAllowZoom) {
			Camera.Parameters params = mCamera.getParameters();
			mDist = 0;
			params.setZoom(0);
			mCamera.setParameters(params);
		}

		setPreviewView();
	}

	/**
	 * For ALL, SEAL and ID, clipping on sets the page clip to the component bounds and clipping
	 * off removes it; SEAL and ID also clear preview_close when clipping. Other styles only clear
	 * preview_close, and only when clipping.
	 */
	public void setClipping(boolean isClip) {
		int cameraType = getCameraType();
		boolean isSealOrID = cameraType == CAMERA_STYLE_ID || cameraType == CAMERA_STYLE_SEAL;

		if (cameraType != CAMERA_STYLE_ALL && !isSealOrID) {
			if (!isClip)
				return;
		} else {
			OZPageView pageView = getPageView();
			if (!isClip || pageView == null) {
				if (pageView != null)
					pageView.setCompClip(this, null);
				return;
			}

			pageView.setCompClip(this, new Rect((int) m_cLeft, (int) m_cTop,
					(int) m_cRight, (int) m_cBottom));

			if (!isSealOrID)
				return;
		}

		preview_close = false;
	}

	/**
	 * Entry point for a click. A disabled or non-form component resets its status and highlight.
	 * Otherwise video playback stops and the click goes to the image editor, the ID paper choice
	 * or realOnClick.
	 */
	public void onClick() {
		if (getComponentEnabled() && isEform()) {
			if (getPageView() != null)
				getPageView().closeVideoPlayingComponent();

			// Edit-only image: opens AEditableBaseView in a full-screen translucent dialog with
			// the keyboard hidden. The current requested orientation is saved in
			// backup_screen_orientation before the screen orientation is locked.
			if (getEditType() == EDIT_TYPE_EDITONLY && getCameraType() == CAMERA_STYLE_ALL) {
				nativeOnFocus(true);
				nativeUpdateValue();

				Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
				m_imageEdit = new AEditableBaseView(getContext(), m_right - m_left,
						m_bottom - m_top, this, editableBitmap, dialog,
						new ICImagePickerWnd$ImagePickerConnector(this));
				dialog.setContentView(m_imageEdit);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				dialog.show();
				dialog.setOnDismissListener(new ICImagePickerWnd$RestoreOrientationDismissListener(this));

				backup_screen_orientation = ((Activity) getContext()).getRequestedOrientation();
				((Activity) getContext()).setRequestedOrientation(
						OZStorage.getLockScreenOrientation((Activity) getContext()));
				return;
			}

			// When another component holds the input dialog slot, an input-render page calls
			// onCloseInputComponent(false) and this click is dropped.
			if (!ableOpenInputComponentDialog()) {
				if (isInputRender() && getOpenDialogComponent() != this)
					onCloseInputComponent(false);

				return;
			}

			// An existing popup or a click in progress blocks a second open, except when returning
			// from the gallery.
			if ((pw != null || isClicked) && !isStartGallayForNotClosePopup)
				return;

			// ID style: after the native click and focus, nativeChoiceID starts the paper choice
			// unless a 64 or 32 status appears; the status is checked again after
			// nativeOnFocus(true). With that status the dialog closes and scrolling resumes after
			// 300 ms.
			if (getCameraType() == CAMERA_STYLE_ID) {
				if (isClicked)
					return;

				openInputComponentDialog(this);
				nativeOnClick(!isStatus(1));
				updateHighlightRect();

				boolean isPrevNext = isStatus(new int[] { 64, 32 });

				if (!isPrevNext)
					nativeOnFocus(true);

				if (!isPrevNext && !isStatus(new int[] { 64, 32 })) {
					nativeChoiceID();
					return;
				}

				if (!isPrevNext)
					nativeOnFocus(false);

				closeInputComponentDialog();
				postDelayed(new ICImagePickerWnd$IdResumeScrollRunnable(this), 300);
				return;
			}

			realOnClick();
		} else {
			setStatus(0);
			clearHighlightRect();
		}
	}

	/**
	 * Stores the new size for the popup. A real size change while the popup is showing closes it,
	 * and on device rotation sets isRotation so that animation runs.
	 */
	public void onGingerbreadSizeChanged(int w, int h, int oldw, int oldh) {
		m_w = w;
		m_h = h;

		if (w != oldw || h != oldh) {
			if (pw != null && pw.isShowing()) {
				closeWindow(false);

				try {
					isDeviceRotation = getPageView().isDeviceRotation;
				} catch (Throwable e) {
					Log.e("OZViewer", "Rotation Error : " + e.getLocalizedMessage(), e);
				}

				if (isDeviceRotation)
					isRotation = true;
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		onGingerbreadSizeChanged(w, h, oldw, oldh);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Returns the on-screen preview size, or Float.MAX_VALUE before it is known.
	 */
	protected float getCameraWidth() {
		if (mPreview != null && mPreview.scaledChildWidth > 0.0F)
			return mPreview.scaledChildWidth;

		return Float.MAX_VALUE;
	}

	protected float getCameraHeight() {
		if (mPreview != null && mPreview.scaledChildHeight > 0.0F)
			return mPreview.scaledChildHeight;

		return Float.MAX_VALUE;
	}

	/**
	 * Computes the crop rectangle of the picture that corresponds to the component area.
	 */
	protected Rect computeAllSize(Camera.Size pictureSize, Camera.Size previewSize) {
		// Maps the component rectangle onto picture pixels. Picture and preview sizes are swapped
		// for 90 and 270 degrees, the preview is fitted into the picture by the smaller ratio, and
		// the leftover becomes even margins. Example: a 4000×3000 picture and 1920×1080 preview
		// give ratios 2.083 and 2.778, so minRatio is 2.083, with no side margin and 375 px at top
		// and bottom.
		float compWidth = m_right - m_left;
		float compHeight = m_bottom - m_top;
		float pictureWidth = pictureSize.width;
		float pictureHeight = pictureSize.height;
		float previewWidth = previewSize.width;
		float previewHeight = previewSize.height;

		if (mPreview.rotationResult == 90 || mPreview.rotationResult == 270) {
			pictureWidth = pictureSize.height;
			pictureHeight = pictureSize.width;
			previewWidth = previewSize.height;
			previewHeight = previewSize.width;
		}

		float minRatio = Math.min(pictureWidth / previewWidth, pictureHeight / previewHeight);
		float marginWidth = pictureWidth - previewWidth * minRatio;
		float marginHeight = pictureHeight - previewHeight * minRatio;

		// When the component starts left of or above the visible preview, that side uses the full
		// picture extent; otherwise the component's offset from the preview origin is converted
		// into picture pixels.
		boolean clipLeft = mPreview.posLeft > 0.0F && (int) m_left < (int) mPreview.posLeft;
		boolean clipTop = mPreview.posTop > 0.0F && (int) m_top < (int) mPreview.posTop;

		float scale = Math.min(pictureWidth / mPreview.scaledChildWidth,
				pictureHeight / mPreview.scaledChildHeight);
		float x = marginWidth / 2.0F;
		float width = (clipLeft ? pictureWidth : compWidth * scale) - x;
		float offsetY = marginHeight / 2.0F;
		float height = (clipTop ? pictureHeight : compHeight * scale) - offsetY;

		if (!clipLeft)
			x += (m_left - mPreview.posLeft) / mPreview.scaledChildWidth * pictureWidth;

		if (!clipTop)
			offsetY += (m_top - mPreview.posTop) / mPreview.scaledChildHeight * pictureHeight;

		// A negative offset is taken off the size and the origin set to 0, and the crop is trimmed
		// so it never passes the picture's right or bottom edge.
		if (x < 0.0F) {
			width += x;
			x = 0.0F;
		}

		float y = 0.0F;
		if (offsetY < 0.0F) {
			height += offsetY;
		} else {
			y = offsetY;
		}

		int left = (int) x;
		int top = (int) y;
		int cropWidth = (int) width;
		int cropHeight = (int) height;
		int maxWidth = (int) pictureWidth;
		int finalWidth = left + cropWidth > maxWidth ? maxWidth - left : cropWidth;
		int maxHeight = (int) pictureHeight;
		int finalHeight = top + cropHeight > maxHeight ? maxHeight - top : cropHeight;

		return new Rect(left, top, finalWidth + left, finalHeight + top);
	}

	/**
	 * Stores the crop from computeAllSize in __x, __y, __finalWidth and __finalHeight, and the
	 * rotated picture size in bmpWidth and bmpHeight.
	 */
	protected void computeAllSize() {
		Rect rect = computeAllSize(mPreview.mPictureSize, mPreview.mPreviewSize);
		__x = rect.left;
		__y = rect.top;
		__finalWidth = rect.width();
		__finalHeight = rect.height();

		if (mPreview.rotationResult != 90 && mPreview.rotationResult != 270) {
			bmpWidth = mPreview.mPictureSize.width;
			bmpHeight = mPreview.mPictureSize.height;
		} else {
			bmpWidth = mPreview.mPictureSize.height;
			bmpHeight = mPreview.mPictureSize.width;
		}
	}

	/**
	 * Centre crop with the component's aspect; SEAL first makes the component square. Example: a
	 * 300×200 component over a 1600×1200 area gives 300·1200 > 200·1600, so the crop is 1600 wide
	 * and 320000/300 ≈ 1067 high, starting about 67 px down plus half the margin.
	 */
	protected void computeCenterSize() {
		float compWidth = m_right - m_left;
		float compHeight = m_bottom - m_top;

		if (getCameraType() == CAMERA_STYLE_SEAL) {
			if (compWidth > compHeight)
				compWidth = compHeight;
			else if (compWidth < compHeight)
				compHeight = compWidth;
		}

		float minRatio = Math.min(mPreview.pictureRatioW, mPreview.pictureRatioH);
		float previewWidth = mPreview.previewWidth * minRatio;
		float previewHeight = mPreview.previewHeight * minRatio;

		this.bmpWidth = mPreview.pictureWidth;
		this.bmpHeight = mPreview.pictureHeight;

		if (mPreview.rotationResult == 90 || mPreview.rotationResult == 270) {
			this.bmpWidth = mPreview.pictureHeight;
			this.bmpHeight = mPreview.pictureWidth;
		}

		float marginWidth = bmpWidth - previewWidth;
		float marginHeight = bmpHeight - previewHeight;
		float areaWidth = bmpWidth - marginWidth;
		float areaHeight = bmpHeight - marginHeight;
		float widthProduct = compWidth * areaHeight;
		float heightProduct = compHeight * areaWidth;
		float cropWidth;
		float cropHeight;

		if (widthProduct > heightProduct) {
			cropHeight = heightProduct / compWidth;
			cropWidth = areaWidth;
		} else {
			cropWidth = widthProduct / compHeight;
			cropHeight = areaHeight;
		}

		float x = (areaWidth - cropWidth) / 2.0F + marginWidth / 2.0F;
		float y = (areaHeight - cropHeight) / 2.0F + marginHeight / 2.0F;

		// Negative origins are clamped as in computeAllSize, and the rounded size is trimmed to
		// the picture edge.
		if (x < 0.0F) {
			cropWidth += x;
			x = 0.0F;
		}

		if (y < 0.0F) {
			cropHeight += y;
			y = 0.0F;
		}

		int left = (int) x;
		int top = (int) y;
		int roundWidth = Math.round(cropWidth);
		int roundHeight = Math.round(cropHeight);
		int finalWidth = left + roundWidth > (int) bmpWidth ? (int) bmpWidth - left : roundWidth;
		int finalHeight = top + roundHeight > (int) bmpHeight ? (int) bmpHeight - top : roundHeight;

		__x = left;
		__y = top;
		__finalWidth = finalWidth;
		__finalHeight = finalHeight;
	}

	public native void nativeCloseToolbars();
	public native void nativeOnClick(boolean byUser);

	public native void nativeOnSaveImagePicker(boolean isFocus);
	public native void nativeOnSelectedGallery(int width,int height);
	public native void nativeOnUnSelectedGallery();
	public native boolean nativeIsSealOK();

	public native void nativeSetIgnoreDrawing(boolean isIgnoreDrawing);

	public native void nativeCameraPicture(byte[] data, int previewWidth,
			int previewHeight, int previewOffsetLeft, int previewOffsetTop,
			int preivewBitmapWidth, int preivewBitmapHeight, int rotationResult, int cameraType,  int isFocus, int isOnceFocused,int m_isForceShutter, int nCase, boolean flag);

	public native void nativeCameraPreview(Bitmap previewBitmap, byte[] data,
			int previewWidth, int previewHeight, int previewOffsetLeft,
			int previewOffsetTop, int preivewBitmapWidth,
			int preivewBitmapHeight, int rotationResult, int cameraType, int isFocus, int isOnceFocused,int m_isForceShutter, int nCase);

	public native void nativeSetImagePickerFacingMode(int val);

	public native int nativeGetFacingMode();

	public native void nativeSetImagePickerFlashMode(int val);

	public native int nativeGetFlashMode();

	private native String nativeGetSealDescription();

	public native int nativeGetWidthBeforeSampling();

	public native int nativeGetHeightBeforeSampling();

	public native void nativeSetComponentBounds();

	public native int nativeGetImageStyle();

	public native void nativeOnMoveComponent();

	public native void nativeOnBeginZoomSignButton();

	public native int nativeGetForceShutterResult(int width , int height);


	public native byte[] nativeGetJpgData();

	public native void nativeOnImageBitmap(Bitmap bm);

	public native Bitmap nativeApplyImageFilter(byte[] path, int quality , int option);

	public String getSealDescription() {
		return nativeGetSealDescription();
	}

	/**
	 * Picks the flash icon for m_flashMode, using the disabled image when the device lacks that
	 * mode; null for other modes.
	 */
	public String getFlashBGDefalutPath() {

		String path = null;

		switch (m_flashMode) {
		case FLASH_MODE_OFF:
			path = supportFlashModeOff ? BG_DEF_FLASHBTN_ENABLE_OFF
					: BG_DEF_FLASHBTN_DISABLE_OFF;
			break;
		case FLASH_MODE_ON:
			path = supportFlashModeOn ? BG_DEF_FLASHBTN_ENABLE_ON
					: BG_DEF_FLASHBTN_DISABLE_ON;
			break;
		case FLASH_MODE_AUTO:
			path = supportFlashModeAuto ? BG_DEF_FLASHBTN_ENABLE_AUTO
					: BG_DEF_FLASHBTN_DISABLE_AUTO;
			break;

		}

		return path;
	}

	/**
	 * The facing switch is enabled only with more than one camera and outside SEAL and ID.
	 */
	public String getFacingBGDefaultPath() {
		String path = null;

		boolean hasMultiCamera = (getSupportedNumberOfCameras() > 1);

		if (hasMultiCamera && (getCameraType() != CAMERA_STYLE_SEAL && getCameraType() != CAMERA_STYLE_ID)) {
			path = BG_DEF_FACINGBTN_ENABLE;
		} else {
			path = BG_DEF_FACINGBTN_DISABLE;
		}

		return path;
	}

	/**
	 * Calls Camera.getNumberOfCameras through reflection; any failure reports 0.
	 */
	public int getSupportedNumberOfCameras() {
		int count = 0;

		try {
			Method method = Class.forName("android.hardware.Camera").getMethod("getNumberOfCameras");
			if (method != null)
				count = (Integer) method.invoke(null, (Object[]) null);
		} catch (Exception e) {
		}

		return count;
	}

	void supportedFlsahmode() {
		// "off" counts as supported only when "on" or "auto" is; a null list turns all three off.
		if (m_supportedFlashModes != null) {
			supportFlashModeOn = m_supportedFlashModes.contains("on");
			supportFlashModeAuto = m_supportedFlashModes.contains("auto");
			supportFlashModeOff = supportFlashModeOn || supportFlashModeAuto
					? m_supportedFlashModes.contains("off") : false;
		} else {
			supportFlashModeOff = false;
			supportFlashModeOn = false;
			supportFlashModeAuto = false;
		}
	}

	public boolean isNullBitmap() {
		return isNullBitmap(true);
	}

	/**
	 * When the seal guide is considered, SEAL and ID never count as empty; otherwise the field is
	 * empty only with no bitmap and an empty value.
	 */
	public boolean isNullBitmap(boolean isUseSealGuide) {
		if (isUseSealGuide && (getCameraType() == CAMERA_STYLE_SEAL|| getCameraType() == CAMERA_STYLE_ID))
			return false;

		return (bitmap == null && isValueEmpty);
	}

	@Override
	public boolean isShow() {
		return isShow;
	}

	/**
	 * Edit-only ALL components store the picture for the editor and refresh an open editor view.
	 * Other components replace bitmap, mark it changed for drawImageStyle and refresh the save
	 * button. A null bitmap clears the field in both cases.
	 */
	protected void setComponentBitmap(Bitmap bitmap, boolean isValueEmpty) {
		if (getEditType() == EDIT_TYPE_EDITONLY && getCameraType() == CAMERA_STYLE_ALL){
			this.editableBitmap = null;
			if (bitmap != null)
				this.editableBitmap = bitmap;

			if (isEditableImageView && bitmap != null)
				m_imageEdit.showEditableImageView(editableBitmap, null);

		} else {
			this.bitmap = null;

			if (bitmap != null)
				this.bitmap = bitmap;

			this.isValueEmpty = isValueEmpty;
			this.bitmap_changed = true;

			changeSaveBtnBG();
		}
	}

	/**
	 * Sets the gallery flags, computes the crop and gives native the component size before
	 * starting the system image picker through a chooser.
	 */
	public void showGallery() {
		isStartGallay = true;
		isStartGallayForNotClosePopup = true;

		int imageWidth = (int) (this.m_right - this.m_left);
		int imageHeight = (int) (this.m_bottom - this.m_top);
		this.computeAllSize();
		Intent intentangelley = new Intent(Intent.ACTION_PICK);
		intentangelley.setType("image/*");
		this.nativeOnSelectedGallery(imageWidth, imageHeight);
		((Activity) (Activity) getContext()).startActivityForResult(
				Intent.createChooser(intentangelley, "Select picture"),
				REQ_OZ_IMAGEPICKER_PICK_IMAGE);
	}

	/**
	 * 갤러리로 부터 사진 가져오기
	 */
	public void OnClickByGallery() {
		onClick();
	}

	/**
	 * Shows the message in an alert with ReshootClickListener attached.
	 */
	public void showMessageBox(String message) {
		MainFrameView.AlertDialog("", message, new ICImagePickerWnd$ReshootClickListener(this));
	}

	/**
	 * Inserts the data into the media store and returns the stored file path.
	 */
	private String saveFile(byte[] data, String fileName, String mimeType) {
		// Creates a MediaStore image row, marked pending on Android 10 and above, and reads its
		// file path from the _data column. It writes the bytes through a write descriptor and then
		// clears the pending mark. Returns "" when no descriptor is available, which is always the
		// case below API 19, or on file errors.
		String path = "";
		ContentValues values = new ContentValues();
		values.put("_display_name", fileName);
		values.put("mime_type", mimeType);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			values.put("is_pending", Integer.valueOf(1));
		}

		ContentResolver contentResolver = getContext().getContentResolver();
		Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor cursor = null;

		try {
			cursor = getContext().getContentResolver().query(uri,
					new String[] { "_data" }, null, null, null);
			int columnIndex = cursor.getColumnIndexOrThrow("_data");
			cursor.moveToFirst();
			path = cursor.getString(columnIndex);

			ParcelFileDescriptor descriptor;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				descriptor = contentResolver.openFileDescriptor(uri, "w", null);
			} else {
				descriptor = null;
			}

			if (descriptor == null) {
				return "";
			}

			FileOutputStream stream = new FileOutputStream(descriptor.getFileDescriptor());
			try {
				stream.write(data);
			} finally {
				try {
					stream.close();
				} finally {
					descriptor.close();
				}
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				values.clear();
				values.put("is_pending", Integer.valueOf(0));
				contentResolver.update(uri, values, null, null);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			path = "";
		} catch (IOException e) {
			e.printStackTrace();
			path = "";
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return path;
	}

	/**
	 * Saves the current picture from native JPEG data to the media store and reports success or
	 * failure in a dialog; does nothing when there is no picture.
	 */
	public void showSave() {
		if (isNullBitmap(false)) {
			return;
		}

		byte[] jpgData = this.nativeGetJpgData();
		isStartGallay = true;
		isStartGallayForNotClosePopup = true;

		// The file name is the local time as yyyyMMdd_HHmmss plus an extension guessed from the
		// first bytes: JPEG gives .jpg, PNG .png, GIF .gif, BMP .bmp, and anything else .tmp.
		Date now = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss",OZStorage.getViewerLocale());
		String imageFileName = formatter.format(now);
		String fileType = "";
		try {
			fileType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(jpgData));
			if (fileType == null)
				fileType = "";

			if (fileType.contains("jpg") || fileType.contains("jpeg")) {
				imageFileName += ".jpg";
			} else if (fileType.contains("png")) {
				imageFileName += ".png";
			} else if (fileType.contains("gif")) {
				imageFileName += ".gif";
			} else if (fileType.contains("bmp")) {
				imageFileName += ".bmp";
			} else {
				imageFileName += ".tmp";
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		String path1 = ""; // image file path
		path1 = saveFile(jpgData, imageFileName, fileType);

		final boolean isSuccess = path1 != "" ? true : false;

		String msg = "";
		if (isSuccess && jpgData != null) {
			msg = OZAndroidResource.getResource("camera.save.success.msg");

			// Save to Gallery
			new ICImagePickerWnd$MediaScannerNotifier(getContext(),
					path1, null);

		} else {
			msg = OZAndroidResource.getResource("camera.save.fail.msg");
		}

		AlertDialog.Builder chooerDlg = new AlertDialog.Builder(getContext());
		chooerDlg.setMessage(msg).setPositiveButton(OZAndroidResource.getResource(60014),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
													}
												});

		final Dialog totalDlg = chooerDlg.create();
		totalDlg.show();
		// The dismiss listener is attached after show, so it runs however the dialog is closed.
		totalDlg.setOnDismissListener(new ICImagePickerWnd$SaveResultDismissListener(this));
	}

	/**
	 * Opens the merge dialog for the bitmap with the given path and rotation, and passes it the
	 * component's width and height.
	 */
	public void imageRotate(Bitmap bitmap, String imagePath, int rotate) {
		imm = new ImageMergeManager(getContext(), mAttachInterface, 82,
				bitmap, 0, imagePath, rotate);
		int x = (int) (this.m_right - this.m_left);
		int y = (int) (this.m_bottom - this.m_top);
		imm.setProperty(x,y);
		imm.showDialog();
	}

	/**
	 * Callback handed to every ImageMergeManager this component creates.
	 */
	private ImageMergeManager.ImageMergeIneterface mAttachInterface = new ICImagePickerWnd$ImageMergeCallback(this);

	@Override
	protected boolean usePostViewRequestFocus() {
		return false;
	}

}
