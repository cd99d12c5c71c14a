/*
 * Hosts a full-screen signing dialog that films the signer while they draw and then stores the
 * recording with the signature. It runs as a step machine: setDialogStep records the current and
 * previous step, and updateStep shows the frame for the current step and hides the rest. Those
 * frames are the guide, the live camera with the signing pads, the playback, the two error screens
 * and a spinner, all built by makeLayouts. resizeUI must run before the first layout is built,
 * because it fills the static dialog, camera and preview sizes that the layout builders read.
 * setDialog and setListner must also be called first, since sizing reads mDialog and most exits
 * call mListener. When signing ends, performSaveVideoAudit checks the recording for a face, then
 * hands the signature, a JPEG thumbnail and the MP4 video to each pad as base64 data URIs.
 */
package oz.client.shape.ui.videoaudit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import oz.client.shape.ui.ICSignPadWnd;
import oz.client.shape.ui.OZSignView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.viewer.ui.df.DFUtils;

/**
 * The window is a FrameLayout, so the frames it stacks draw in the order they were added: later
 * children cover earlier ones unless bringToFront or a visibility change alters that.
 */
public class OZVideoAuditWnd extends FrameLayout {
    
    /**
     * Raw pixel margin, not converted through DFUtils, used around the signing pads and in their
     * button offset arithmetic.
     */
    public static final int DEFAULT_MARGIN = 30;
    /**
     * Camera preview size picked by calulateBestPreviewSize in settingPreviewUI and passed to the
     * recording view in makePreview.
     */
    public Camera.Size mPreviweSize;
    /**
     * Static, so every instance shares the last orientation stored by resizeUI; settingPreviewUI
     * reads it to pick the portrait or landscape branch.
     */
    public static int mOrientation;
    /**
     * Id of the front camera chosen by getBestFrontFacingCamera; it stays -1 when no front camera
     * exists.
     */
    public static int CAMERA_SELECTED_ID;
    /**
     * Camera preview size in the dialog's own orientation: for portrait mobile and for tablets the
     * shorter side is the width.
     */
    public static int CAMERA_PREVIEW_WIDTH;
    public static int CAMERA_PREVIEW_HEIGHT;
    /**
     * On-screen preview size in pixels, computed by settingPreviewUI and used by the layout
     * builders, makePreview and saveTempVideoAudit.
     */
    public static int PREVIEW_UI_WIDTH;
    public static int PREVIEW_UI_HEIGHT;
    /**
     * Scale from camera preview pixels to on-screen preview pixels, e.g. 1.71875 when a 720x1280
     * preview fills a 1080x2200 dialog.
     */
    public static float PREVIEW_UI_RATIO;
    /**
     * Dialog size settingPreviewUI derives from the decor view or the screen; makeSignViews sizes
     * each pad as this width minus two DEFAULT_MARGINs.
     */
    public static int DIALOG_UI_WIDTH;
    public static int DIALOG_UI_HEIGHT;
    /**
     * Height of the sign guide header, recorded in makePreview; it is 0 while the header is GONE
     * because its text is empty.
     */
    public static int headerHeight;
    OZVideoRecordView mVideoPreview;
    FrameLayout mWrappingPreview;
    FrameLayout mRecordingView;
    ICSignPadWnd mParentWnd;
    /**
     * Pads signed together in this dialog; only indexes 0 and 1 are ever used, and isGroup is true
     * when there are two or more.
     */
    ICSignPadWnd[] mGroup;
    Dialog mDialog;
    /**
     * moveToError tests the literals 1 and 2, which equal these two codes.
     */
    final static int AUDIT_ERROR_FACEDETECT_FAIL = 1;
    final static int AUDIT_ERROR_EMPTYSIGN = 2;
    /**
     * Step values for m_dialogStep; updateStep has one branch for each, and any other value,
     * including AUDIT_STEP_NONE, leaves every frame as it is.
     */
    final static int AUDIT_STEP_FACEDETECT = 0;
    final static int AUDIT_STEP_SIGN = 1;
    final static int AUDIT_STEP_PLAY = 2;
    final static int AUDIT_STEP_FACEDETECT_FAIL = 3;
    final static int AUDIT_STEP_EMPTYSIGN = 4;
    final static int AUDIT_STEP_INDICATOR = 5;
    final static int AUDIT_STEP_NONE = -1;
    /**
     * Timestamps in milliseconds with -1 meaning not yet set; updateStep resets all three when
     * signing starts, and performSaveVideoAudit subtracts the start time to seek into the video.
     */
    long m_startRecordingTime;
    long m_firstDrawingTime;
    long m_lastDrawingTime;
    /**
     * Current and previous step; setDialogStep always shifts the old current into previous, so
     * branches that test m_dialogPrevStep see the step that was active before the last change.
     */
    public int m_dialogStep;
    public int m_dialogPrevStep;
    FrameLayout mFrameGuidView;
    FrameLayout mFrameSignView;
    FrameLayout mFramePlayView;
    FrameLayout mFrameLostFaceView;
    FrameLayout mFrameEmptySignView;
    FrameLayout mFrameIndicator;
    /**
     * m_isTimeout is set by requestVideoSave and picks the alert path for an empty signature;
     * m_isClose and m_isPreview are set by saveAndPrevNext so that the save ends in
     * onClosePrevNext instead of playback.
     */
    boolean m_isTimeout = false;
    boolean m_isClose = false;
    boolean m_isPreview = false;
    LinearLayout mWrappingSigns;
    OZSignView[] mSignView;
    TextView mGuideTextView;
    TextView mSignGuideTextView;
    TextView mCountTextView;
    OZVideoAuditCountView mCountView;
    OZVideoAuditButton mBtnClose;
    OZVideoAuditButton mReusableButton1;
    OZVideoAuditButton mReusableButton2;
    OZVideoAuditWndInterface mListener;
    SimpleDateFormat mDateformat;
    TextView mCurrentTimeTextView;
    VideoView mVideoView;
    ImageView mSignImageView;
    FrameLayout mDimLayout;
    ImageView mPlayImage;
    /**
     * Cache file holding the decoded video for playback; makeTempVideoFile only replaces it when
     * the value carries video data, so an earlier file can be reused.
     */
    File m_tempFile;
    OZVideoAuditSignFrameView mSignTopFrame;
    OZVideoAuditSignFrameView mSignBottomFrame;
    /**
     * Gates the reusable-sign buttons: when false they are GONE and performAutoReusable does
     * nothing.
     */
    boolean useReusable = false;
    /**
     * When true, only the playback frame is used: the retry button is left out and Close applies
     * right away.
     */
    boolean m_IsNeedFaceDetecting;
    private boolean m_bOnlyPlaymode;
    /**
     * Tablet dialog height as a multiple of its width, e.g. 800 wide gives 1200 high.
     */
    private static float DIALOG_HEIGHT_RATIO = 1.5F;
    private static int MOVE_SAVE_TIME = 3000;
    /**
     * Chooses how settingPreviewUI scales the camera preview: true fills the dialog in both
     * directions and crops the overflow, false matches the dialog width only.
     */
    boolean m_bCanClipPreview = true;
    public final static int GUIDE_TEXT_BACKGROUND_COLOR = Color.argb(255, 222, 235, 247);
    public final static int FOOTER_BACKGROUND_COLOR = Color.argb(255, 242, 242, 242);
    /**
     * Frame and resolution codes parsed from "high", "middle" and "low" into 1, 2 and 3, and
     * passed as they are to the recording view's init.
     */
    int m_frame = 3;   // default = low
    int m_resolution = 3; // default = low
    boolean m_useSoundRecord = false; // default = false;
    /**
     * Seconds shown on the count view; parseParameter may replace it, and a value of 0 or less
     * keeps the one-second tick from writing it.
     */
    int m_timeLimit = 20; // default = 20sec
    boolean m_useFaceDetect = true; // default = true
    /**
     * Set to false by ErrorActionType "keepsign": errors then skip the error screens and
     * moveToPlay returns to signing instead of showing playback.
     */
    public boolean m_useErrorMessage = true; // default = true
    String m_faceDetectText = "";
    String m_inputSignText = "";
    ImageView guideImage = null;
    /**
     * The first call to unbindImagePickerAndSignPadReferences only clears this flag and does
     * nothing else.
     */
    public boolean m_isFirstRequestUnbind = true;
    /**
     * Set when settingPreviewUI fails, e.g. when no camera can be opened, so the owner can close
     * the dialog.
     */
    public boolean m_ShouldClose = false;

    /**
     * Builds only the state; no views exist until updateStep calls remakeUI.
     */
    public OZVideoAuditWnd(Context context, ICSignPadWnd parent, String guidjson, ICSignPadWnd[] oGroup, boolean oOnlyPlaymode) {
        super(context);
        mParentWnd = parent;
        m_bOnlyPlaymode = oOnlyPlaymode;
        m_dialogStep = AUDIT_STEP_FACEDETECT;
        m_dialogPrevStep = AUDIT_STEP_NONE;
        mGroup = oGroup;
        m_bCanClipPreview = true;
        // Caches each pad's current value in mSignValue before any signing can change it.
        for(int i = 0; i < mGroup.length; i++)
            mGroup[i].mSignValue = mGroup[i].nativeGetValue();
        // Must run after mGroup is set, because parseParameter reads mGroup[0] to choose the first
        // step.
        parseParameter(guidjson);
    }

    /**
     * Takes the larger of the two ratios so that the destination, scaled by it, covers the source
     * in both directions. Example: 1080x2200 against 720x1280 gives max(1.5, 1.71875) = 1.71875.
     */
    public static double calculateMinScale(int oSrcWidth, int oSrcHeight, int oDstWidth, int oDstHeight) {
        return Math.max((double) oSrcWidth / oDstWidth, (double) oSrcHeight / oDstHeight);
    }

    private void clearSignPad() {
        mSignView[0].clearByButton();
        if (isGroup())
            mSignView[1].clearByButton();
    }

