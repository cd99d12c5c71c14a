/*
 * Wraps an ImageSealView in a bordered frame as a form input component, passes camera preview
 * frames to native code and reports captured images to the host as JSON events. The constructor
 * sets default options and initializes the native side, which dispose later releases. Every
 * getComponentView or updateLayout call rebuilds the view tree inside mView and replaces the
 * previous ImageSealView. setBitmapResult stores a capture only when its result code is 999;
 * OnTakePicture then sends that capture, with the scan area size from setAreaWH, as a success
 * event and clears it, or sends a fail event. script accepts text commands to clear the view, open
 * the seal view or fetch the stored image.
 */
package oz.client.shape.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import oz.main.OZStorage;
import oz.util.view.camera.ImageSealView;
import oz.viewer.ui.df.ctrl.DFImageRecognitionData;

public class ICImagePickerEform extends EFormComponent2Base implements ImageSealView.OnSealListener
{
    public native void nativeInitialize();
    public native void nativeDispose();

    public native int nativeOnCameraPreview(Bitmap bitmap, byte[] imgData, int[] params);
    public native int nativeOnCameraPicture(Bitmap bitmap, int[] params);

    /**
     * Values sent as "resultcode" in events: cancel from OnCancel, success and fail from
     * OnTakePicture.
     */
    private final static int CUSTOMSEAL_RESULT_CANCEL = 0;
    private final static int CUSTOMSEAL_RESULT_SUCCESS = 1;
    private final static int CUSTOMSEAL_RESULT_FAIL = -1;

    /**
     * View id used to find the ImageSealView again inside mView, so the two stay linked across
     * rebuilds.
     */
    private final static int ID_SEAL = 1;

    /**
     * Long-lived container returned to the host; its children are removed and rebuilt on each
     * layout pass.
     */
    private final FrameLayout mView;

    private ImageSealView mImageSealView;
    /**
     * Capture stored by setBitmapResult and cleared after OnTakePicture sends it; OnTakePreview
     * also checks it.
     */
    private Bitmap mBitmap;
    private String mJPGBase64EncodingData;
    private int mAreaWidth;
    private int mAreaHeight;

    /**
     * Encodes mBitmap, not the argument, as a lossless PNG inside a "data:image/png;base64," URI
     * with no line breaks.
     */
    private String getImageBase64(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return "data:image/png;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public ICImagePickerEform(Context context) {
        super(context);
        // Options must exist before any layout pass, because getInputComponentView reads border
        // and background colors from them.
        initDefaultOption();
        mView = new FrameLayout(getContext());
        nativeInitialize();
        OZStorage.initEnv(context);
    }

    /**
     * Display and capture settings; the defaults come from initDefaultOption, and setOptions can
     * replace the whole object.
     */
    public static class Options {

        public int borderColor;

        public int backgroundColor;

        public String processType;

        public int jpgQuality;

        public int maxDpi;

        public boolean showBorder;

    }

    private Options mOptions;

    private void initDefaultOption() {
        mOptions = new Options();
        mOptions.borderColor = Color.GRAY;
        mOptions.backgroundColor = Color.WHITE;
        mOptions.processType = "None";
        mOptions.jpgQuality = 90;
        mOptions.maxDpi = 300;
        mOptions.showBorder = true;
    }

    @Override
    public String script(String script) {
        // Commands match without regard to case; a null or unknown command, or "getimage" with no
        // stored bitmap, returns an empty string.
        String returnValue = null;
        if(script != null) {
            if("clear".equalsIgnoreCase(script)) {
                clearInputComponentView();
            } else if("openseal".equalsIgnoreCase(script)) {
                mImageSealView.runOnClick();
            } else if("getimage".equalsIgnoreCase(script)){
                if(mBitmap != null) {
                    returnValue = getImageBase64(mBitmap);
                }
            }
        }
        if(returnValue == null) {
            returnValue = "";
        }
        return returnValue;
    }

    @Override
    public int getComponentType() {
        return 0;
    }

    @Override
    public View getComponentView(int widthDp, int heightDp) {
        updateLayout(widthDp, heightDp);
        return mView;
    }

    @Override
    public void updateLayout(int widthDp, int heightDp) {
        getInputComponentView(widthDp, heightDp);
    }

    @Override
    public boolean isEnableOnClick() {
        return true;
    }

    public int getJpgQuality() {
        int jpgQuality = 90;
        if(mOptions != null) {
            // Clamps the quality to 1..100, so 150 becomes 100 and 0 becomes 1.
            jpgQuality = Math.max(1, Math.min(mOptions.jpgQuality, 100));
        }
        return jpgQuality;
    }

