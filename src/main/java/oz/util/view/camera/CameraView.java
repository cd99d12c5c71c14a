/*
 * Builds a full-screen camera screen in code: a black layer holding the Camera2 preview and a box
 * overlay chosen by mode, with a three-band control layer on top (exit button in the first band;
 * shutter, flash and facing buttons in the last). Camera2Manager runs the camera, and its results
 * pass through the package-private hooks below to the registered preview and picture listeners. A
 * rotation change rearranges the bands and, while the camera runs, queues a stop, relayout,
 * restart and box redraw on CameraViewHandler. Flash and facing clicks update the manager, report
 * to OnCameraViewListener and then refresh the toolbar icons.
 */
package oz.util.view.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.SensorManager;
import android.media.Image;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.resource.OZAndroidResource;
import oz.util.OZButton;
import oz.viewer.ui.df.DFUtils;

public class CameraView extends FrameLayout
        implements View.OnClickListener, oz.util.view.camera.Camera2Manager.OnCamera2ManagerListener  {

    /**
     * Fixed IDs let findViewById find these children again later (updateRotation,
     * updateToobarButton, setShotButtonVisible) without kept references, so each value must stay
     * distinct.
     */
    private final static int ID_CAMERA_LAYOUT = 0x10000002;
    private final static int ID_CAMERA_VIEW = 0x10000003;

    private final static int ID_CONTENT_LAYOUT = 0x10000001;
    private final static int ID_CONTENT_TOP_LAYOUT = 0x10000004;
    private final static int ID_CONTENT_MID_LAYOUT = 0x10000005;
    private final static int ID_CONTENT_BOTTOM_LAYOUT = 0x10000006;

    private final static int ID_CONTENT_BTN_SHOT = 0x10001000;
    private final static int ID_CONTENT_BTN_EXIT = 0x10001001;
    private final static int ID_CONTENT_BTN_FLASH = 0x10001002;
    private final static int ID_CONTENT_BTN_FACING = 0x10001003;

    /**
     * Either a positive ratio or -1 for none; setTargetRatio enforces this, and init starts it at
     * -1.
     */
    private float mTargetRatio;
    private boolean mUsePreviewListener;

    private TakePreviewListener mPreviewListener;
    private TakePictureListener mPictureListener;

    private CameraViewButtonEvent mCameraViewButtonEvent;

    oz.util.view.camera.Camera2Manager mCameraManager;

    oz.util.view.camera.CameraBoxViewBase mCameraBoxView;
    oz.util.view.camera.Camera2PreviewView mCameraSurfaceView;

    private byte[] mTakePictureBytes;

    private int mImageViewCameraMode;
    private boolean mIsCameraShowToolbar;
    private boolean mIsCameraToolbarFlash;
    private boolean mIsCameraToolbarFacing;
    /**
     * Index into flashArray, kept in 0..2 by the wrap in onClick and sent to the manager as the
     * flash mode.
     */
    private int mFlashMode;
    private int mFacingMode;

    private final static int IMAGEPICKER_CAMERA_FLASHMODE_OFF = 0;
    private final static int IMAGEPICKER_CAMERA_FLASHMODE_ON = 1;
    private final static int IMAGEPICKER_CAMERA_FLASHMODE_AUTO = 2;


    /**
     * The order here sets the click cycle off, on, auto, off, and the array length bounds
     * mFlashMode.
     */
    private int[] flashArray = {IMAGEPICKER_CAMERA_FLASHMODE_OFF,
            IMAGEPICKER_CAMERA_FLASHMODE_ON,
            IMAGEPICKER_CAMERA_FLASHMODE_AUTO};

    /**
     * Number of camera IDs, read once in initLayout; the facing button does nothing unless it is
     * above 1.
     */
    private int idCount;

    /**
     * Holds a Configuration orientation value (portrait or landscape), not degrees;
     * mCurrentRotation2 is a sensor-degree baseline where -1 means unset, and mCurrentOrientation
     * is the latest sensor reading.
     */
    private int mCurrentRotation;
    int mCurrentRotation2;
    int mCurrentOrientation;
    private OrientationEventListener mOrientationListener;
    private boolean mShowMaskArea;

    public interface OnCameraViewListener {
        public void setFacingMode(int modeNumber);
        public void setFlashMode(int modeNumber);
    }

    private OnCameraViewListener mCameraViewListener;
    public void setCameraViewListener(OnCameraViewListener cameraViewListener) {
        mCameraViewListener = cameraViewListener;
    }

    /**
     * All settings are stored before init() because initLayout reads them, and the handler must
     * exist first because updateRotation may post to it.
     */
    public CameraView(Context context, int imageViewCameraMode,
                      boolean isCameraShowToolbar,
                      boolean isCameraToolbarFlash,
                      boolean isCameraToolbarFacing,
                      int currentFlashMode,
                      int currentFacingMode,
                      boolean showMaskArea) {
        super(context);
        mImageViewCameraMode = imageViewCameraMode;
        mIsCameraShowToolbar = isCameraShowToolbar;
        mIsCameraToolbarFlash = isCameraToolbarFlash;
        mIsCameraToolbarFacing = isCameraToolbarFacing;
        mFlashMode = currentFlashMode;
        mFacingMode = currentFacingMode;

        mHandler = new CameraViewHandler();
        mCurrentRotation = context.getResources().getConfiguration().orientation;
        mCurrentRotation2 = -1;
        mShowMaskArea = showMaskArea;

        // The listener is not enabled here; enableOrientationDetect must be called. It only
        // records readings and logs, and never calls setCurrentRotation itself.
        mOrientationListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                if ( orientation == OrientationEventListener.ORIENTATION_UNKNOWN )
                    return;

                // The first known reading after a reset to -1 becomes the baseline for the gap
                // check.
                if(mCurrentRotation2 == -1 ){
                    mCurrentRotation2 = orientation;
                }
                mCurrentOrientation = orientation; //세로가 0 임

                // With baseline 0, a reading of 90 gives gap 90 and is logged; a reading of 350
                // gives gap 350, which fails the under-270 test, so a turn across 0 degrees back
                // to the start is not logged.
                int gap = Math.abs( mCurrentRotation2 - orientation );

                if( gap > 75 && gap < 270){
                    CameraUtil.d("call orientation changed from listener");
                }
            }
        };

        init();
    }

    public void disableOrientationDetect() {
        mOrientationListener.disable();
    }

    public void enableOrientationDetect() {
        mOrientationListener.enable();
    }

    public oz.util.view.camera.Camera2Manager getCameraManager() {
        return mCameraManager;
    }

    public oz.util.view.camera.CameraBoxViewBase getBoxView(){
        return mCameraBoxView;
    }

    public oz.util.view.camera.Camera2PreviewView getCameraPreviewView(){
        return mCameraSurfaceView;
    }

    public float getTargetRatio() {
        return mTargetRatio;
    }

    public boolean isUsePreviewListener() {
        return mUsePreviewListener;
    }

    public void init() {
        setTargetRatio(-1);
        setUsePreviewListener(false);

        initLayout();
    }

    /**
     * Children are added back to front: the preview layer first, the control layer last, so the
     * buttons draw above the preview and box.
     */
    public void initLayout() {

        FrameLayout bgLayout = new FrameLayout(getContext());
        bgLayout.setId(ID_CAMERA_LAYOUT);
        bgLayout.setBackgroundColor(Color.BLACK);

        addView(bgLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mCameraSurfaceView = new oz.util.view.camera.Camera2PreviewView(getContext());
        mCameraSurfaceView.setId(ID_CAMERA_VIEW);
        mCameraSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        ));

        bgLayout.addView(mCameraSurfaceView);
        // camera mode: 0 = image picker, 1 = seal, 2 = ID card
        if(mImageViewCameraMode == 0){
            // mImageViewCameraMode must be 0, 1 or 2, because the steps after this use
            // mCameraBoxView with no null check.
            mCameraBoxView = new oz.util.view.camera.CameraBoxImagePickerView(getContext());
        }else if(mImageViewCameraMode == 1){
            mCameraBoxView = new oz.util.view.camera.CameraBoxImageSealView(getContext());
        }else if(mImageViewCameraMode == 2){
            mCameraBoxView = new oz.util.view.camera.CameraBoxImageIDView(getContext());
            ((oz.util.view.camera.CameraBoxImageIDView)mCameraBoxView).setShowMaskArea(mShowMaskArea);
        }
        bgLayout.addView(mCameraBoxView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mCameraManager = new oz.util.view.camera.Camera2Manager(this);
        mCameraManager.setCameraID(mFacingMode);
        mCameraManager.setFlashMode(mFlashMode);
        mCameraManager.setCamera2ManagerListener(this);
        // The camera is resumed here only when both the hardware and the permissions are present;
        // otherwise onResume is not called and only a log line is written.
        if (CameraUtil.checkCameraHardware(getContext())
                && CameraUtil.hasAllPermissionsGranted(getContext())) {
            mCameraManager.onResume();
        } else {
            // camera not available.
            CameraUtil.d("check permission or hardware");
        }

        // Read after the manager is set up with its camera ID, so the facing button check in
        // onClick uses the manager's count.
        idCount = mCameraManager.getIDCount();

        // Touches are passed on only inside the box's whole rect, shifted to rect-local
        // coordinates: with the rect at left 100, top 200, a touch at (150, 260) reaches the
        // manager as (50, 60). An empty rect or a touch outside it returns false, leaving the
        // event unconsumed.
        mCameraBoxView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( !mCameraBoxView.getWholeRect().isEmpty() ){
                    if (mCameraBoxView.getWholeRect().contains(event.getX(), event.getY())) {

                        return mCameraManager.onTouch(v, event.getActionMasked(),
                                event.getX() - mCameraBoxView.getWholeRect().left,
                                event.getY() - mCameraBoxView.getWholeRect().top);
                    }
                }
                return false;
            }
        });

        // 현재 회전상태에 따라 레이아웃을 배치.

        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setId(ID_CONTENT_LAYOUT);
        addView(contentLayout, new FrameLayout.LayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));

        // The three bands get their orientation and sizes in updateRotation; the middle band takes
        // weight 1 and fills the space between the other two.
        FrameLayout topLayout = new FrameLayout(getContext());
        topLayout.setId(ID_CONTENT_TOP_LAYOUT);
        contentLayout.addView(topLayout);

        FrameLayout midLayout = new FrameLayout(getContext());
        midLayout.setId(ID_CONTENT_MID_LAYOUT);
        contentLayout.addView(midLayout);

        FrameLayout bottomLayout = new FrameLayout(getContext());
        bottomLayout.setId(ID_CONTENT_BOTTOM_LAYOUT);
        contentLayout.addView(bottomLayout);


        Button shot = new Button(getContext());
        shot.setId(ID_CONTENT_BTN_SHOT);
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable shows a different image while the shutter is pressed.
        drawable.addState(new int[]{-android.R.attr.state_pressed}, DFUtils.getImageDrawable(getContext(), 28));
        drawable.addState(new int[]{android.R.attr.state_pressed}, DFUtils.getImageDrawable(getContext(), 29));
        shot.setBackground(drawable);
        shot.setOnClickListener(this);

        // 60 dp button size and 10 dp margin, converted to pixels by DFUtils.toDP.
        int size = DFUtils.toDP(getContext(), 60);
        int margin = DFUtils.toDP(getContext(), 10);
        FrameLayout.LayoutParams sParams = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        sParams.setMargins(margin, margin, margin, margin);
        bottomLayout.addView(shot, sParams);

        OZButton flash = new OZButton(getContext());
        flash.setId(ID_CONTENT_BTN_FLASH);
        flash.setOnClickListener(this);

        OZButton facing = new OZButton(getContext());
        facing.setId(ID_CONTENT_BTN_FACING);
        facing.setOnClickListener(this);

        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM|Gravity.RIGHT);
        FrameLayout.LayoutParams cParams = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM|Gravity.RIGHT);

        fParams.setMargins(margin, margin, margin, margin);
        // The facing button's right margin of size + 2*margin puts it just left of the flash
        // button: with 60 and 10 dp, flash spans 10 to 70 dp from the right edge and facing spans
        // 80 to 140 dp, leaving a 10 dp gap.
        cParams.setMargins(margin, margin, size + (margin*2), margin);
        bottomLayout.addView(flash, fParams);
        bottomLayout.addView(facing, cParams);

        Button exit = new Button(getContext());
        exit.setId(ID_CONTENT_BTN_EXIT);
        exit.setBackground(DFUtils.getImageDrawable(getContext(), 9));
        exit.setOnClickListener(this);

        int eSize = DFUtils.toDP(getContext(), 40);
        int eMargin = DFUtils.toDP(getContext(), 10);
        FrameLayout.LayoutParams eParams = new FrameLayout.LayoutParams(eSize, eSize, Gravity.LEFT);
        eParams.setMargins(eMargin, eMargin, eMargin, eMargin);
        topLayout.addView(exit, eParams);
        // Mode 0 adds no caption; modes 1 and 2 add a caption bar at the top of the preview layer
        // with localized text.
        if(mImageViewCameraMode == 0){

        }else if(mImageViewCameraMode == 1
                || mImageViewCameraMode == 2){
            int margin2 = DFUtils.toDP(getContext(), 20);
            TextView tv = new TextView(getContext());
            tv.setTextSize(24);
            tv.setTextColor(Color.WHITE);
            if(mImageViewCameraMode == 1) {
                tv.setText(OZAndroidResource.getResource("image.seal"));
            }else if(mImageViewCameraMode == 2){
                tv.setText(OZAndroidResource.getResource("image.idcard"));
            }
            // Alpha 100 out of 255 leaves the caption background partly transparent over the
            // preview.
            tv.setBackgroundColor( Color.argb( 100,0,0,0) );
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(margin2,margin2,margin2,margin2);

            FrameLayout.LayoutParams ppParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP );
            bgLayout.addView(tv, ppParams);

        }

        // Both calls rely on the children and manager created above, and they find views by the
        // fixed IDs.
        updateRotation();
        updateToobarButton();
    }

    /**
     * Pending handler messages are removed first, so a queued START cannot resume the camera after
     * this pause; box drawing is then turned off.
     */
    public void dispose() {
        mHandler.removeCallbacksAndMessages(null);
        if (mCameraManager.isRunningCamera()) {
            mCameraManager.onPause();
        }
        mCameraBoxView.setDrawInRect(false);
    }

    /**
     * Returns false when no preview listener is set, so the listener decides whether each frame is
     * wanted.
     */
    boolean needNextCameraFrame() {
        //카메라 프리뷰 리스너 있어야함, 만일 없는 경우 프리뷰가 필요없기 때문에 굳이 평가할 이유가 없기 때문
        if (mPreviewListener != null) {
            return mPreviewListener.acceptPreview();
        } else {
            return false;
        }
    }

    /**
     * Like needNextCameraFrame, answers false with no picture listener, otherwise defers to
     * acceptPicture.
     */
    boolean needTakePicture() {
        if (mPictureListener != null) {
            return mPictureListener.acceptPicture();
        } else {
            return false;
        }
    }


    /**
     * Passes the frame and its rotation to the preview listener; with none set, the frame goes
     * nowhere.
     */
    void OnCameraPreview(Image frame, int rotate) {
        if (mPreviewListener != null) {
            mPreviewListener.onTakePreview(frame, rotate);
        }
    }

    void OnTakePicture(Image image, int rotate) {
        if (mPictureListener != null) {
            mPictureListener.onSuccessTakePicture(image, rotate);
        }
    }

    /**
     * Forwards the failure text to the picture listener if one is set.
     */
    void onTakePictureFailed(String message) {
        if (mPictureListener != null) {
            mPictureListener.onFailedTakePicture(message);
        }
    }

    /**
     * Shot and exit only notify the button event listener and return; flash and facing change
     * state, then reach updateToobarButton at the end.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_CONTENT_BTN_SHOT: //찰칵버튼
                if (mCameraViewButtonEvent != null) {
                    mCameraViewButtonEvent.onClickShot(this);
                }
                return;
            case ID_CONTENT_BTN_EXIT: //종료버튼
                if (mCameraViewButtonEvent != null) {
                    mCameraViewButtonEvent.onClickExit(this);
                }
                return;
            case ID_CONTENT_BTN_FLASH: //플래시전환버튼
                    // From auto (2), the increment gives 3, which is at least length 3, so it
                    // wraps to flashArray[0] = 0 (off). mCameraViewListener must be set before
                    // flash or facing is clicked, since it is called without a null check.
                    ++mFlashMode;
                    if( mFlashMode >= flashArray.length ){
                        mFlashMode = flashArray[0];
                    }
                    mCameraManager.setFlashMode(mFlashMode);
                    mCameraManager.swtichFlash();
                    mCameraViewListener.setFlashMode(mFlashMode);
                break;
            case ID_CONTENT_BTN_FACING: //카메라전환버튼
                // The camera switches only when more than one ID exists, and switchCamera's return
                // becomes the new facing mode that is reported.
                if(mCameraManager != null && idCount > 1){
                    mFacingMode = mCameraManager.switchCamera();
                    mCameraViewListener.setFacingMode(mFacingMode);
                }else{
                    return;
                }
                break;
            default:
                return;
        }
        updateToobarButton();
    }

    /**
     * Passing -1 as the sensor baseline resets it, so the orientation listener seeds a new one
     * from its next reading.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        CameraUtil.d("call orientation changed from onConfigurationChanged");

        setCurrentRotation(newConfig.orientation, -1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCameraLayout();
    }

    public void updateCameraLayout() {

    }

    public void setButtonEventListener(CameraViewButtonEvent listener) {
        mCameraViewButtonEvent = listener;
    }

    /**
     * Zero and negative ratios are all stored as -1, so callers can test getTargetRatio() > 0 to
     * find a set ratio.
     */
    public void setTargetRatio(float ratio) {
        if (ratio > 0.0f) mTargetRatio = ratio;
        else mTargetRatio = -1.0f;
    }

    public void setUsePreviewListener(boolean use) {
        mUsePreviewListener = use;
    }

    public void setPreviewListener(TakePreviewListener listener) {
        mPreviewListener = listener;
    }

    public void setPictureListener(TakePictureListener listener) {
        mPictureListener = listener;
    }

    /**
     * INVISIBLE keeps the button's space, so the other bottom-band buttons do not move.
     */
    public void setShotButtonVisible(boolean visible) {
        Button shot = findViewById(ID_CONTENT_BTN_SHOT);
        if (shot != null) {
            shot.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * Re-layout happens only when either value differs: (landscape, -1) while (landscape, -1) is
     * stored does nothing.
     */
    public void setCurrentRotation(int rotation, int orientation) {

        if (rotation != mCurrentRotation || orientation != mCurrentRotation2) {
            mCurrentRotation = rotation;
            mCurrentRotation2 = orientation;
            updateRotation();
        }
    }

    private CameraViewHandler mHandler;

    /**
     * Maps sensor degrees to a Configuration orientation: readings strictly between 45 and 135 or
     * between 225 and 315 give landscape, the rest portrait. So 90 gives landscape, while 180, 315
     * and 0 give portrait.
     */
    @Override
    public void callUpdateRotation() {
        int orientation = mCurrentOrientation;
        int rotation = ((45 < orientation && orientation < 135) || (225 < orientation && orientation < 315))
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;

        setCurrentRotation(rotation, -1);
    }

    public void updateRotation() {

        // Does nothing until the manager exists; initLayout calls this only after creating it.
        if (mCameraManager != null) {

            LinearLayout contentLayout = findViewById(ID_CONTENT_LAYOUT);
            FrameLayout topLayout = findViewById(ID_CONTENT_TOP_LAYOUT);
            FrameLayout midLayout = findViewById(ID_CONTENT_MID_LAYOUT);
            FrameLayout bottomLayout = findViewById(ID_CONTENT_BOTTOM_LAYOUT);

            int orientation;
            LinearLayout.LayoutParams tParams, mParams, bParams;
            // Any value other than portrait, landscape or undefined, lays the bands out in a row,
            // so the first band becomes a left column and the last a right column.
            if (mCurrentRotation != Configuration.ORIENTATION_PORTRAIT) {
                orientation = LinearLayout.HORIZONTAL;
                tParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // A size of 1 with weight 1 lets the middle band take all space left after the two
                // wrap-content bands.
                mParams = new LinearLayout.LayoutParams(
                        1, ViewGroup.LayoutParams.MATCH_PARENT,
                        1);
                bParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                orientation = LinearLayout.VERTICAL;
                tParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1,
                        1);
                bParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            contentLayout.setOrientation(orientation);
            topLayout.setLayoutParams(tParams);
            midLayout.setLayoutParams(mParams);
            bottomLayout.setLayoutParams(bParams);

            // While the camera runs, pending steps are cleared so rapid rotations collapse into
            // one sequence: stop and relayout now, restart after 500 ms, and redraw the box 100 ms
            // after the restart.
            if (mCameraManager.isRunningCamera()) {
                mHandler.removeMessages(CameraViewHandler.MSG_REQUEST_CAMERA_STOP);
                mHandler.removeMessages(CameraViewHandler.MSG_REQUEST_CAMERA_START);
                mHandler.removeMessages(CameraViewHandler.MSG_REQUEST_CAMERA_PREVIEW_LAYOUT);
                mHandler.removeMessages(CameraViewHandler.MSG_REQUEST_CAMERA_BOX_UPDATE);

                mHandler.sendEmptyMessage(CameraViewHandler.MSG_REQUEST_CAMERA_STOP);
                mHandler.sendEmptyMessage(CameraViewHandler.MSG_REQUEST_CAMERA_PREVIEW_LAYOUT);
                mHandler.sendEmptyMessageDelayed(CameraViewHandler.MSG_REQUEST_CAMERA_START, 500);
                mHandler.sendEmptyMessageDelayed(CameraViewHandler.MSG_REQUEST_CAMERA_BOX_UPDATE, 600);
            }
        }
    }

    /**
     * Picks the flash icon from the mode and whether the manager reports flash as available;
     * unavailable flash gets its own icons and a disabled button. A mode outside 0..2 keeps the
     * first icon.
     */
    public void updateToobarButton(){
        OZButton flash = findViewById(ID_CONTENT_BTN_FLASH);
        OZButton facing = findViewById(ID_CONTENT_BTN_FACING);
        //플래시
        Drawable flashDrawable = DFUtils.getImageDrawable(getContext(), 32);
        DFUtils.getImageDrawable(getContext(), 32);
        if( mCameraManager.isAbleFlash() ){
            if (mFlashMode == IMAGEPICKER_CAMERA_FLASHMODE_OFF) {
                flashDrawable = DFUtils.getImageDrawable(getContext(), 32);
            } else if (mFlashMode == IMAGEPICKER_CAMERA_FLASHMODE_ON) {
                flashDrawable = DFUtils.getImageDrawable(getContext(), 34);
            } else if (mFlashMode == IMAGEPICKER_CAMERA_FLASHMODE_AUTO) {
                flashDrawable = DFUtils.getImageDrawable(getContext(), 30);
            }
            flash.setEnabled(true);
        }else{
            if (mFlashMode == IMAGEPICKER_CAMERA_FLASHMODE_OFF) {
                flashDrawable = DFUtils.getImageDrawable(getContext(), 33);
            } else if (mFlashMode == IMAGEPICKER_CAMERA_FLASHMODE_ON) {
                flashDrawable = DFUtils.getImageDrawable(getContext(), 35);
            } else if (mFlashMode == IMAGEPICKER_CAMERA_FLASHMODE_AUTO) {
                flashDrawable = DFUtils.getImageDrawable(getContext(), 31);
            }
            flash.setEnabled(false);
        }
        //카메라
        Drawable facingDrawable = DFUtils.getImageDrawable(getContext(), 36);

        // Visibility is only ever set to GONE here and never back to VISIBLE, so hidden toolbar
        // buttons stay hidden on later refreshes.
        if(mIsCameraShowToolbar){
            if(!mIsCameraToolbarFlash){
                flash.setVisibility(View.GONE);
            }
            if(!mIsCameraToolbarFacing){
                facing.setVisibility(View.GONE);
            }
        }else{
            flash.setVisibility(View.GONE);
            facing.setVisibility(View.GONE);
        }

        flash.setBackground(flashDrawable);
        facing.setBackground(facingDrawable);
    }

    /**
     * Runs the rotation steps in posting order on the looper of the thread that built the view;
     * updateRotation removes each message type before posting it again.
     */
    class CameraViewHandler extends Handler {

        public static final int MSG_REQUEST_CAMERA_PREVIEW_LAYOUT = 1;
        public static final int MSG_REQUEST_CAMERA_STOP = 2;
        public static final int MSG_REQUEST_CAMERA_START = 3;
        public static final int MSG_REQUEST_CAMERA_BOX_UPDATE = 4;

        CameraViewHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_CAMERA_PREVIEW_LAYOUT:
                    // Asks the preview to measure again for the new band layout.
                    mCameraSurfaceView.requestLayout();
                    break;
                case MSG_REQUEST_CAMERA_STOP:
                    // The box overlay is hidden while paused, so it is not drawn over a stopped
                    // preview.
                    mCameraManager.onPause();
                    mCameraBoxView.setVisibility(INVISIBLE);
                    break;
                case MSG_REQUEST_CAMERA_START:
                    // Restarting shows the box again; the later BOX_UPDATE message then redraws
                    // it.
                    mCameraManager.onResume();
                    mCameraBoxView.setVisibility(VISIBLE);
                    break;
                case MSG_REQUEST_CAMERA_BOX_UPDATE:
                    mCameraBoxView.invalidate();
                    break;
            }
        }
    }
}