    /**
     * Copies the whole source into the destination through FileChannel.transferFrom starting at
     * offset 0. An IOException is printed and swallowed, so the caller cannot tell a partial copy
     * from a full one; every channel and stream that was opened is closed in finally.
     */
    public static void copyFile(String oSrcPath, String oDstPath) {
        FileChannel inChannel = null, outChannel = null;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(oSrcPath);
            outputStream = new FileOutputStream(oDstPath);
            inChannel = inputStream.getChannel();
            outChannel = outputStream.getChannel();
            // transferFrom replaces the destination's contents from position 0 for the source's
            // full size.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            try {
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the path is null, the file is missing, or opening or reading fails.
     * Otherwise it reads the file into one array sized to its length and returns the Android
     * Base64 encoding with DEFAULT flags.
     */
    public static String encodeFileToBase64(String oFilePath) {
        if (oFilePath == null)
            return null;
        File nFile = new File(oFilePath);
        if (!nFile.exists())
            return null;
        FileInputStream nInput = null;
        try {
            nInput = new FileInputStream(nFile);
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        }
        String nReturn = null;
        try {
            byte[] nData = new byte[(int)nFile.length()];
            nInput.read(nData);
            nReturn = Base64.encodeToString(nData, Base64.DEFAULT);
        } catch (IOException exception) {
            try {
                nInput.close();
            } catch (Throwable ignored) {}
            exception.printStackTrace();
            return null;
        } catch (RuntimeException | Error throwable) {
            try {
                nInput.close();
            } catch (Throwable ignored) {}
            throw throwable;
        }
        try {
            nInput.close();
            return nReturn;
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        }       
    }
    
    /**
     * Scales the out size by calculateMinScale so it covers the in rectangle. Example: in
     * 1080x2200, out 720x1280 gives {1237.5, 2200.0, 1.71875}; result holds width, height and the
     * scale.
     */
    public static double[] fitRectangle(int oInWidth, int oInHeight, int oOutWidth, int oOutHeight) {
        double[] result = new double[3];
        double minScale = OZVideoAuditWnd.calculateMinScale(oInWidth, oInHeight, oOutWidth, oOutHeight);
        result[0] = (double) oOutWidth * minScale;
        result[1] = (double) oOutHeight * minScale;
        result[2] = minScale;
        return result;
    }

    /**
     * Passes 70 to DFUtils.toPx on a phone in portrait and 50 otherwise; the footer and init
     * button sizes below choose between two values the same way.
     */
    private int getButtonHeight() {
        return DFUtils.toPx(getContext(), DFUtils.isMobile(getContext()) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT? 70 : 50);
    }

    private int getButtonWidth() {
        return DFUtils.toPx(getContext(), DFUtils.isMobile(getContext()) ? 150 : 100);
    }

    private int getFooterHeight() {
        return DFUtils.toPx(getContext(), DFUtils.isMobile(getContext()) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT? 100 : 70);
    }

    /**
     * Returns the size with the greatest width, keeping the first one on a tie; it returns null
     * for a null or empty list.
     */
    private Camera.Size getHighnessPreviewSize(List<Camera.Size> oSizes) {
        if (oSizes == null)
            return null;
        Camera.Size nReturn = null;
        int nWidth = -1;
        for (Camera.Size nSize : oSizes)
            if (nWidth < nSize.width) {
                nWidth = nSize.width;
                nReturn = nSize;
            }
        return nReturn;
    }

    private int getInitButtonHeight() {
        return DFUtils.toPx(getContext(), DFUtils.isMobile(getContext()) ? 50 : 40);
    }

    private int getInitButtonWidth() {
        return DFUtils.toPx(getContext(), DFUtils.isMobile(getContext()) ? 90 : 70);
    }

    /**
     * Picks the supported size whose width-to-height ratio is closest to the requested one and
     * ignores resolution, keeping the first on a tie. Example: a request of 2400x1080 (2.22)
     * against 1920x1080, 1280x720 and 2160x1080 picks 2160x1080 (2.0). It returns null for a null
     * or empty list.
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> oSizes, int oWidth, int oHeight) {
        double nMinDistance = Double.MAX_VALUE, nRequestRatio = (double) oWidth / (double) oHeight;
        if (oSizes == null)
            return null;
        Camera.Size nReturn = null;
        for (Camera.Size nSize : oSizes) {
            double nRatio = nSize.width / (double) nSize.height, nDistance = nRequestRatio - nRatio;
            if (Math.abs(nDistance) < nMinDistance) {
                nMinDistance = Math.abs(nDistance);
                nReturn = nSize;
            }
        }
        return nReturn;
    }

    /**
     * Unwraps a video-signature value: it strips the "data:image/ozvs;" prefix and, when the JSON
     * has a signinfo key, returns that string. If the JSON does not parse, the prefix has already
     * been stripped, so the remainder comes back; other values are returned unchanged.
     */
    private String getSignInfo(String oSignInfo) {
        if (oSignInfo.startsWith("data:image/ozvs;")) {
            try {
                oSignInfo = oSignInfo.substring("data:image/ozvs;".length());
                JSONObject nObject = new JSONObject(oSignInfo);
                if (nObject.opt("signinfo") != null)
                    oSignInfo = nObject.getString("signinfo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return oSignInfo;
    }

    private int getTextSize() {
        return DFUtils.isMobile(getContext()) ? 18 : 14;
    }

    /**
     * Hides the system bars on the dialog window 100 ms later, and only below Android R. The delay
     * lets the window settle first, and the run skips the work if the dialog has been cleared or
     * has no window.
     */
    final void hideNavigationbar(final Dialog oDialog) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            postDelayed(new Runnable() {
                public void run() {
                    if (OZVideoAuditWnd.this.getDialog() == null || oDialog.getWindow() == null)
                        return;
                    View decorView = oDialog.getWindow().getDecorView();
                    int uiOptions = 5894;
                    // An extra flag is OR'd in on KitKat and later, where the platform supports
                    // it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        uiOptions |= 4096;
                    decorView.setSystemUiVisibility(uiOptions);
                }
            }, 100L);
    }

    final boolean isGroup() {
        return (mGroup.length > 1);
    }

    /**
     * Puts the countdown ring at the top-right of the signing frame, sized in raw pixels (150 on
     * mobile, 130 otherwise), with the time limit centered inside it as large black text.
     */
    private void makeCountView() {
        mCountView = new OZVideoAuditCountView(getContext());
        int header = DFUtils.isMobile(getContext()) ? 150 : 130;
        FrameLayout.LayoutParams nParams = new FrameLayout.LayoutParams(header, header);
        nParams.rightMargin = 30;
        nParams.gravity = Gravity.END;
        mCountView.setLayoutParams(nParams);
        mFrameSignView.addView(mCountView);
        mCountTextView = new TextView(getContext());
        mCountTextView.setText("" + m_timeLimit);
        mCountTextView.setTextColor(Color.BLACK);
        mCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
        nParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nParams.gravity = Gravity.CENTER;
        mCountTextView.setLayoutParams(nParams);
        mCountView.addView(mCountTextView);
    }

    /**
     * Stamps the time the signing frame was built onto the recording view. The text is set once
     * here and not refreshed in this class.
     */
    private void makeDateView() {
        mCurrentTimeTextView = new TextView(getContext());
        mCurrentTimeTextView.setTextColor(Color.RED);
        mCurrentTimeTextView.setTypeface(null, Typeface.BOLD);
        String nLang = mParentWnd.nativeGetLang();
        mDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Only en_US or en-US, in any letter case, switch to month-first order; every other
        // language keeps the year-first format.
        if (nLang.toLowerCase().equals("en_us") || nLang.toLowerCase().equals("en-us"))
            mDateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date nDate = new Date();
        mCurrentTimeTextView.setText(mDateformat.format(nDate.getTime()));
        mCurrentTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
        FrameLayout.LayoutParams nParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nParams.gravity = Gravity.TOP | Gravity.LEFT;
        nParams.leftMargin = 30;
        nParams.topMargin = 30;
        mCurrentTimeTextView.setLayoutParams(nParams);
        mRecordingView.addView(mCurrentTimeTextView);
    }

    /**
     * Footer of the empty-signature error screen. Retry only rebuilds the layouts through remakeUI
     * without changing the step, and Close ends the dialog through release.
     */
    private LinearLayout makeEmptySignFooter() {
        LinearLayout nLayout = new LinearLayout(getContext());
        nLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout nFooter = new LinearLayout(getContext());
        nFooter.setBackgroundColor(FOOTER_BACKGROUND_COLOR);
        nFooter.setOrientation(LinearLayout.HORIZONTAL);
        nFooter.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams nParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFooterHeight());
        nLayout.addView(nFooter, nParam);

        OZVideoAuditButton nRetryButton = new OZVideoAuditButton(getContext());
        nRetryButton.setBorderRadius(10);
        nRetryButton.setBorderThickness(3);
        nRetryButton.setBackgroundColor(Color.rgb(0, 112, 192));
        nRetryButton.setBorderColor(Color.rgb(0, 112, 192));
        nRetryButton.setText(OZAndroidResource.getResource("videoaudit.resign"));
        nRetryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        nRetryButton.setTextColor(Color.WHITE);
        nRetryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OZVideoAuditWnd.this.remakeUI();
            }
        });
        OZVideoAuditButton nCloseButton = new OZVideoAuditButton(getContext());
        nCloseButton.setBorderRadius(10);
        nCloseButton.setBorderThickness(3);
        nCloseButton.setBackgroundColor(Color.WHITE);
        nCloseButton.setBorderColor(Color.LTGRAY);
        nCloseButton.setTextColor(Color.LTGRAY);
        nCloseButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        nCloseButton.setText(OZAndroidResource.getResource("close.label"));
        nCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OZVideoAuditWnd.this.release();
            }
        });
        LinearLayout.LayoutParams nParam1 = new LinearLayout.LayoutParams(getButtonWidth(), getButtonHeight());
        nParam1.setMargins(30, 0, 0, 0);
        nFooter.addView(nRetryButton, nParam1);
        LinearLayout.LayoutParams nParam2 = new LinearLayout.LayoutParams(getButtonWidth(), getButtonHeight());
        nParam2.setMargins(30, 0, 0, 0);
        nFooter.addView(nCloseButton, nParam2);
        return nLayout;
    }

    /**
     * White error screen: the message sits at the top inside 30 px of padding, and the footer from
     * makeEmptySignFooter is pinned to the bottom.
     */
    private void makeEmptySignLayout() {
        mFrameEmptySignView = new FrameLayout(getContext());
        mFrameEmptySignView.setBackgroundColor(Color.WHITE);
        LinearLayout nLayout = new LinearLayout(getContext());
        nLayout.setPadding(30, 30, 30, 30);
        nLayout.setOrientation(LinearLayout.VERTICAL);
        mFrameEmptySignView.addView(nLayout);
        TextView nEmptyTextView = new TextView(getContext());
        nEmptyTextView.setPadding(30, 30, 30, 30);
        nEmptyTextView.setText(OZAndroidResource.getResource("videoaudit.error_emptysign"));
        nEmptyTextView.setTextColor(Color.DKGRAY);
        nLayout.addView(nEmptyTextView);
        LinearLayout nLLayout11 = makeEmptySignFooter();
        FrameLayout.LayoutParams nParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nParam.gravity = Gravity.BOTTOM;
        mFrameEmptySignView.addView(nLLayout11, nParam);
        addView(mFrameEmptySignView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Footer of the guide step: Close ends the dialog through release and the blue button starts
     * signing through moveToSign. The close label comes from a numeric resource id instead of a
     * key.
     */
    private LinearLayout makeGuideFooter() {
        LinearLayout nLayout = new LinearLayout(getContext());
        nLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout nFooter = new LinearLayout(getContext());
        nFooter.setBackgroundColor(FOOTER_BACKGROUND_COLOR);
        nFooter.setOrientation(LinearLayout.HORIZONTAL);
        nFooter.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams nParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFooterHeight());
        nLayout.addView(nFooter, nParam);

        OZVideoAuditButton nCloseButton = new OZVideoAuditButton(getContext());
        nCloseButton.setBorderRadius(10);
        nCloseButton.setBorderThickness(3);
        nCloseButton.setBackgroundColor(Color.WHITE);
        nCloseButton.setBorderColor(Color.LTGRAY);
        nCloseButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        nCloseButton.setText(OZAndroidResource.getResource(60015));
        nCloseButton.setTextColor(Color.LTGRAY);
        nCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OZVideoAuditWnd.this.release();
            }
        });
        OZVideoAuditButton nNextButton = new OZVideoAuditButton(getContext());
        nNextButton.setBorderRadius(10);
        nNextButton.setBorderThickness(3);
        nNextButton.setBackgroundColor(Color.rgb(0, 112, 192));
        nNextButton.setBorderColor(Color.rgb(0, 112, 192));
        nNextButton.setText(OZAndroidResource.getResource("videoaudit.sign"));
        nNextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        nNextButton.setTextColor(Color.WHITE);
        nNextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OZVideoAuditWnd.this.moveToSign();
            }
        });
        LinearLayout.LayoutParams nParam1 = new LinearLayout.LayoutParams(getButtonWidth(), getButtonHeight());
        LinearLayout.LayoutParams nParam2 = new LinearLayout.LayoutParams(getButtonWidth(), getButtonHeight());
        nParam1.setMargins(0, 0, 30, 0);
        nParam2.setMargins(30, 0, 0, 0);
        nFooter.addView(nCloseButton, nParam1);
        nFooter.addView(nNextButton, nParam2);
        return nLayout;
    }

    /**
     * Text is capped at two lines with an ellipsis, and the header is GONE when the configured
     * FaceDetect guide text is empty, so it takes no space.
     */
    private TextView makeGuideHeader() {
        mGuideTextView = new TextView(getContext());
        mGuideTextView.setTextColor(Color.BLACK);
        mGuideTextView.setBackgroundColor(GUIDE_TEXT_BACKGROUND_COLOR);
        mGuideTextView.setText(m_faceDetectText);
        mGuideTextView.setMaxLines(2);
        mGuideTextView.setEllipsize(TextUtils.TruncateAt.END);
        if (m_faceDetectText.isEmpty())
            mGuideTextView.setVisibility(View.GONE);
        mGuideTextView.setPadding(10, 20, 10, 20);
        mGuideTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return mGuideTextView;
    }

    /**
     * Stacks the guide header, the guide picture and the footer vertically; the picture has weight
     * 1 so it fills whatever the other two leave.
     */
    private void makeGuideLayout() {
        mFrameGuidView = new FrameLayout(getContext());
        TextView nGuideHeader = makeGuideHeader();
        guideImage = new ImageView(getContext());
        // A missing or unreadable asset is ignored and the image view stays empty.
        try {
            Drawable nDraw= Drawable.createFromStream(getContext().getAssets().open("resource/video_audit_guide.png"), null);
            guideImage.setImageDrawable(nDraw);
        } catch (Exception error) {}
        LinearLayout nLayout = makeGuideFooter();
        LinearLayout nLayoutTopView = new LinearLayout(getContext());
        nLayoutTopView.setOrientation(LinearLayout.VERTICAL);
        nLayoutTopView.addView(nGuideHeader);
        LinearLayout.LayoutParams nParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        nLayoutTopView.addView(guideImage, nParams);
        nLayoutTopView.addView(nLayout);
        mFrameGuidView.addView(nLayoutTopView);
        addView(mFrameGuidView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Full-size white frame with a centered grey spinner, shown over everything else during the
     * indicator step because it is added last in makeLayouts.
     */
    private void makeIndicatorLayout() {
        mFrameIndicator = new FrameLayout(getContext());
        mFrameIndicator.setBackgroundColor(Color.WHITE);
        ProgressBar nProgress = new ProgressBar(getContext());
        nProgress.setIndeterminateTintList(ColorStateList.valueOf(Color.LTGRAY));
        nProgress.setProgressTintMode(PorterDuff.Mode.SRC_IN);
        mFrameIndicator.addView(nProgress, new FrameLayout.LayoutParams(100, 100));
        addView(mFrameIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((FrameLayout.LayoutParams)nProgress.getLayoutParams()).gravity = Gravity.CENTER;
    }

    /**
     * Order sets stacking: the preview wrapper is added first and so lies under every other frame,
     * and the indicator is added last and covers them. Each call adds new views and repoints the
     * fields at them.
     */
    private void makeLayouts() {
        makePreviewWrapper();
        makeGuideLayout();
        makeSignLayout();
        makePlayLayout();
        makeLostFaceLayout();
        makeEmptySignLayout();
        makeIndicatorLayout();
    }

    /**
     * Footer of the lost-face screen. Retry calls moveToFaceDetect(true), which clears the pads
     * and rebuilds the UI before returning to the guide step; Close ends the dialog through
     * release.
     */
    private LinearLayout makeLostFaceFooter() {
        LinearLayout nLayout = new LinearLayout(getContext());
        nLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout nFooter = new LinearLayout(getContext());
        nFooter.setBackgroundColor(FOOTER_BACKGROUND_COLOR);
        nFooter.setOrientation(LinearLayout.HORIZONTAL);
        nFooter.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams nParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFooterHeight());
        nLayout.addView(nFooter, nParam);

        OZVideoAuditButton nRetryButton = new OZVideoAuditButton(getContext());
        nRetryButton.setBorderRadius(10);
        nRetryButton.setBorderThickness(3);
        nRetryButton.setBackgroundColor(Color.rgb(0, 112, 192));
        nRetryButton.setBorderColor(Color.rgb(0, 112, 192));
        nRetryButton.setText(OZAndroidResource.getResource("videoaudit.resign"));
        nRetryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        nRetryButton.setTextColor(Color.WHITE);
        nRetryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OZVideoAuditWnd.this.moveToFaceDetect(true);
            }
        });

        OZVideoAuditButton nCloseButton = new OZVideoAuditButton(getContext());
        nCloseButton.setBorderRadius(10);
        nCloseButton.setBorderThickness(3);
        nCloseButton.setBackgroundColor(Color.WHITE);
        nCloseButton.setBorderColor(Color.LTGRAY);
        nCloseButton.setTextColor(Color.LTGRAY);
        nCloseButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        nCloseButton.setText(OZAndroidResource.getResource("close.label"));
        nCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OZVideoAuditWnd.this.release();
            }
        });
        LinearLayout.LayoutParams nParam1 = new LinearLayout.LayoutParams(getButtonWidth(), getButtonHeight());
        nParam1.setMargins(30, 0, 0, 0);
        nFooter.addView(nRetryButton, nParam1);
        LinearLayout.LayoutParams nParam2 = new LinearLayout.LayoutParams(getButtonWidth(), getButtonHeight());
        nParam2.setMargins(30, 0, 0, 0);
        nFooter.addView(nCloseButton, nParam2);
        return nLayout;
    }

    /**
     * The lost-face picture is centered and padded at the bottom by the footer height so it clears
     * the buttons. If the asset fails, only the message and footer are shown.
     */
    private void makeLostFaceLayout() {
        mFrameLostFaceView = new FrameLayout(getContext());
        mFrameLostFaceView.setBackgroundColor(Color.WHITE);
        TextView nEmptyTextView = new TextView(getContext());
        nEmptyTextView.setPadding(30, 30, 30, 30);
        nEmptyTextView.setText(OZAndroidResource.getResource("videoaudit.error_face"));
        nEmptyTextView.setTextColor(Color.DKGRAY);
        mFrameLostFaceView.addView(nEmptyTextView);
        try {
            ImageView nLostFaceGuide = new ImageView(getContext());
            Drawable nDraw = Drawable.createFromStream(getContext().getAssets().open("resource/video_audit_lost_face.png"), null);
            nLostFaceGuide.setImageDrawable(nDraw);
            FrameLayout.LayoutParams nParam = new FrameLayout.LayoutParams(DFUtils.toDP(getContext(), 250.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            nParam.gravity = Gravity.CENTER;
            mFrameLostFaceView.addView(nLostFaceGuide, nParam);
            nLostFaceGuide.setPadding(50, 50, 50, getFooterHeight());
        } catch (Exception error) {}
        LinearLayout nLayout = makeLostFaceFooter();
        FrameLayout.LayoutParams nParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nParams.gravity = Gravity.BOTTOM;
        mFrameLostFaceView.addView(nLayout, nParams);
        addView(mFrameLostFaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Footer of the playback screen. In play-only mode the retry button is left out and Close gets
     * double width. Otherwise retry resets to face detection and clears the pads, and Close acts
     * according to the step that led to playback.
     */
    private LinearLayout makePlayFooter() {
        LinearLayout nLayout = new LinearLayout(getContext());
        nLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout nFooter = new LinearLayout(getContext());
        nFooter.setBackgroundColor(FOOTER_BACKGROUND_COLOR);
        nFooter.setOrientation(LinearLayout.HORIZONTAL);
        nFooter.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFooterHeight());
        nLayout.addView(nFooter, nParam);
        OZVideoAuditButton nRetryButton = new OZVideoAuditButton(getContext());
        nRetryButton.setBorderRadius(10);
        nRetryButton.setBorderThickness(3);
        nRetryButton.setBackgroundColor(Color.rgb(0, 112, 192));
        nRetryButton.setBorderColor(Color.rgb(0, 112, 192));
        nRetryButton.setText(OZAndroidResource.getResource("videoaudit.resign"));
        nRetryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        nRetryButton.setTextColor(Color.WHITE);
        nRetryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OZVideoAuditWnd.this.moveToFaceDetect(true);
                OZVideoAuditWnd.this.clearSignPad();
            }
        });
        mBtnClose = new OZVideoAuditButton(getContext());
        mBtnClose.setBorderRadius(10);
        mBtnClose.setBorderThickness(3);
        mBtnClose.setBackgroundColor(Color.WHITE);
        mBtnClose.setBorderColor(Color.LTGRAY);
        mBtnClose.setTextColor(Color.DKGRAY);
        mBtnClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        mBtnClose.setText(OZAndroidResource.getResource("close.label"));
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // In play-only mode nothing is saved; Close just applies.
                if (OZVideoAuditWnd.this.m_bOnlyPlaymode) {
                    OZVideoAuditWnd.this.mListener.onApply();
                    return;
                }
                // Play reached from the indicator step: the button reads complete, so the pads
                // are saved and applied.
                if (OZVideoAuditWnd.this.m_dialogPrevStep == AUDIT_STEP_INDICATOR) {
                    OZVideoAuditWnd.this.mGroup[0].saveNativeVideoAudit();
                    if (OZVideoAuditWnd.this.isGroup())
                        OZVideoAuditWnd.this.mGroup[1].saveNativeVideoAudit();
                    OZVideoAuditWnd.this.mListener.onApply();
                    return;
                }
                // Playback reached any other way: return to the guide without clearing the
                // recording state, then wipe the pads.
                OZVideoAuditWnd.this.moveToFaceDetect(false);
                OZVideoAuditWnd.this.clearSignPad();
            }
        });
        ViewGroup.LayoutParams nParam2;
        if (!m_bOnlyPlaymode) {
            LinearLayout.LayoutParams nParam1 = new LinearLayout.LayoutParams(getButtonWidth(), getButtonHeight());
            nParam1.setMargins(30, 0, 0, 0);
            nFooter.addView(nRetryButton, nParam1);
            nParam2 = new LinearLayout.LayoutParams(getButtonWidth(), getButtonHeight());
        } else {
            nParam2 = new LinearLayout.LayoutParams(getButtonWidth()*2, getButtonHeight());
        }
        ((LinearLayout.LayoutParams)nParam2).setMargins(30, 0, 0, 0);
        nFooter.addView(mBtnClose, nParam2);
        return nLayout;
    }

    /**
     * Playback screen: the video, an overlay image for non-video signatures, and a dim layer with
     * a play icon shown while paused. These are stacked over a black background with the footer
     * pinned to the bottom.
     */
    private void makePlayLayout() {
        mFramePlayView = new FrameLayout(getContext());
        mFramePlayView.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(getContext());
        // Touch toggles play and pause; the dim layer and icon are shown while paused and hidden
        // while playing.
        mVideoView.setOnTouchListener(new OnTouchListener(){
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap toggles once, on its down.
                if (event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    showPlayButton(true);
                } else {
                    mVideoView.start();
                    showPlayButton(false);
                }
                return true;
            }
        });
        // Brings the play icon back when the video ends, so a tap replays it.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer mp) {
                showPlayButton(true);
            }
        });
        mFramePlayView.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The image view starts INVISIBLE; showSignImage reveals it when the stored value is not a
        // playable video.
        mSignImageView = new ImageView(getContext());
        mFramePlayView.addView(mSignImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSignImageView.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams nParams = (FrameLayout.LayoutParams)mSignImageView.getLayoutParams();
        nParams.gravity = Gravity.CENTER_VERTICAL;
        nParams.bottomMargin = getFooterHeight() / 2;
        mSignImageView.setLayoutParams(nParams);
        // The dim layer is added before the asset is opened, so if the icon fails to load the
        // layer still exists and showPlayButton still has both views to toggle.
        try {
            mDimLayout = new FrameLayout(getContext());
            mFramePlayView.addView(mDimLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mDimLayout.setBackgroundColor(Color.argb(100, 0, 0, 0));

            mPlayImage =  new ImageView(getContext());
            Drawable nDraw = Drawable.createFromStream(getContext().getAssets().open("resource/video_audit_play.png"), null);
            mPlayImage.setImageDrawable(nDraw);
            ViewGroup.LayoutParams nDParams = new FrameLayout.LayoutParams(300, 300);
            ((FrameLayout.LayoutParams)nDParams).gravity = Gravity.CENTER;
            ((FrameLayout.LayoutParams)nDParams).bottomMargin = getFooterHeight() / 2;
            mFramePlayView.addView(mPlayImage, nDParams);
        } catch (Exception error) {}
        // Raises the video by half the footer height so the footer does not cover its center.
        nParams = (FrameLayout.LayoutParams)mVideoView.getLayoutParams();
        nParams.gravity = Gravity.CENTER;
        nParams.bottomMargin = getFooterHeight() / 2;
        mVideoView.setLayoutParams(nParams);

        LinearLayout nLayout = makePlayFooter();
        FrameLayout.LayoutParams nParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nParams2.gravity = Gravity.BOTTOM;
        mFramePlayView.addView(nLayout, nParams2);
        addView(mFramePlayView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Creates the camera recording view for the signing step, inside the wrapper and centered. It
     * must run after layout has measured mRecordingView and the sign header, which is why
     * updateStep posts it 300 ms later. It also starts a one-second tick for the count view and
     * posts the start-recording runnable 100 ms later.
     */
    final void makePreview() {
        float nRecordingWidth = mRecordingView.getMeasuredWidth();
        float nRecordingHeight = mRecordingView.getMeasuredHeight();
        // Stored statically because resizeUI adds it to the tablet dialog height when cropping is
        // off.
        headerHeight = mSignGuideTextView.getHeight();
        // Every step except playback starts the view in recording mode.
        boolean nIsRecording = (m_dialogStep != AUDIT_STEP_PLAY);
        mVideoPreview = new OZVideoRecordView(getContext());
        mVideoPreview.setRecordingTargetView(mRecordingView);
        mVideoPreview.setVisibility(View.INVISIBLE);
        mWrappingPreview.addView(mVideoPreview, new FrameLayout.LayoutParams(PREVIEW_UI_WIDTH, PREVIEW_UI_HEIGHT));
        FrameLayout.LayoutParams nParams = (FrameLayout.LayoutParams)mVideoPreview.getLayoutParams();
        nParams.gravity = Gravity.CENTER;

        // Half the width difference between the camera preview and the on-screen preview. The
        // subtraction is integer division before the conversion to double, so 720 - 1237 = -517
        // gives -258.
        double nCameraMargenForBest = (CAMERA_PREVIEW_WIDTH - PREVIEW_UI_WIDTH) / 2;
        double headerHeightForCameraPreview = headerHeight;
        // On tablets the wrapper is shortened by the footer so the preview stops above it; on
        // mobile the footer height is instead subtracted from the header offset passed to the
        // camera.
        if(!DFUtils.isMobile(getContext())) {
            mWrappingPreview.getLayoutParams().height = mWrappingPreview.getHeight() - getFooterHeight();
        } else {
            headerHeightForCameraPreview -= getFooterHeight();
        }
        // The last four arguments are the on-screen-to-recording scales in each direction, the
        // crop margin and the header offset computed above.
        mVideoPreview.init(m_frame, m_resolution, m_useSoundRecord, m_useFaceDetect, nRecordingWidth, nRecordingHeight
            , nIsRecording, (float)PREVIEW_UI_WIDTH / nRecordingWidth, (float)PREVIEW_UI_HEIGHT / nRecordingHeight, nCameraMargenForBest, headerHeightForCameraPreview);
        
        mVideoPreview.setPreviewSize(mPreviweSize);
        mVideoPreview.setListener(new OZVideoRecordWndInterface() {
            public void onPrepared() {
                mVideoPreview.setVisibility(View.VISIBLE);
                // The view stays hidden until the camera is prepared. 100 ms later the view is
                // re-initialised with minimal arguments, provided it still exists.
                OZVideoAuditWnd.this.postDelayed(new Runnable() {
                    public void run() {
                        if (mVideoPreview != null) {
                            mVideoPreview.init(1, 1, false, false, 0, 0, false, 0, 0, 0, 0);
                            // 50 ms after the re-init the recording view with the pads is raised
                            // above the preview, and after another second the temporary recording
                            // is copied to the video path when a temporary path exists.
                            OZVideoAuditWnd.this.postDelayed(new Runnable() {
                                public void run() {
                                    mRecordingView.bringToFront();
                                    postDelayed(new Runnable() {
                                        public void run() {
                                            if (OZVideoRecordView.m_pathTempFile != null)
                                                OZVideoAuditWnd.copyFile(OZVideoRecordView.m_pathTempFile, OZVideoRecordView.m_pathVideoFile);
                                        }
                                    }, 1000L);
                                }
                            }, 50L);
                        }
                    }
                }, 100L);
            }
            
            // Posted 100 ms later so the recorder can finish closing. oSkipNotify true goes to
            // moveToPlay; false runs the full save, including the face check.
            @Override
            public void onClosed(final boolean oSkipNotify) {OZVideoAuditWnd.this.postDelayed(new Runnable() {
                public void run() {
                    if (oSkipNotify)
                        OZVideoAuditWnd.this.moveToPlay();
                    else
                        OZVideoAuditWnd.this.performSaveVideoAudit();
                }
            }, 100L);
            }
        });

        // When the dialog opens straight into playback, the camera wrapper is hidden and the
        // playback frame is raised above it.
        if (m_dialogStep == AUDIT_STEP_PLAY) {
            mWrappingPreview.setVisibility(View.GONE);
            mFramePlayView.bringToFront();
        } 
        
        // Ticks at once and then every 1000 ms by reposting itself. While the step is SIGN and the
        // limit is positive, it writes the limit as the count text and 1/limit as the ring value,
        // e.g. 20 gives "20" and 0.05.
        postDelayed(new Runnable() {
            public void run() {
                if (OZVideoAuditWnd.this.m_dialogStep == AUDIT_STEP_SIGN) {
                    if (OZVideoAuditWnd.this.m_timeLimit > 0) {
                        OZVideoAuditWnd.this.mCountTextView.setText("" + OZVideoAuditWnd.this.m_timeLimit);
                        OZVideoAuditWnd.this.mCountView.setValue(1.0D / OZVideoAuditWnd.this.m_timeLimit);
                    }
                }
                OZVideoAuditWnd.this.postDelayed(this, 1000L);
            }
        }, 0L);
        // Posted after the tick has started, so the count view is filled before recording begins.
        postDelayed(new OZVideoAuditWnd$StartRecordingRunnable(this), 100L);
    }

    /**
     * Bottom-most child that will hold the camera preview. The 1 px padding applies to this whole
     * window, not to the wrapper.
     */
    private void makePreviewWrapper() {
        mWrappingPreview = new FrameLayout(getContext());
        addView(mWrappingPreview);
        setPadding(1, 1, 1, 1);
    }

    /**
     * Footer of the signing step with one blue complete button, 400 raw pixels wide. Its click
     * first shows the spinner and then, 100 ms later, branches on the step that was active when it
     * was pressed.
     */
    private LinearLayout makeSignFooter() {
        LinearLayout nLayout = new LinearLayout(getContext());
        nLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout nFooter = new LinearLayout(getContext());
        nFooter.setBackgroundColor(FOOTER_BACKGROUND_COLOR);
        nFooter.setOrientation(LinearLayout.HORIZONTAL);
        nFooter.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFooterHeight());
        nLayout.addView(nFooter, nParam);
        OZVideoAuditButton nCloseButton = new OZVideoAuditButton(getContext());
        nCloseButton.setBorderRadius(10);
        nCloseButton.setBorderThickness(3);
        nCloseButton.setBackgroundColor(Color.rgb(0, 112, 192));
        nCloseButton.setBorderColor(Color.rgb(0, 112, 192));
        nCloseButton.setText(OZAndroidResource.getResource("sign.pad.complete"));
        nCloseButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        nCloseButton.setTextColor(Color.WHITE);
        nCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // setDialogStep moves the pre-click step into m_dialogPrevStep, and the branches
                // below read it.
                OZVideoAuditWnd.this.setDialogStep(AUDIT_STEP_INDICATOR);
                OZVideoAuditWnd.this.postDelayed(new Runnable() {
                    public void run() {
                                OZVideoAuditWnd.this.updateStep();
                                // Signing with no finished video file yet: stop and save the
                                // recording, then go to playback. If a video file already exists,
                                // only the spinner stays up.
                                if (OZVideoAuditWnd.this.m_dialogPrevStep == AUDIT_STEP_SIGN && OZVideoRecordView.m_pathVideoFile == null) {
                                    OZVideoAuditWnd.this.requestVideoSave(false);
                                    OZVideoAuditWnd.this.setDialogStep(AUDIT_STEP_PLAY);
                                    OZVideoAuditWnd.this.updateStep();
                                } else if (OZVideoAuditWnd.this.m_dialogPrevStep == AUDIT_STEP_INDICATOR) {
                                    if (OZVideoAuditWnd.this.m_dialogStep == AUDIT_STEP_PLAY) {
                                        OZVideoAuditWnd.this.mParentWnd.saveNativeVideoAudit();
                                        if (OZVideoAuditWnd.this.isGroup())
                                            OZVideoAuditWnd.this.mGroup[1].saveNativeVideoAudit();
                                        OZVideoAuditWnd.this.mListener.onApply();
                                    } else {
                                        OZVideoAuditWnd.this.setDialogStep(AUDIT_STEP_FACEDETECT);
                                        OZVideoAuditWnd.this.updateStep();
                                    } 
                                }  else if (OZVideoAuditWnd.this.m_dialogPrevStep == AUDIT_STEP_PLAY) {
                                    OZVideoAuditWnd.this.setDialogStep(AUDIT_STEP_FACEDETECT);
                                    OZVideoAuditWnd.this.updateStep();
                                    OZVideoAuditWnd.this.performAutoReusable();
                                    OZVideoAuditWnd.this.performSaveVideoAudit();
                                }
                    }
                }, 100L);
            }
        });
        // Width is a raw 400 px, unlike the other buttons, which go through getButtonWidth.
        LinearLayout.LayoutParams nParams1 = new LinearLayout.LayoutParams(400, getButtonHeight());
        nParams1.setMargins(30, 0, 0, 0);
        nFooter.addView(nCloseButton, nParams1);
        return nLayout;
    }

    /**
     * Adds two read-only pad previews above the footer, each oHeight tall and inset 30 px at the
     * sides. The bottom one sits footer + 30 from the bottom, and the top one a further oHeight +
     * 30 higher. With one pad the top frame is INVISIBLE and the bottom one shows mGroup[0]; with
     * two, top shows mGroup[0] and bottom shows mGroup[1].
     */
    private void makeSignFrames(int oHeight) {
        mSignTopFrame = new OZVideoAuditSignFrameView(getContext());
        FrameLayout.LayoutParams nParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, oHeight);
        nParams.gravity = Gravity.BOTTOM;
        nParams.leftMargin = 30;
        nParams.rightMargin = 30;
        nParams.bottomMargin = getFooterHeight() + 30 + oHeight + 30;
        mFrameSignView.addView(mSignTopFrame, nParams);
        OZSignView nView = null;
        if (!isGroup()) {
            mSignTopFrame.setVisibility(View.INVISIBLE);
        } else {
            ViewGroup.LayoutParams nSignP = mSignTopFrame.getLayoutParams();
            // nSignP.width is MATCH_PARENT, so that constant is passed in as the view width and
            // the child params also fill the frame's width.
            nView = new OZSignView(getContext(), mGroup[0], mGroup[0].getCompOriginalWidth(), mGroup[0].getCompOriginalHeight(), nSignP.width, nSignP.height, true);
            nView.setEnabled(false);
            mSignTopFrame.addView(nView, new FrameLayout.LayoutParams(nSignP.width, nSignP.height));
        }
        mSignBottomFrame = new OZVideoAuditSignFrameView(getContext());
        FrameLayout.LayoutParams nParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, oHeight);
        nParams1.gravity = Gravity.BOTTOM;
        nParams1.leftMargin = 30;
        nParams1.topMargin = 30;
        nParams1.rightMargin = 30;
        nParams1.bottomMargin = getFooterHeight() + 30;
        mFrameSignView.addView(mSignBottomFrame, nParams1);
        ICSignPadWnd nWnd = null;
        if (!isGroup()) {
            nWnd = mGroup[0];
        } else {
            nWnd = mGroup[1];
        }
        ViewGroup.LayoutParams nSignP = mSignBottomFrame.getLayoutParams();
        OZSignView nView1 = new OZSignView(getContext(), nWnd, nWnd.getCompOriginalWidth(), nWnd.getCompOriginalHeight(), nSignP.width, nSignP.height, true);
        nView1.setEnabled(false);
        mSignBottomFrame.addView(nView1, new FrameLayout.LayoutParams(nSignP.width, nSignP.height));
    }

    /**
     * Same build as the guide header but with the InputSign text; it is GONE when that text is
     * empty, which leaves headerHeight at 0 in makePreview.
     */
    private TextView makeSignHeader() {
        mSignGuideTextView = new TextView(getContext());
        mSignGuideTextView.setTextColor(Color.BLACK);
        mSignGuideTextView.setBackgroundColor(GUIDE_TEXT_BACKGROUND_COLOR);
        mSignGuideTextView.setText(m_inputSignText);
        mSignGuideTextView.setMaxLines(2);
        mSignGuideTextView.setEllipsize(TextUtils.TruncateAt.END);
        if (m_inputSignText.isEmpty())
            mSignGuideTextView.setVisibility(View.GONE);
        mSignGuideTextView.setPadding(10, 20, 10, 20);
        mSignGuideTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return mSignGuideTextView;
    }

    /**
     * Builds the signing step: header, recording area and footer stacked vertically over the pad
     * previews, then the live pads, time stamp and countdown. It needs PREVIEW_UI_HEIGHT from
     * resizeUI, and mRecordingView must exist before makeSignViews and makeDateView add to it.
     */
    private void makeSignLayout() {
        mFrameSignView = new FrameLayout(getContext());
        TextView nSignHeader = makeSignHeader();
        // Each pad gets a third of the preview height above the footer on tablets and a quarter on
        // mobile. Example: mobile with a 2200 px preview and a 300 px footer gives (2200 - 300) /
        // 4 = 475.
        int nSignHeight = (PREVIEW_UI_HEIGHT - getFooterHeight()) / 3;
        if (DFUtils.isMobile(getContext()))
            nSignHeight = (PREVIEW_UI_HEIGHT - getFooterHeight()) / 4;
        mRecordingView = new FrameLayout(getContext());
        LinearLayout nFooter = makeSignFooter();

        // Added before the vertical layout, so the previews lie underneath it in the frame.
        makeSignFrames(nSignHeight);

        LinearLayout nLayout = new LinearLayout(getContext());
        nLayout.setOrientation(LinearLayout.VERTICAL);
        nLayout.addView(nSignHeader);
        LinearLayout.LayoutParams nParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        nLayout.addView(mRecordingView, nParams);
        nLayout.addView(nFooter);
        mFrameSignView.addView(nLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        makeSignViews(nSignHeight);
        makeDateView();
        makeCountView();
        addView(mFrameSignView);
    }

    /**
     * Adds the live signing pads, bottom-aligned in the recording view so they appear in the
     * filmed area, plus a clear button and a reusable-sign button for each pad. The buttons sit at
     * the pad's top-right corner in the signing frame, and the method ends by filling mSignView
     * with one or two pads in group order.
     */
    private void makeSignViews(int oSignHeight) {
        mWrappingSigns = new LinearLayout(getContext());
        mWrappingSigns.setOrientation(LinearLayout.VERTICAL);
        mWrappingSigns.setGravity(Gravity.BOTTOM);
        mRecordingView.addView(mWrappingSigns);
        ((FrameLayout.LayoutParams)mWrappingSigns.getLayoutParams()).bottomMargin = DEFAULT_MARGIN;
        // Example: an 1080 px dialog gives pads 1080 - 60 = 1020 px wide.
        int nSignWidth = DIALOG_UI_WIDTH - DEFAULT_MARGIN * 2;
        FrameLayout nFrame = new FrameLayout(getContext());
        OZSignView mSignView0 = new OZSignView(getContext(), mGroup[0], mGroup[0].getCompOriginalWidth(), mGroup[0].getCompOriginalHeight(), nSignWidth, oSignHeight, true);
        nFrame.addView(mSignView0, new FrameLayout.LayoutParams(nSignWidth, oSignHeight));
        FrameLayout.LayoutParams nLayoutCurrent = (FrameLayout.LayoutParams)mSignView0.getLayoutParams();
        nLayoutCurrent.leftMargin = DEFAULT_MARGIN;
        nLayoutCurrent.rightMargin = DEFAULT_MARGIN;
        if (isGroup())
            nLayoutCurrent.bottomMargin = DEFAULT_MARGIN;
        mWrappingSigns.addView(nFrame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSignView0.mIsHideCaption = true;

        // Before each touch reaches the drawing listener, the soft keyboard is forced hidden. 100
        // ms later the previous input mode is restored and FLAG_NOT_FOCUSABLE is cleared, but only
        // while the dialog still has a window.
        mSignView0.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (OZVideoAuditWnd.this.mDialog != null && OZVideoAuditWnd.this.mDialog.getWindow() != null) {
                    int previous = OZVideoAuditWnd.this.mDialog.getWindow().getAttributes().softInputMode;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                        OZVideoAuditWnd.this.hideNavigationbar(OZVideoAuditWnd.this.mDialog);
                    OZVideoAuditWnd.this.mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    OZVideoAuditWnd.this.postDelayed(new Runnable() {
                        public void run() {
                            if (OZVideoAuditWnd.this.getDialog() != null && OZVideoAuditWnd.this.mDialog.getWindow() != null) {
                                OZVideoAuditWnd.this.mDialog.getWindow().setSoftInputMode(previous);
                                OZVideoAuditWnd.this.mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                            }
                        }
                    }, 100L);
                }
                // A new listener object handles each event, so that object carries no state from
                // one touch to the next.
                return new OZVideoAuditWnd$FirstSignTouchListener(OZVideoAuditWnd.this).onTouch(view, event);
            }
        });
        OZVideoAuditButton nClearButton = new OZVideoAuditButton(getContext());
        nClearButton.setBorderRadius(10);
        nClearButton.setBorderThickness(3);
        nClearButton.setBackgroundColor(Color.WHITE);
        nClearButton.setBorderColor(Color.LTGRAY);
        nClearButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        nClearButton.setText(OZAndroidResource.getResource("videoaudit.clear"));
        nClearButton.setTextColor(Color.DKGRAY);
        mFrameSignView.addView(nClearButton);
        nLayoutCurrent = (FrameLayout.LayoutParams)nClearButton.getLayoutParams();
        nLayoutCurrent.gravity = Gravity.END | Gravity.BOTTOM;
        // Clear buttons use the smaller init sizes, unlike the footer buttons.
        nLayoutCurrent.width = getInitButtonWidth();
        nLayoutCurrent.height = getInitButtonHeight();
        nLayoutCurrent.topMargin = 10;
        nLayoutCurrent.rightMargin = 40;
        nClearButton.setOnClickListener(new OZVideoAuditWnd$SignClearClickListener(this, mSignView0));
        mReusableButton1 = new OZVideoAuditButton(getContext());
        mReusableButton1.setBorderRadius(10);
        mReusableButton1.setBorderThickness(3);
        mReusableButton1.setBackgroundColor(Color.WHITE);
        mReusableButton1.setBorderColor(Color.LTGRAY);
        mReusableButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        mReusableButton1.setText(OZAndroidResource.getResource("videoaudit.reusablesign"));
        mReusableButton1.setTextColor(Color.DKGRAY);
        // Hidden when reusable signing is off; when it is on, the pad's own setting decides below.
        if (!useReusable)
            mReusableButton1.setVisibility(View.GONE);

        mFrameSignView.addView(mReusableButton1);
        FrameLayout.LayoutParams nLayoutResign = (FrameLayout.LayoutParams)mReusableButton1.getLayoutParams();
        nLayoutResign.gravity = Gravity.END | Gravity.BOTTOM;
        nLayoutResign.width = getInitButtonWidth();
        nLayoutResign.height = getInitButtonHeight();
        nLayoutResign.topMargin = 10;
        // Places the reusable button left of the clear button: clear width + 10 + DEFAULT_MARGIN +
        // 10 from the right edge.
        nLayoutResign.rightMargin = nLayoutCurrent.width + 10 + DEFAULT_MARGIN + 10;
        mReusableButton1.setOnClickListener(new OZVideoAuditWnd$FirstReusableClickListener(this));
        // Lines the buttons' top edges up with the first pad's top edge, measured from the bottom
        // as footer + pads + margins - button height - top margin. Example with one pad: footer
        // 300, pad 475, margin 30, button 150, top 10 gives 300 + 475 + 30 - 150 - 10 = 645. With
        // two pads, (pad + margin) counts twice because the first pad sits above the second.
        if (isGroup()) {
            nLayoutCurrent.bottomMargin = getFooterHeight() + (oSignHeight + DEFAULT_MARGIN) * 2 - nLayoutCurrent.height - nLayoutCurrent.topMargin;
            nLayoutResign.bottomMargin = getFooterHeight() + (oSignHeight + DEFAULT_MARGIN) * 2 - nLayoutCurrent.height - nLayoutCurrent.topMargin;
        } else {
            nLayoutCurrent.bottomMargin = getFooterHeight() + oSignHeight + DEFAULT_MARGIN - nLayoutCurrent.height - nLayoutCurrent.topMargin;
            nLayoutResign.bottomMargin = getFooterHeight() + oSignHeight + DEFAULT_MARGIN - nLayoutCurrent.height - nLayoutCurrent.topMargin;
        } 
        if (useReusable) {
            if (mGroup[0].nativeIsShowReusableButton()) {
                mReusableButton1.setVisibility(View.VISIBLE);
            } else {
                mReusableButton1.setVisibility(View.GONE);
            } 
        } 
        if (isGroup()) {
            OZSignView mSignView1 = new OZSignView(getContext(), mGroup[1], mGroup[1].getCompOriginalWidth(), mGroup[1].getCompOriginalHeight(), nSignWidth, oSignHeight, true);
            FrameLayout mFrame2 = new FrameLayout(getContext());
            mFrame2.addView(mSignView1, new FrameLayout.LayoutParams(nSignWidth, oSignHeight));
            nLayoutCurrent = (FrameLayout.LayoutParams)mSignView1.getLayoutParams();
            nLayoutCurrent.leftMargin = 30;
            nLayoutCurrent.rightMargin = 30;
            mWrappingSigns.addView(mFrame2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mSignView1.mIsHideCaption = true;
            // Same keyboard handling as the first pad, delegating to the listener for the second
            // pad.
            mSignView1.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    if (OZVideoAuditWnd.this.mDialog != null && OZVideoAuditWnd.this.mDialog.getWindow() != null) {
                        int previous = OZVideoAuditWnd.this.mDialog.getWindow().getAttributes().softInputMode;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                            OZVideoAuditWnd.this.hideNavigationbar(OZVideoAuditWnd.this.mDialog);
                        OZVideoAuditWnd.this.mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        OZVideoAuditWnd.this.postDelayed(new Runnable() {
                            public void run() {
                                if (OZVideoAuditWnd.this.getDialog() != null && OZVideoAuditWnd.this.mDialog.getWindow() != null) {
                                    OZVideoAuditWnd.this.mDialog.getWindow().setSoftInputMode(previous);
                                    OZVideoAuditWnd.this.mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                                }
                            }
                        }, 100L);
                    }
                    return new OZVideoAuditWnd$SecondSignTouchListener(OZVideoAuditWnd.this).onTouch(view, event);
                }
            });
            if (isGroup()) {
                OZVideoAuditButton nClearButton1 = new OZVideoAuditButton(getContext());
                nClearButton1.setBorderRadius(10);
                nClearButton1.setBorderThickness(3);
                nClearButton1.setBackgroundColor(Color.WHITE);
                nClearButton1.setBorderColor(Color.LTGRAY);
                nClearButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                nClearButton1.setText(OZAndroidResource.getResource("videoaudit.clear"));
                nClearButton1.setTextColor(Color.DKGRAY);
                mFrameSignView.addView(nClearButton1);
                FrameLayout.LayoutParams nLayoutCurrent1 = (FrameLayout.LayoutParams)nClearButton1.getLayoutParams();
                nLayoutCurrent1.gravity = Gravity.END | Gravity.BOTTOM;
                nLayoutCurrent1.width = getInitButtonWidth();
                nLayoutCurrent1.height = getInitButtonHeight();
                nLayoutCurrent1.topMargin = 10;
                nLayoutCurrent1.rightMargin = 40;
                // The second pad is the lower one, so its buttons use a single pad height in the
                // offset.
                nLayoutCurrent1.bottomMargin = getFooterHeight() + oSignHeight + DEFAULT_MARGIN - nLayoutCurrent1.height - nLayoutCurrent1.topMargin;
                nClearButton1.setOnClickListener(new OZVideoAuditWnd$SecondSignClearClickListener(this, mSignView1));
                mReusableButton2 = new OZVideoAuditButton(getContext());
                mReusableButton2.setBorderRadius(10);
                mReusableButton2.setBorderThickness(3);
                mReusableButton2.setBackgroundColor(Color.WHITE);
                mReusableButton2.setBorderColor(Color.LTGRAY);
                mReusableButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                mReusableButton2.setText(OZAndroidResource.getResource("videoaudit.reusablesign"));
                mReusableButton2.setTextColor(Color.DKGRAY);
                if (!useReusable)
                    mReusableButton2.setVisibility(View.GONE);
                mFrameSignView.addView(mReusableButton2);
                FrameLayout.LayoutParams nLayoutResign2 = (FrameLayout.LayoutParams)mReusableButton2.getLayoutParams();
                nLayoutResign2.gravity = Gravity.END | Gravity.BOTTOM;
                nLayoutResign2.width = getInitButtonWidth();
                nLayoutResign2.height = getInitButtonHeight();
                nLayoutResign2.topMargin = 10;
                nLayoutResign2.rightMargin = nLayoutCurrent1.width + 10 + DEFAULT_MARGIN + 10;
                nLayoutResign2.bottomMargin = getFooterHeight() + oSignHeight + DEFAULT_MARGIN - nLayoutCurrent1.height - nLayoutCurrent1.topMargin;
                mReusableButton2.setOnClickListener(new OZVideoAuditWnd$SecondReusableClickListener(this));
                if (useReusable) {
                    if (mGroup[1].nativeIsShowReusableButton()) {
                        mReusableButton2.setVisibility(View.VISIBLE);
                    } else {
                        mReusableButton2.setVisibility(View.GONE);
                    }
                } 
            } 
            mSignView = new OZSignView[] { mSignView0, mSignView1 };
        } else {
            mSignView = new OZSignView[] { mSignView0 };
        } 
    }

    /**
     * Rebuilds a playable file from a stored video signature: it strips the "data:image/ozvs;"
     * prefix and reads videoinfo.data as JSON. Everything after "base64," is decoded and written
     * to a new .mp4 in the cache directory. Values without that prefix or without video data
     * return early and leave m_tempFile as it was; any failure is printed and swallowed.
     */
    private void makeTempVideoFile(String sign) {
        if (sign == null || !sign.startsWith("data:image/ozvs;"))
            return;
        try {
            sign = sign.substring("data:image/ozvs;".length());
            JSONObject obj = new JSONObject(sign);
            if (obj.opt("videoinfo") != null) {
                obj = obj.getJSONObject("videoinfo");
                if (obj.opt("data") != null) {
                    String base64data = obj.getString("data");                  
                    String indicator = "base64,";
                    int pos = base64data.indexOf(indicator);
                    byte[] decodeData = Base64.decode(base64data.substring(pos+indicator.length()), Base64.DEFAULT);
                    m_tempFile = File.createTempFile("video", ".mp4", getContext().getCacheDir());
                    // Asks the VM to remove the file at exit, so repeated playbacks each leave one
                    // more file in the cache until then.
                    m_tempFile.deleteOnExit();
                    FileOutputStream outputStream = new FileOutputStream(m_tempFile);
                    outputStream.write(decodeData);
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }

    /**
     * Posted to the main looper so it can be called from recording or save threads. The status is
     * sent to the parent and the second pad whether or not error screens are enabled; only with
     * m_useErrorMessage does the step change, and the matching screen shows 300 ms later.
     */
    final void moveToError(final int errorValue) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                // The first notification goes to mParentWnd, not mGroup[0].
                if (errorValue == 1) {
                    mParentWnd.nativeOnStatus("videoaudit.error_face", "-1");
                    if (OZVideoAuditWnd.this.isGroup())
                        OZVideoAuditWnd.this.mGroup[1].nativeOnStatus("videoaudit.error_face", "-1"); 
                } else if (errorValue == 2) {
                    mParentWnd.nativeOnStatus("videoaudit.error_emptysign", "-1");
                    if (OZVideoAuditWnd.this.isGroup())
                        OZVideoAuditWnd.this.mGroup[1].nativeOnStatus("videoaudit.error_emptysign", "-1"); 
                } 
                if (OZVideoAuditWnd.this.m_useErrorMessage) {
                    if (errorValue == 1) {
                        setDialogStep(AUDIT_STEP_FACEDETECT_FAIL);
                    } else if (errorValue == 2) {
                        setDialogStep(AUDIT_STEP_EMPTYSIGN);
                    } 
                    postDelayed(new Runnable() {
                        public void run() {
                            updateStep();
                        }
                    }, 300L);
                } 
            }
        });
    }

    /**
     * Returns to the guide step on the main thread. Playback is stopped first so the video does
     * not keep running under the guide, and the pads are cleared when isReset is true. The layouts
     * are rebuilt 300 ms later; with face detection on, updateStep rebuilds them once more.
     */
    final void moveToFaceDetect(final boolean isReset) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                if (OZVideoAuditWnd.this.m_dialogStep == AUDIT_STEP_PLAY) {
                    showPlayButton(false);
                    mVideoView.stopPlayback();
                } 
                OZVideoAuditWnd.this.setDialogStep(AUDIT_STEP_FACEDETECT);
                if (isReset)
                    performClearVideoAudit();
                postDelayed(new Runnable() {
                    public void run() {
                        remakeUI();
                        OZVideoAuditWnd.this.updateStep();
                    }
                }, 300L);
            }
        });
    }

    /**
     * Shows the spinner 100 ms after the step change, on the main thread.
     */
    private void moveToIndicator() {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                setDialogStep(AUDIT_STEP_INDICATOR);
                postDelayed(new Runnable() {
                    public void run() {
                        updateStep();
                    }
                },100L);
            }
        });
    }

    /**
     * With error messages on, the spinner is shown, then the recording is saved through
     * requestVideoSave, then playback follows 100 ms later. With "keepsign" the step goes back to
     * SIGN, and updateStep starts a fresh signing session with a new preview.
     */
    private void moveToPlay() {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                int nextStep = AUDIT_STEP_SIGN;
                if (OZVideoAuditWnd.this.m_useErrorMessage)
                    nextStep = AUDIT_STEP_INDICATOR;
                setDialogStep(nextStep);
                postDelayed(new Runnable() {
                    public void run() {
                        updateStep();
                        if (m_useErrorMessage) {
                            requestVideoSave(false);
                            setDialogStep(AUDIT_STEP_PLAY);
                            postDelayed(new Runnable() {
                                public void run() {
                                    updateStep();
                                }
                            },100L);
                        }
                    }
                }, 100L);
            }
        });
    }

    /**
     * Leaves the guide for the signing step after a 300 ms delay; updateStep then resets the
     * timers and clears the pads.
     */
    final void moveToSign() {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                setDialogStep(AUDIT_STEP_SIGN);
                postDelayed(new Runnable() {
                    public void run() {
                        updateStep();
                    }
                }, 300L);
            }
        });
    }

    /**
     * Reads the dialog options from a JSON string and then chooses the first step. Unknown option
     * values keep the field defaults. Frame and Resolution match case-sensitively; SoundRecord,
     * FaceDetect and ErrorActionType are lower-cased first. A JSONException stops reading the
     * remaining keys but keeps those already applied.
     */
    private void parseParameter(String parameter) {
        try {
            // An empty string skips every option and keeps the defaults.
            if (parameter.isEmpty() == false) {
                JSONObject nObject = new JSONObject(parameter);
                if (nObject.opt("Frame") != null) {
                    String nValue = nObject.getString("Frame");
                    switch (nValue) {
                        case "high":
                            m_frame = 1;
                            break;
                        case "middle":
                            m_frame = 2;
                            break;
                        case "low":
                            m_frame = 3;
                            break;
                    }
                }
                if (nObject.opt("Resolution") != null) {
                    String nValue = nObject.getString("Resolution");
                    switch (nValue) {
                        case "high":
                            m_resolution = 1;
                            break;
                        case "middle":
                            m_resolution = 2;
                            break;
                        case "low":
                            m_resolution = 3;
                            break;
                    }
                }
                if (nObject.opt("SoundRecord") != null) {
                    String nValue = nObject.getString("SoundRecord");
                    switch (nValue.toLowerCase()) {
                        case "true":
                            m_useSoundRecord = true;
                            break;
                        case "false":
                            m_useSoundRecord = false;
                            break;
                    }
                }
                // getString converts a JSON number to text, so both 30 and "30" parse; a bad
                // number is printed and the 20 s default stays.
                if (nObject.opt("TimeLimit") != null)
                    try {
                        m_timeLimit = Integer.parseInt(nObject.getString("TimeLimit"));
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    } catch (NumberFormatException numberFormatException) {
                        numberFormatException.printStackTrace();
                    }
                if (nObject.opt("FaceDetect") != null) {
                    String nValue = nObject.getString("FaceDetect");
                    switch (nValue.toLowerCase()) {
                        case "true":
                            m_useFaceDetect = true;
                            break;
                        case "false":
                            m_useFaceDetect = false;
                            break;
                    }
                }
                if (nObject.opt("ErrorActionType") != null) {
                    String nValue = nObject.getString("ErrorActionType");
                    switch (nValue.toLowerCase()) {
                        case "message":
                            m_useErrorMessage = true;
                            break;
                        case "keepsign":
                            m_useErrorMessage = false;
                            break;
                    }
                }
                // GuideText is read as a string and parsed again as JSON, so it may hold an object
                // or a string containing one.
                if (nObject.opt("GuideText") != null) {
                    String nGuideText = nObject.getString("GuideText");
                    JSONObject nChild = new JSONObject(nGuideText);
                    if (nChild.opt("FaceDetect") != null)
                        m_faceDetectText = nChild.getString("FaceDetect");
                    if (nChild.opt("InputSign") != null)
                        m_inputSignText = nChild.getString("InputSign");
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        // A pad that already has a value opens in playback; otherwise the dialog starts at the
        // guide when face detection is on, or goes straight to signing.
        if (!mGroup[0].nativeGetValue().isEmpty()) {
            setDialogStep(AUDIT_STEP_PLAY);
        } else {
            setDialogStep(m_useFaceDetect ? AUDIT_STEP_FACEDETECT : AUDIT_STEP_SIGN);
        } 
    }

    /**
     * Clicks the reusable button of each pad that is set to reuse automatically, so the click
     * handler fills it just as a user tap would.
     */
    private void performAutoReusable() {
        if (useReusable) {
            if (mGroup[0].nativeIsAutoReusable())
                mReusableButton1.performClick();
            if (isGroup() && mGroup[1].nativeIsAutoReusable())
                mReusableButton2.performClick();
        } 
    }

    /**
     * Same clearing as clearSignPad, exposed to other classes in the package.
     */
    final void performClearVideoAudit() {
        mSignView[0].clearByButton();
        if (isGroup())
            mSignView[1].clearByButton();
    }

    /**
     * Finishes a signing session. With no drawing at all, it either alerts on a timeout or clears
     * the pads and closes. Otherwise it checks frames at the first and last stroke for a face and,
     * if one is found or detection is off, stores the thumbnail and video on each pad and moves on
     * to playback or closes.
     */
    final void performSaveVideoAudit() {
        // nothing drawn on any pad of the group
        boolean isEmptySign = false;
        if (mGroup[0].getImagePathData(0.0F).isEmpty())
            if (!isGroup() || mGroup[1].getImagePathData(0.0F).isEmpty())
                isEmptySign = true;
        if (isEmptySign) {
            // A timeout with nothing drawn only shows an alert on the main thread; the dialog
            // stays open and the pads are untouched.
            if (m_isTimeout) {
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    public void run() {
                        Context nContext = OZVideoAuditWnd.this.getContext();
                        String nTitle = "Error";
                        if (nContext != null) {
                            nTitle = OZAndroidResource.getResource("alert");
                        }
                        DFUtils.showBlockableAlert(nContext, nTitle, "Signing has not yet begun.", new Runnable(){
                            @Override
                            public void run() {
                            
                            }
                        });
                    }
                });
            } else {
                // Closing with nothing drawn writes an empty value to each pad before notifying
                // the listener; m_isClose picks the plain close or the previous/next close.
                mGroup[0].nativeOnImageData("", true);
                if (isGroup())
                    mGroup[1].nativeOnImageData("", true);
                if (!m_isClose) {
                    mListener.onClose();
                } else {
                    mListener.onClosePrevNext(m_isPreview);
                } 
            } 
        } else {
            boolean isFaceExist = false;
            // Converts milliseconds since recording start to microseconds for the frame grab.
            // Example: start at 10,000 ms and first stroke at 13,500 ms gives 3,500,000 µs.
            long nEndTime = (m_firstDrawingTime - m_startRecordingTime) * 1000L;
            isFaceExist = OZVideoRecordView.detectFaceRect(getThumbnailFromVideo(OZVideoRecordView.m_pathVideoFile, nEndTime));
            // If no stroke end was recorded, now is used as the last drawing time.
            if (m_lastDrawingTime == -1L)
                m_lastDrawingTime = System.currentTimeMillis();
            nEndTime = (m_lastDrawingTime - m_startRecordingTime) * 1000L;
            // A face in either frame is enough to pass.
            isFaceExist |= OZVideoRecordView.detectFaceRect(getThumbnailFromVideo(OZVideoRecordView.m_pathVideoFile, nEndTime));
            // The rebuild and error screen run on the main thread, while the pads are cleared
            // right away on the calling thread.
            if (m_useFaceDetect && !isFaceExist) {
                (new Handler(Looper.getMainLooper())).post(new Runnable(){
                    public void run(){
                        remakeUI();
                        moveToError(1);
                    }
                });
                clearSignPad();
            } else {
                String nPathThumbnail = null, nPathVideo = null;
                // -1 makes getThumbnailFromVideo seek to the video's duration, i.e. the last
                // frame.
                Bitmap bm = getThumbnailFromVideo(OZVideoRecordView.m_pathVideoFile, -1L);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (bm != null) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    byte[] byteArray = stream.toByteArray();
                    // A new random name in the cache directory for each save. If no frame could be
                    // taken, the thumbnail path keeps whatever it held before.
                    OZVideoRecordView.m_pathThumbnailFile = getContext().getCacheDir().getAbsolutePath() + "/" + UUID.randomUUID().toString() + ".jpg";
                    saveBytesToFile(byteArray, OZVideoRecordView.m_pathThumbnailFile);
                } else {
                    System.out.println("[OZViewer] Thumbnail is empty.");
                } 
                // Both files are base64-encoded; saveTempVideoAudit turns them into data URIs.
                nPathThumbnail = OZVideoAuditWnd.encodeFileToBase64(OZVideoRecordView.m_pathThumbnailFile);
                nPathVideo = OZVideoAuditWnd.encodeFileToBase64(OZVideoRecordView.m_pathVideoFile);
                if (!isGroup()) {
                    saveTempVideoAudit(mGroup[0], nPathThumbnail, nPathVideo);
                } else {
                    saveTempVideoAudit(mGroup[0], nPathThumbnail, nPathVideo);
                    saveTempVideoAudit(mGroup[1], nPathThumbnail, nPathVideo);
                } 
                // A normal save goes on to playback; a previous/next close saves the pads at once
                // and skips playback.
                if (!m_isClose) {
                    moveToPlay();
                } else {
                    mGroup[0].saveNativeVideoAudit();
                    if (isGroup())
                        mGroup[1].saveNativeVideoAudit();
                    mListener.onClosePrevNext(m_isPreview);   
                }
            } 
        } 
    }

    /**
     * Stops the camera and removes the preview, then removes the sign, playback and lost-face
     * frames and calls makeLayouts. makeLayouts adds a fresh set of all seven frames, and the
     * fields point at the new ones.
     */
    private void remakeUI() {
        if (mVideoPreview != null) {
            mVideoPreview.releaseCamera();
            mWrappingPreview.removeView(mVideoPreview);
        } 
        if (mFrameSignView != null)
            removeView(mFrameSignView); 
        if (mFramePlayView != null)
            removeView(mFramePlayView); 
        if (mFrameLostFaceView != null)
            removeView(mFrameLostFaceView);
        makeLayouts();
    }

    /**
     * Wraps the base64 strings as JPEG and MP4 data URIs and hands them to the pad together with
     * its current drawing and the preview size, so playback can rebuild the layout.
     */
    private void saveTempVideoAudit(ICSignPadWnd view, String thumbnailData, String videoData) {
        String prefix = "data:image/jpeg;base64,";
        thumbnailData = prefix + thumbnailData;
        prefix = "data:video/mp4;base64,";
        videoData = prefix + videoData;
        view.saveTempVideoAudit(view.getImagePathData(0.0F), thumbnailData, videoData, PREVIEW_UI_WIDTH, PREVIEW_UI_HEIGHT);
    }

    /**
     * Every step change must go through here so that m_dialogPrevStep stays one change behind.
     */
    final void setDialogStep(int step) {
        m_dialogPrevStep = m_dialogStep;
        this.m_dialogStep = step;
    }

    /**
     * Fills the static dialog, camera and preview sizes. It needs mDialog set and a Context that
     * is an Activity, and it opens the camera. Any failure, such as no camera, sets m_ShouldClose
     * and returns false.
     */
    private boolean settingPreviewUI() {
        try {
            boolean isPortrait, isMobile;
            // Tablets are always treated as portrait.
            if (isMobile = DFUtils.isMobile(getContext())) {
                isPortrait = (mOrientation == Configuration.ORIENTATION_PORTRAIT);
            } else {
                isPortrait = true;
            }
            if (isMobile) {
                // On a phone in portrait the decor view's shorter side becomes the width. In
                // landscape the screen size is used, with the status bar height added to the
                // height.
                int nWidth = mDialog.getWindow().getDecorView().getWidth();
                int nHeight = mDialog.getWindow().getDecorView().getHeight();
                if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    int nDialogWidth = Math.min(nWidth, nHeight);
                    int nDialogHeight = Math.max(nWidth, nHeight);
                    DIALOG_UI_WIDTH = nDialogWidth;
                    DIALOG_UI_HEIGHT = nDialogHeight;
                } else {
                    Point nSize = DFUtils.getScreenSize((Activity)getContext());
                    DIALOG_UI_WIDTH = nSize.x;
                    DIALOG_UI_HEIGHT = nSize.y + getStatusBarHeight();
                }
            } else {
                // Tablets use half the screen's shorter side as width and 1.5 times that as
                // height. Example: a 1600x2560 screen gives 800x1200.
                Point nSize = DFUtils.getScreenSize((Activity)getContext());
                DIALOG_UI_WIDTH = Math.min(nSize.x, nSize.y) / 2;
                DIALOG_UI_HEIGHT = (int) (DIALOG_UI_WIDTH * DIALOG_HEIGHT_RATIO);
            } 
            // Opens and releases the front camera to read its supported sizes.
            mPreviweSize = calulateBestPreviewSize();
            // Portrait phones and tablets take the shorter camera side as width so it matches the
            // upright dialog; landscape phones keep the camera's order.
            if (isMobile && isPortrait) {
                CAMERA_PREVIEW_WIDTH = Math.min(mPreviweSize.width, mPreviweSize.height);
                CAMERA_PREVIEW_HEIGHT = Math.max(mPreviweSize.width, mPreviweSize.height);
            } else if (isMobile) {
                CAMERA_PREVIEW_WIDTH = mPreviweSize.width;
                CAMERA_PREVIEW_HEIGHT = mPreviweSize.height;
            } else {
                CAMERA_PREVIEW_WIDTH = Math.min(mPreviweSize.width, mPreviweSize.height);
                CAMERA_PREVIEW_HEIGHT = Math.max(mPreviweSize.width, mPreviweSize.height);
            } 

            // Without cropping, the preview is scaled to the dialog width and its height follows.
            // Example: camera 720x1280 in a 1080 px dialog gives scale 1.5 and 1080x1920.
            if(!m_bCanClipPreview) {
                float nScaleRatio = (float)(DIALOG_UI_WIDTH / (float)CAMERA_PREVIEW_WIDTH);
                PREVIEW_UI_WIDTH = (int) (CAMERA_PREVIEW_WIDTH * nScaleRatio);
                PREVIEW_UI_HEIGHT = (int) (CAMERA_PREVIEW_HEIGHT * nScaleRatio);
                PREVIEW_UI_RATIO = nScaleRatio;
            } else {
                // With cropping, the preview covers the whole dialog. Example: dialog 1080x2200
                // and camera 720x1280 gives 1237x2200 at 1.71875.
                double[] nCalulate = OZVideoAuditWnd.fitRectangle(DIALOG_UI_WIDTH, DIALOG_UI_HEIGHT, CAMERA_PREVIEW_WIDTH, CAMERA_PREVIEW_HEIGHT);
                PREVIEW_UI_WIDTH = (int) nCalulate[0];
                PREVIEW_UI_HEIGHT = (int) nCalulate[1];
                PREVIEW_UI_RATIO = (float) nCalulate[2];
            }
        } catch(Throwable throwable) {
            m_ShouldClose = true;
            return false;
        }
        return true;
    }

    /**
     * The play icon and dim layer are always shown or hidden together; hidden means GONE.
     */
    final void showPlayButton(boolean show) {
        int visibility = (show ? View.VISIBLE : View.GONE);
        mPlayImage.setVisibility(visibility);
        mDimLayout.setVisibility(visibility);
    }

    /**
     * Shows the signature as a still image in place of the video. ozvp values are rendered by the
     * parent pad at dialog size. ozdpi and other values decode the base64 after "base64,". ozpt
     * values set no bitmap, so the view keeps whatever it showed before.
     */
    private void showSignImage() {
        String signvalue = mParentWnd.nativeGetValue();
        // Video-signature values are unwrapped to their signinfo first.
        signvalue = getSignInfo(signvalue);
        String indicator = "";
        int pos;
        Bitmap bitmap = null;
        if (signvalue.startsWith("data:image/ozpt;")) {
        } else {
            if (signvalue.startsWith("data:image/ozvp;")) {
                byte[] data = mParentWnd.nativeGetSignImage(signvalue, DIALOG_UI_WIDTH, DIALOG_UI_HEIGHT, 0);
                try {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (signvalue.startsWith("data:image/ozdpi,")) {
                indicator = "base64,";
                pos = signvalue.indexOf(indicator);
                // pos must be greater than 0, so a value that starts with "base64," or lacks it
                // decodes nothing and leaves the bitmap null.
                if (pos > 0) {
                    byte[] decodeData = Base64.decode(signvalue
                        .substring(pos + indicator.length()), Base64.DEFAULT);
                    try {
                        bitmap = BitmapFactory.decodeByteArray(decodeData, 0, decodeData.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } 
                } 
            } else {
                indicator = "base64,";
                pos = signvalue.indexOf(indicator);
                if (pos > 0) {
                    byte[] decodeData = Base64.decode(signvalue.substring(pos + indicator.length()), Base64.DEFAULT);
                    try {
                        bitmap = BitmapFactory.decodeByteArray(decodeData, 0, decodeData.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } 
                } 
            } 
            mSignImageView.setImageBitmap(bitmap);
        }
        // The video view is hidden and the image shown on a white background, scaled to fit inside
        // the view.
        mVideoView.setVisibility(View.GONE);
        showPlayButton(false);
        mSignImageView.setVisibility(View.VISIBLE);
        mSignImageView.setBackgroundColor(Color.WHITE);
        mSignImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Returns false when no playable file exists, so updateStep falls back to showSignImage. With
     * autoStart false, the play icon is shown again once the player is prepared, but only if the
     * dialog is still in playback.
     */
    private boolean showVideo(String videodata, boolean autoStart) {
        // m_tempFile may still point at an earlier file when this value carries no video, and in
        // that case the earlier file is played.
        makeTempVideoFile(videodata);
        showPlayButton(true);
        boolean nReturn = false;
        if (m_tempFile != null && m_tempFile.exists()) {
            mVideoView.setVideoPath(m_tempFile.getAbsolutePath());
            if (autoStart) {
                mVideoView.start();
            } else {
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (m_dialogStep == AUDIT_STEP_PLAY)
                            showPlayButton(true);
                    }
                });
            }
            nReturn = true;
        }
        return nReturn;
    }

    /**
     * On mobile the requested size is the screen's long side by its short side; on tablets it is
     * the dialog size, so DIALOG_UI_* must be set first. The chosen front camera is opened to read
     * its preview sizes, and getOptimalPreviewSize picks the one closest in ratio.
     */
    public Camera.Size calulateBestPreviewSize() {
        int nWidth = DFUtils.isMobile(getContext()) ? Math.max(OZStorage.m_screenWidth, OZStorage.m_screenHeight): OZVideoAuditWnd.DIALOG_UI_WIDTH;
        int nHeight = DFUtils.isMobile(getContext()) ? Math.min(OZStorage.m_screenWidth, OZStorage.m_screenHeight): OZVideoAuditWnd.DIALOG_UI_HEIGHT;
        Camera.Size nReturn = null;
        final Camera.CameraInfo nCameraInfo = new Camera.CameraInfo();
        // Also stores the chosen id statically for the recording view.
        OZVideoAuditWnd.CAMERA_SELECTED_ID = getBestFrontFacingCamera();
        Camera.getCameraInfo(OZVideoAuditWnd.CAMERA_SELECTED_ID, nCameraInfo);
        Camera nCamera = Camera.open(OZVideoAuditWnd.CAMERA_SELECTED_ID);
        Camera.Parameters nCameraParams = nCamera.getParameters();
        nReturn = getOptimalPreviewSize(nCameraParams.getSupportedPreviewSizes(), nWidth, nHeight);
        if (nCamera != null)
            nCamera.release();
        return nReturn;
    }

    /**
     * Opens every front-facing camera in turn and keeps the one with the largest picture-size
     * area, width times height. Each camera is released after its sizes are read. Returns -1 when
     * there is no front camera.
     */
    public int getBestFrontFacingCamera() {
        final Camera.CameraInfo nCameraInfo = new Camera.CameraInfo();
        final int nNumberOfCameras = Camera.getNumberOfCameras();
        int nBestResolution = 0;
        int nBestCameraId = -1;
        for (int i = 0; i < nNumberOfCameras; ++i) {
            Camera.getCameraInfo(i, nCameraInfo);
            if (nCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Camera nCamera = Camera.open(i);
                List<Camera.Size> nSupportedSizes = nCamera.getParameters().getSupportedPictureSizes();
                for (Camera.Size nSize:nSupportedSizes) {
                    int nResolution = nSize.width * nSize.height;
                    if (nResolution > nBestResolution) {
                        nBestCameraId = i;
                        nBestResolution = nResolution;
                    }
                }
                nCamera.release();
            }
        }
        return nBestCameraId;
    }

    public Dialog getDialog() {
        return mDialog;
    }    

    /**
     * Looks up the platform's status bar dimension by name and returns 0 when the resource is
     * absent.
     */
    public int getStatusBarHeight() {
        int nHeight = 0, nResourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (nResourceId > 0)
            nHeight = getResources().getDimensionPixelSize(nResourceId);
        return nHeight;
    }

    /**
     * Grabs the frame closest to the given time in microseconds; -1 means the video's duration,
     * which is reported in milliseconds and multiplied by 1000. Frames wider than 300 px are
     * scaled down to keep the aspect ratio, e.g. 1080x1920 becomes 300x533. Any failure returns
     * null, and the retriever is always released.
     */
    public Bitmap getThumbnailFromVideo(String path, long microsVideoLength) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            FileInputStream inp = new FileInputStream(path);
            mmr.setDataSource(inp.getFD());
            long currentMicoroVideoLength = microsVideoLength;
            if (microsVideoLength == -1L)
                currentMicoroVideoLength = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
            bitmap = mmr.getFrameAtTime(currentMicoroVideoLength, MediaMetadataRetriever.OPTION_CLOSEST);
            int desiredWidth = 300;
            if (bitmap.getWidth() > desiredWidth) {
                int originalWidth = bitmap.getWidth();
                int originalHeight = bitmap.getHeight();
                int desiredHeight = desiredWidth * originalHeight / originalWidth;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, false);
                bitmap.recycle();
                bitmap = scaled;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                mmr.release();
            } catch (Exception exception) {}
        }
        return bitmap;
    }

    public OZVideoRecordView getVideoRecordView() {
        return mVideoPreview;
    }

    /**
     * False when no preview exists; otherwise the recording view's own flag.
     */
    public boolean isRecording() {
        boolean nReturn = false;
        if (mVideoPreview != null)
            nReturn = mVideoPreview.mRecordingEnabled;
        return nReturn;
    }

    /**
     * Stops a running recording and releases the camera before telling the listener to close, so
     * the camera is not left open when the dialog goes away.
     */
    public void release() {
        if (mVideoPreview != null) {
            if (mVideoPreview.mRecordingEnabled)
                mVideoPreview.clickToggleRecording();
            mVideoPreview.releaseCamera();
        } 
        mListener.onClose();
    }

    public void releaseCamera() {
        if (mVideoPreview != null)
            mVideoPreview.releaseCamera();
    }

    /**
     * If recording has started, stopping it leads through the recorder's close callback to the
     * save, and the spinner is shown meanwhile. If it never started, the save runs at once. The
     * camera is released in both cases.
     */
    public void requestVideoSave(final boolean isTimeout) {
        m_isTimeout = isTimeout;
        if (m_startRecordingTime != -1L) {
            mVideoPreview.clickToggleRecording();
            moveToIndicator();
        } else {
            performSaveVideoAudit();
        } 
        if (mVideoPreview != null)
            mVideoPreview.releaseCamera();
    }

    /**
     * Recomputes the sizes for the current orientation, then sizes this view. On tablets the size
     * is fixed; on mobile a listener shrinks or restores the view as the keyboard appears. It ends
     * with updateStep, which builds the layouts the first time. Returns false when
     * settingPreviewUI fails.
     */
    public boolean resizeUI() {
        mOrientation = getResources().getConfiguration().orientation;
        if (!settingPreviewUI())
            return false;
        // nSelfLayout is the same params object getLayoutParams returns, so the later writes
        // through getLayoutParams also change it.
        ViewGroup.LayoutParams nSelfLayout = getLayoutParams();
        Point nSize = DFUtils.getScreenSize((Activity)getContext());
        if (!DFUtils.isMobile(getContext())) {
            // Without cropping the view fits the preview plus footer and header; with cropping it
            // matches the dialog size from settingPreviewUI.
            if (!m_bCanClipPreview) {
                nSelfLayout.width = PREVIEW_UI_WIDTH;
                nSelfLayout.height = PREVIEW_UI_HEIGHT + getFooterHeight() + headerHeight;
            } else {
                nSelfLayout.width = Math.min(nSize.x, nSize.y) / 2;
                nSelfLayout.height = (int) (nSelfLayout.width * DIALOG_HEIGHT_RATIO);
            } 
            setLayoutParams(nSelfLayout);
        } else {
            Rect nRect = new Rect();
            mDialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(nRect);
            mDialog.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    boolean nImeVisible = false;
                    // Android R and later report the keyboard directly; older versions infer it
                    // from the view being shorter than its stored height.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        nImeVisible = insets.isVisible(WindowInsets.Type.ime());
                    } else {
                        nImeVisible = (OZVideoAuditWnd.this.getHeight() < nSelfLayout.height);
                    }
                    Rect rectAfter = new Rect();
                    view.getWindowVisibleDisplayFrame(rectAfter);
                    // At full height with the keyboard up, the view is cut to the visible area
                    // below the frame's top; otherwise, with the keyboard gone, the stored size is
                    // written back.
                    if (nSelfLayout.height == getHeight()) {
                        if (nImeVisible) {
                            getLayoutParams().width = PREVIEW_UI_WIDTH;
                            getLayoutParams().height = (nSize.y - rectAfter.top);
                            setLayoutParams(getLayoutParams());
                        }
                    } else if (!nImeVisible) {
                        getLayoutParams().width = nSelfLayout.width;
                        getLayoutParams().height = nSelfLayout.height;
                        setLayoutParams(getLayoutParams());
                    }
                    return insets;
                }
            });
        } 
        updateStep();
        return true;
    }

    /**
     * Used for previous/next navigation. While recording, it marks the save as a close, remembers
     * the direction and stops recording, so performSaveVideoAudit later ends in onClosePrevNext.
     * When not recording, it just releases and closes.
     */
    public void saveAndPrevNext(boolean isPrev) {
        if (mVideoPreview.mRecordingEnabled) {
            m_isClose = true;
            m_isPreview = isPrev;
            mVideoPreview.clickToggleRecording();
        } else {
            release();
        } 
    }

    /**
     * Writes the bytes to the file, overwriting it; failures are printed and swallowed, and the
     * stream is closed if it was opened.
     */
    public void saveBytesToFile(byte[] byteArray, String fileName) {
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(fileName);
            os.write(byteArray);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } 
            } 
        } 
    }

    public void setDialog(Dialog oDialog) {
        mDialog = oDialog;
    }

    public void setListner(OZVideoAuditWndInterface listener) {
        mListener = listener;
    }

    /**
     * Skips the first call. After that, during the guide step it releases the camera and closes,
     * and during signing it saves what was recorded; other steps are left alone.
     */
    public void unbindImagePickerAndSignPadReferences() {
        if (m_isFirstRequestUnbind) {
            m_isFirstRequestUnbind = false;
            return;
        }
        if (m_dialogStep == AUDIT_STEP_FACEDETECT) {
            if (mVideoPreview != null)
                mVideoPreview.releaseCamera();
            mListener.onClose();
        } else if (this.m_dialogStep == AUDIT_STEP_SIGN) {
            requestVideoSave(false);
        } 
    }

    /**
     * Shows the frame for the current step and hides the others. Face detection, face-detect
     * failure and empty-signature reach the end and also hide the spinner; signing, playback and
     * the indicator return early. Signing and playback may rebuild the layouts before setting
     * visibility.
     */
    public void updateStep() {
        int purposeWithCurrentStep = m_dialogStep;
        // With face detection on, the guide step rebuilds all layouts each time it is entered,
        // which also releases the camera.
        if (purposeWithCurrentStep == AUDIT_STEP_FACEDETECT) {
            if (m_useFaceDetect)
                remakeUI();
            mWrappingPreview.setVisibility(View.VISIBLE);
            mFrameGuidView.setVisibility(View.VISIBLE);
            mFrameSignView.setVisibility(View.INVISIBLE);
            mFramePlayView.setVisibility(View.GONE);
            mFrameLostFaceView.setVisibility(View.GONE);
            mFrameEmptySignView.setVisibility(View.GONE);
        } else if (purposeWithCurrentStep == AUDIT_STEP_FACEDETECT_FAIL) {
            mWrappingPreview.setVisibility(View.GONE);
            mFrameGuidView.setVisibility(View.GONE);
            mFrameSignView.setVisibility(View.GONE);
            mFramePlayView.setVisibility(View.GONE);
            mFrameLostFaceView.setVisibility(View.VISIBLE);
            mFrameEmptySignView.setVisibility(View.GONE);
        } else if (purposeWithCurrentStep == AUDIT_STEP_EMPTYSIGN) {
            mWrappingPreview.setVisibility(View.GONE);
            mFrameGuidView.setVisibility(View.GONE);
            mFrameSignView.setVisibility(View.GONE);
            mFramePlayView.setVisibility(View.GONE);
            mFrameLostFaceView.setVisibility(View.GONE);
            mFrameEmptySignView.setVisibility(View.VISIBLE);
        } else if (purposeWithCurrentStep == AUDIT_STEP_SIGN) {
            // Without face detection the guide step never rebuilds, so signing rebuilds instead.
            // It then resets the stroke and recording times to -1, clears the pads and posts
            // makePreview 300 ms later, once the new views are measured.
            if (!m_useFaceDetect)
                remakeUI();
            mWrappingPreview.setVisibility(View.VISIBLE);
            mFrameGuidView.setVisibility(View.GONE);
            mFrameSignView.setVisibility(View.VISIBLE);
            mFramePlayView.setVisibility(View.GONE);
            mFrameLostFaceView.setVisibility(View.GONE);
            mFrameEmptySignView.setVisibility(View.GONE);
            mFrameIndicator.setVisibility(View.GONE);
            mCountView.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            showPlayButton(false);
            m_startRecordingTime = -1L;
            m_firstDrawingTime = -1L;
            m_lastDrawingTime = -1L;
            clearSignPad();
            postDelayed(new Runnable() {
                public void run() {
                    makePreview();
                }
            }, 300L);
            return;
        } else if (purposeWithCurrentStep == AUDIT_STEP_PLAY) {
            // Playback may be the very first step, before any layout exists.
            if (mWrappingPreview == null)
                remakeUI();
            mWrappingPreview.setVisibility(View.GONE);
            mFrameGuidView.setVisibility(View.GONE);
            mFrameSignView.setVisibility(View.GONE);
            mFramePlayView.setVisibility(View.VISIBLE);
            mFrameLostFaceView.setVisibility(View.GONE);
            mFrameEmptySignView.setVisibility(View.GONE);
            mFrameIndicator.setVisibility(View.GONE);
            mFramePlayView.bringToFront();
            // After the spinner, Close reads as complete and saves through the footer's click
            // handler; otherwise it is a plain close.
            if (m_dialogPrevStep == AUDIT_STEP_INDICATOR) {
                mBtnClose.setText(OZAndroidResource.getResource("sign.pad.complete"));   
            } else {
                mBtnClose.setText(OZAndroidResource.getResource("close.label"));
            } 
            // In a group, the parent pad's value is shown when the parent is mGroup[0] or
            // mGroup[1]; otherwise mGroup[0]'s value is shown. The loop only looks at the first
            // two pads.
            ICSignPadWnd nWnd = null;
            if (!isGroup()) {
                nWnd = mParentWnd;
            } else {
                boolean isGroupWnd = false;
                for (int i = 0; i < mGroup.length; i++) {
                    if (i > 1)
                        break;
                    if (mParentWnd == mGroup[i])
                        isGroupWnd = true;
                } 
                if (!isGroupWnd) {
                    nWnd = mGroup[0];
                } else {
                    nWnd = mParentWnd;
                } 
            } 
            // The video is played when the value is a video signature and a file can be written
            // for it; otherwise the still image is shown.
            String nSignValue = nWnd.getSignValue();
            if (nSignValue != null && nSignValue.startsWith("data:image/ozvs") && 
                showVideo(nSignValue, false))
                return; 
            showSignImage();
            return;
        } else if (purposeWithCurrentStep == AUDIT_STEP_INDICATOR) {
            // The spinner is simply shown over the current frames, since it was added last in
            // makeLayouts.
            mFrameIndicator.setVisibility(View.VISIBLE);
            return;
        } else {
            return;
        }
        // Reached only by the face-detect, face-detect-failure and empty-signature steps.
        mFrameIndicator.setVisibility(View.GONE);
    }

}