    public int getMaxDpi() {
        int maxDpi = 300;
        if(mOptions != null) {
            // Only a lower bound of 10 applies; larger values pass through unchanged.
            maxDpi = Math.max(10, mOptions.maxDpi);
        }
        return maxDpi;
    }

    public int getTargetWidth() {
        // Before the seal view exists or has been measured, its width is 0, so the 75 fallback is
        // used.
        int targetWidth = 75;
        if(mImageSealView != null) {
            int imageSealViewWidth = mImageSealView.getWidth();
            if(imageSealViewWidth > 0) {
                targetWidth = imageSealViewWidth;
            }
        }
        return targetWidth;
    }

    public int getTargetHeight() {
        int targetHeight = 75;
        if(mImageSealView != null) {
            int imageViewHeight = mImageSealView.getHeight();
            if(imageViewHeight > 0) {
                targetHeight = imageViewHeight;
            }
        }
        return targetHeight;
    }

    public int getImageProcessType() {
        int processType = 0;    // none
        // Matching ignores case, so "redandwhite" gives 4; any unmatched name falls through to 0.
        // GrayScale maps to 3 even though it is checked last.
        String stringProcessType = mOptions != null ? mOptions.processType : "none";
        if(stringProcessType.equalsIgnoreCase("None")) {
            processType = 0;
        } else if(stringProcessType.equalsIgnoreCase("BlackAndWhite")) {
            processType = 1;
        } else if(stringProcessType.equalsIgnoreCase("BlackAndBlank")) {
            processType = 2;
        } else if(stringProcessType.equalsIgnoreCase("RedAndWhite")) {
            processType = 4;
        } else if(stringProcessType.equalsIgnoreCase("RedAndBlank")) {
            processType = 5;
        } else if(stringProcessType.equalsIgnoreCase("GrayScale")) {
            processType = 3;
        }
        return processType;
    }
    public Options getOptions() {
        return mOptions;
    }

    /**
     * A null argument leaves the current options in place, so the getters never lose their options
     * through this setter.
     */
    public void setOptions(Options options) {
        if(options != null) {
            mOptions = options;
        }
    }

    @SuppressLint("ResourceType")
    public boolean isInputComponentViewCreated() {
        boolean createdView = false;
        // True only while the rebuilt tree holds a child with ID_SEAL;
        // getInputComponentViewDispose removes it.
        createdView = mView.findViewById(ID_SEAL) != null;
        return createdView;
    }

    public void clearInputComponentView() {
        if(isInputComponentViewCreated()) {
            ((ImageSealView) mView.findViewById(ID_SEAL)).setImageBitmap(null);
        }
    }
    @Override
    public void dispose() {
        // Views are removed before the native side is released, and the seal view is dismissed
        // last.
        getInputComponentViewDispose();
        nativeDispose();
        if(mImageSealView != null) {
            mImageSealView.dismiss();
        }
    }

    public void setAreaWH(int w,int h){
        mAreaWidth = w;
        mAreaHeight = h;
    }

    public void setBitmapResult(Bitmap bitmap, String base64Data, int gwresult){
        // Any other code leaves the stored capture unchanged, and so does a null bitmap with code
        // 999.
        if(gwresult == 999) {
            if(bitmap == null) {
                return;
            }
            mBitmap = bitmap;
            mJPGBase64EncodingData = base64Data;
        }
    }

