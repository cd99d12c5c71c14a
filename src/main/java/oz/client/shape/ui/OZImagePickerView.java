package oz.client.shape.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import oz.main.OZStorage;

/**
 * Camera preview of the image picker window: a SurfaceView sized to the camera's aspect ratio so
 * that it covers this view (the overflow is cut off, half on each side). It picks the preview and
 * picture sizes, turns the preview to the display, and tells the window the geometry it needs to
 * map preview frames and pictures onto the component (posLeft/posTop, scaledChild*, preview* and
 * picture* fields, rotationResult).
 */
public class OZImagePickerView extends ViewGroup implements SurfaceHolder.Callback {
    private final static String LOG_TAG = "OZViewer";
    /** Picture area the size choice aims at: the smallest picture of at least full HD. */
    private final static int DEFAULT_IMAGE_SIZE = 1920 * 1080;

    ICImagePickerWnd parent;
    SurfaceView mSurfaceView;
    SurfaceHolder mHolder;
    Camera mCamera;
    List<Camera.Size> mSupportedPreviewSizes;
    Camera.Parameters parameters;

    Camera.Size mPreviewSize;
    Camera.Size mPictureSize;

    /** Overflow of the scaled preview past this view's left and top edges (cut off, centred). */
    public float posLeft, posTop;
    public float scaledChildWidth, scaledChildHeight;
    /** Preview size in display orientation (swapped for a 90 or 270 degree turn). */
    public int previewWidth, previewHeight;
    /** Clockwise turn of the preview on the display, in degrees. */
    public int rotationResult = 0;

    public int pictureWidth;
    public int pictureHeight;
    /** Picture pixels per preview pixel on each axis. */
    public float pictureRatioW;
    public float pictureRatioH = 1.0f;

    /**
     * False while the ID camera shoots: the layout stays as it is, so the frame and picture
     * mapping computed for the guide stays valid.
     */
    private boolean mLayoutResize = true;

    public OZImagePickerView(Context context, ICImagePickerWnd parent) {
        super(context);
        this.parent = parent;
        setBackgroundColor(Color.BLACK);

        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView);

        mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
        if (mCamera != null) {
            mSupportedPreviewSizes = mCamera.getParameters().getSupportedPreviewSizes();
            requestLayout();
        }
    }

    /**
     * In the ID camera, true lays the preview out again for the current size and false keeps the
     * present layout until it is allowed again. Other cameras always follow their size.
     */
    public void layoutResizeWithID(boolean resize) {
        mLayoutResize = resize;
        if (resize)
            requestLayout();
    }

    private boolean isLayoutFixed() {
        return !mLayoutResize && parent.getCameraType() == ICImagePickerWnd.CAMERA_STYLE_ID && scaledChildWidth > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
            width = getResources().getDisplayMetrics().widthPixels;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
            height = getResources().getDisplayMetrics().heightPixels;
        setMeasuredDimension(width, height);

        if (!isLayoutFixed() && width > 0 && height > 0) {
            calcOrientation();
            if (mSupportedPreviewSizes != null && mPreviewSize == null)
                mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes, 1920, 1080);
            tryPreviewSize(width, height);

            // The preview keeps its ratio and covers the view: fit to the width when it is
            // relatively taller, otherwise to the height; the overflow is split on both sides.
            if ((float) previewHeight * width > (float) previewWidth * height) {
                scaledChildWidth = width;
                scaledChildHeight = (float) width * previewHeight / previewWidth;
            } else {
                scaledChildWidth = (float) height * previewWidth / previewHeight;
                scaledChildHeight = height;
            }
            posLeft = (scaledChildWidth - width) / 2;
            posTop = (scaledChildHeight - height) / 2;
        }
        if (mSurfaceView != null)
            mSurfaceView.measure(MeasureSpec.makeMeasureSpec(Math.round(scaledChildWidth), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.round(scaledChildHeight), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mSurfaceView == null)
            return;
        int left = Math.round(-posLeft);
        int top = Math.round(-posTop);
        mSurfaceView.layout(left, top, left + mSurfaceView.getMeasuredWidth(), top + mSurfaceView.getMeasuredHeight());
    }

    private void calcOrientation() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        // Without camera info a back camera mounted at 90 degrees is assumed, or at 0 on devices
        // whose camera sits on the landscape top.
        Camera.CameraInfo info = parent.mCameraInfo;
        int cameraOrientation = 90;
        if (info != null)
            cameraOrientation = info.orientation;
        else if (isLandscapeTop(getContext()))
            cameraOrientation = 0;

        // A front preview is mirrored, so its turn is added and then inverted.
        if (info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotationResult = (cameraOrientation + degrees) % 360;
            rotationResult = (360 - rotationResult) % 360;
        } else {
            rotationResult = (cameraOrientation - degrees + 360) % 360;
        }
    }

    /**
     * Before a preview size is chosen the view's own size stands in, so no ratio divides by 0.
     */
    private void tryPreviewSize(int trialWidth, int trialHeight) {
        int pw = trialWidth;
        int ph = trialHeight;
        if (mPreviewSize != null) {
            pw = mPreviewSize.width;
            ph = mPreviewSize.height;
        }
        if (rotationResult == 90 || rotationResult == 270) {
            previewWidth = ph;
            previewHeight = pw;
        } else {
            previewWidth = pw;
            previewHeight = ph;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (mCamera != null)
                mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(LOG_TAG, "IOException caused by setPreviewDisplay()", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (mCamera == null)
            return;
        try {
            parameters = mCamera.getParameters();
            calcOrientation();
            mCamera.setDisplayOrientation(rotationResult);

            if (mPreviewSize == null)
                mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes, 1920, 1080);

            mPictureSize = choosePictureSize(parameters.getSupportedPictureSizes(), mPreviewSize);
            parameters.setPictureSize(mPictureSize.width, mPictureSize.height);
            parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);

            Collection<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

            pictureWidth = mPictureSize.width;
            pictureHeight = mPictureSize.height;
            pictureRatioW = (float) mPictureSize.width / mPreviewSize.width;
            pictureRatioH = (float) mPictureSize.height / mPreviewSize.height;

            mCamera.setParameters(parameters);
            requestLayout();
            parent.startCameraPreview();
        } catch (RuntimeException e) {
            Log.e(LOG_TAG, "camera setup failed", e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null)
            parent.stopPreview();
    }

    /**
     * The smallest picture of at least DEFAULT_IMAGE_SIZE pixels among those of the preview's
     * ratio (all sizes when none has it); the largest when none is that big.
     */
    private Camera.Size choosePictureSize(List<Camera.Size> sizes, Camera.Size preview) {
        double previewRatio = (double) preview.width / preview.height;
        Camera.Size best = null;
        Camera.Size largest = null;
        boolean anySameRatio = false;
        for (Camera.Size s : sizes) {
            if (Math.abs((double) s.width / s.height - previewRatio) < 0.05)
                anySameRatio = true;
        }
        for (Camera.Size s : sizes) {
            if (anySameRatio && Math.abs((double) s.width / s.height - previewRatio) >= 0.05)
                continue;
            int area = s.width * s.height;
            if (largest == null || area > largest.width * largest.height)
                largest = s;
            if (area >= DEFAULT_IMAGE_SIZE && (best == null || area < best.width * best.height))
                best = s;
        }
        return best != null ? best : largest;
    }

    /**
     * The size whose height is nearest h among those within 0.1 of the w/h ratio; among all sizes
     * when none has that ratio.
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        if (sizes == null)
            return null;
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }
        return optimalSize;
    }

    /**
     * True when the camera sits on the landscape top: a DEVICE_CAMERA_POSITION_PRIORITY entry
     * decides first, the listed tablets are false, and large screens otherwise count as true.
     */
    public boolean isLandscapeTop(Context context) {
        if (OZStorage.DEVICE_CAMERA_POSITION_PRIORITY != null && OZStorage.DEVICE_CAMERA_POSITION_PRIORITY.size() > 0) {
            for (String key : (Set<String>) OZStorage.DEVICE_CAMERA_POSITION_PRIORITY.keySet()) {
                if (android.os.Build.DEVICE.equalsIgnoreCase(key) || android.os.Build.MODEL.equalsIgnoreCase(key))
                    return OZStorage.CAMERA_POSITION_LANDSCAPE_TOP == ((Integer) OZStorage.DEVICE_CAMERA_POSITION_PRIORITY.get(key)).intValue();
            }
        }
        if (OZStorage.isDeviceIncludedInModels(new String[]{"SHW-M180", "SHW-M500", "NEXUS 7", "NEXUS 9", "SM-T330", "SM-T550", "SM-P550", "SM-P555", "SM-T700", "SM-T705"}))
            return false;
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_LARGE || size == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Drops the surface and releases the camera; setCamera must come again before a preview.
     */
    public void removeAllObject() {
        if (mSurfaceView != null)
            removeView(mSurfaceView);
        mSurfaceView = null;
        mHolder = null;
        mPreviewSize = null;
        mSupportedPreviewSizes = null;
        if (mCamera != null)
            mCamera.release();
        mCamera = null;
    }
}