    @SuppressLint("ResourceType")
    public FrameLayout getInputComponentView(int widthDp, int heightDp) {
        // Clears the old image and removes every child first, so repeated calls never stack
        // layouts in mView.
        clearInputComponentView();
        getInputComponentViewDispose();

        final int padding = OZStorage.DpToPx(getContext(), 20.0f, true);
        final int borderPadding = OZStorage.DpToPx(getContext(), 3.0f, true);

        final boolean showDashBorder = getOptions().showBorder;
        Rect rect = new Rect(0, 0, widthDp, heightDp);
        // The outer padding and the optional border are taken from each side. If they came to 20
        // and 3, a 200×100 area would leave a 154×54 rect.
        rect.inset(padding, padding);
        if(showDashBorder) {
            rect.inset(borderPadding, borderPadding);
        }

        int _padding = padding;
        int _borderPadding = showDashBorder ? borderPadding : 0;
        // When the insets swallow the area, the rect falls back to the full size and the outer
        // padding is dropped. The border padding is kept.
        if(rect.isEmpty()) {
            rect.set(0, 0, widthDp, heightDp);
            _padding = 0;
        }

        FrameLayout layout = new FrameLayout(getContext());
        layout.setPadding(_padding, _padding, _padding, _padding);
        layout.setBackgroundColor(Color.TRANSPARENT);

        FrameLayout subLayout = new FrameLayout(getContext());
        // The border is drawn by filling subLayout with the border color and padding its child, so
        // the color shows only as a frame.
        subLayout.setPadding(_borderPadding, _borderPadding, _borderPadding, _borderPadding);
        subLayout.setBackgroundColor(showDashBorder ? getOptions().borderColor : Color.TRANSPARENT);
        layout.addView(subLayout);

        FrameLayout innerLayout = new FrameLayout(getContext());
        innerLayout.setBackgroundColor(Color.TRANSPARENT);
        // The inner frame is sized to the inset rect so the seal view fills exactly the area left
        // inside the border.
        subLayout.addView(innerLayout, new FrameLayout.LayoutParams(rect.width(), rect.height()));

        mImageSealView = new ImageSealView(getContext());
        mImageSealView.setId(ID_SEAL);
        // A 1.0 ratio asks for a square picture.
        mImageSealView.setPictureRatio(1.0f);
        // Registers this object for OnTakePicture, OnCancel and OnTakePreview callbacks.
        mImageSealView.setOnTakePictureListener(this);
        mImageSealView.setBackgroundColor(getOptions().backgroundColor);
        innerLayout.addView(mImageSealView);

        mView.addView(layout, new FrameLayout.LayoutParams(widthDp, heightDp));
        return mView;
    }

    public void getInputComponentViewDispose() {
        mView.removeAllViews();
    }


    @Override
    public void willDismissDialog(Dialog dialog) {

    }

    @Override
    public void willShowDialog(Dialog dialog) {

    }

    @Override
    public void OnStopSpeech() {

    }

    private void triggerFailEvent(int resultCode) {
        // Without a callback no event is sent.
        if(getCallback() != null) {
            JSONObject result = new JSONObject();
            try { result.put("resultcode", resultCode); } catch (JSONException e) { e.printStackTrace(); }
            triggerEvent(0, result);
        }
    }
    @Override
    public void OnTakePicture(Bitmap bitmap) {
        boolean result = false;
        if(mImageSealView != null) {
            // Success needs both the bitmap and its encoded data from setBitmapResult, plus a
            // registered callback.
            if( mBitmap != null && mJPGBase64EncodingData != null ) {

                if(getCallback() != null) {
                    result = true;
                    JSONObject jobj = new JSONObject();
                    try { jobj.put("resultcode", CUSTOMSEAL_RESULT_SUCCESS); } catch (JSONException e) { e.printStackTrace(); }
                    try {
                        jobj.put("imagedata", mJPGBase64EncodingData);
                        jobj.put("imagewidth", mBitmap.getWidth());
                        jobj.put("imageheight", mBitmap.getHeight());
                        jobj.put("scanareawidth", mAreaWidth);
                        jobj.put("scanareaheight", mAreaHeight);
                    } catch (JSONException e) { e.printStackTrace(); }
                    triggerEvent(0, jobj);
                }

                // The capture is cleared even when no callback existed, so the next picture needs
                // a fresh setBitmapResult.
                mBitmap = null;
                mJPGBase64EncodingData = null;
            }
        }
        // Covers a missing seal view, a missing capture or a missing callback, all reported as
        // result code -1.
        if(result == false) {
            triggerFailEvent(CUSTOMSEAL_RESULT_FAIL);
        }

        // The seal view is dismissed whatever the outcome.
        mImageSealView.dismiss();
    }
    @Override
    public void OnCancel(int code) {
        triggerFailEvent(CUSTOMSEAL_RESULT_CANCEL);
    }
    @Override
    public int OnTakePreview(DFImageRecognitionData recognitionData) {
        // the native side receives a 14-element parameter array; the last two entries stay 0
        int nativeResult = nativeOnCameraPreview(recognitionData.mBitmap, recognitionData.mData, new int[] {
                recognitionData.mRectWidth,
                recognitionData.mRectHeight,
                recognitionData.mRectLeft,
                recognitionData.mRectTop,
                recognitionData.mBitmapWidth,
                recognitionData.mBitmapHeight,
                recognitionData.mRotation,
                recognitionData.mCameraType,
                recognitionData.mIsFocused,
                recognitionData.mIsOnceFocused,
                recognitionData.mIsForceShutter,
                recognitionData.mIsPreview,
                0,
                0
        });
        // A native result of 997 becomes 998 while no capture is stored, so the caller can tell
        // whether a bitmap is already held.
        if(nativeResult == 997 && mBitmap == null) {
            nativeResult = 998;
        }
        return nativeResult;
    }
}
