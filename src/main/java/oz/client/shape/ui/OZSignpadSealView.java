/*
 * Shows a camera preview for the sign pad's seal capture inside a horizontal layout and chooses
 * the camera's preview and picture sizes. setCamera stores the camera and trims its preview sizes,
 * onLayout scales the preview to cover the view, and surfaceChanged applies orientation, sizes and
 * focus mode and then asks the OZSignpadSealManager to start the preview. calcOrientation must run
 * before tryPreviewSize, because the preview width and height are swapped when the computed
 * rotation is 90 or 270. The manager starts and stops the preview and supplies camera info, while
 * removeAllObject releases the camera.
 */
package oz.client.shape.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import oz.main.OZStorage;

public class OZSignpadSealView extends LinearLayout implements SurfaceHolder.Callback {
    SurfaceHolder mHolder;
    SurfaceView mSurfaceView;

    /**
     * Preview sizes the camera reports, kept only once setCamera has dropped those larger than the
     * screen in both dimensions.
     */
    List mSupportedPreviewSizes;

    Camera.Size mPreviewSize;
    Camera.Size mPictureSize;
    Camera mCamera;
    OZSignpadSealManager mSealManager;
    ICSignPadWnd parent;

    public float posLeft, posTop;  //SurfaceView가 화면을 넘어갈경우 left-top 좌표
    public float scaledChildWidth, scaledChildHeight;

    /**
     * Parameters read in surfaceChanged, edited there, and written back with setParameters;
     * setRecordingHint also works on this object.
     */
    Camera.Parameters parameters;
    /**
     * Minimum dots per inch that a picture size must reach in both directions to pass
     * isSupportPictureSize.
     */
    int dpi = 96;

    public OZSignpadSealView(Context context, OZSignpadSealManager sealManager) {
        super(context);
        // The translucent red background shows through wherever the preview does not cover the
        // layout.
        setBackgroundColor(Color.argb(100, 100, 0, 0));

        mSealManager = sealManager;
        mSurfaceView = new SurfaceView(context);

        LinearLayout sideLeft = new LinearLayout(context);
        LinearLayout sideRight = new LinearLayout(context);
        // The children are added in the order left spacer, surface, right spacer, so the surface
        // is always child index 1.
        mSurfaceView.bringToFront();

        addView(sideLeft);
        addView(mSurfaceView);
        addView(sideRight);


        mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(this);
        // Push buffers are needed for camera preview on old Android versions and are ignored on
        // newer ones.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Only recomputes when the bounds change, so repeated layouts at the same size keep the
        // earlier scaled values.
        if (changed && getChildCount() > 0) {
            final float width = r - l;
            final float height = b - t;

            calcOrientation();

            if (mSupportedPreviewSizes != null && mPreviewSize == null) {
                mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes);
            }

            tryPreviewSize((int) width, (int) height);

            // Scales the preview so it covers the whole view and lets it overflow on one axis. For
            // a 1080x1600 view and a rotated 1080x1920 preview, 1920*1080 exceeds 1080*1600, so
            // the scaled size is 1080x1920.
            if (previewHeight * width > previewWidth * height) {
                scaledChildWidth = width;
                scaledChildHeight = width * previewHeight / previewWidth;
            }
            else {
                scaledChildWidth = height * previewWidth / previewHeight;
                scaledChildHeight = height;
            }

            // Half of the overflow on each axis; for the 1080x1920 result in a 1600-high view,
            // posTop is (1920-1600)/2 = 160 and posLeft is 0.
            posLeft = (scaledChildWidth - width) / 2;
            posTop = (scaledChildHeight - height) / 2;

            getChildAt(1);
        }
    }

    /**
     * Clockwise degrees passed to Camera.setDisplayOrientation, set by calcOrientation to 0, 90,
     * 180 or 270.
     */
    public int rotationResult = 0;
    int m_width, m_height;
    public float flagLayout = 0.0f;


    /**
     * Preview dimensions as the view sees them, swapped relative to the camera size when the
     * display rotation is 90 or 270.
     */
    public int previewWidth, previewHeight;

    /**
     * Combines the display rotation with the sensor orientation in the way
     * Camera.setDisplayOrientation expects. Without camera info the sensor is assumed to be at 90
     * degrees, or at 0 when isLandscapeTop reports a landscape-mounted camera.
     */
    private void calcOrientation() {
        int rotation = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getRotation();

        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        int cameraOrientation = 90;
        if (mSealManager.getCameraInfo() != null)
            cameraOrientation = mSealManager.getCameraInfo().orientation;
        else if (isLandscapeTop(getContext()))
            cameraOrientation = 0;

        // A front camera is mirrored, so its sum is negated: with a sensor at 270 and display at
        // 0, (270+0)%360 = 270 becomes 90. A back sensor at 90 with the display at 90 gives
        // (90-90+360)%360 = 0.
        if (mSealManager.getCameraInfo() != null && mSealManager.getCameraInfo().facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotationResult = (cameraOrientation + degrees) % 360;
            rotationResult = (360 - rotationResult) % 360;
        }
        else
            rotationResult = (cameraOrientation - degrees + 360) % 360;
    }

    /**
     * Falls back to the trial layout size only when no preview size has been chosen yet.
     */
    private void tryPreviewSize(int trialWidth, int trialHeight)
    {
        boolean swappedDimensions = (rotationResult == 90 || rotationResult == 270);

        int pw, ph;
        pw = trialWidth;
        ph = trialHeight;
        if (mPreviewSize != null) {
            pw = mPreviewSize.width;
            ph = mPreviewSize.height;
        }

        if (swappedDimensions) {
            previewWidth = ph;
            previewHeight = pw;
        } else {
            previewWidth = pw;
            previewHeight = ph;
        }
    }

    /**
     * Reads the supported preview sizes, removes those whose width and height both exceed the
     * longer screen side, and requests a layout so onLayout can pick a preview size. On a
     * 1080x2340 screen, 4000x3000 is removed, but 3840x2160 is kept because 2160 is not above
     * 2340.
     */
    public void setCamera(Camera camera)
    {
        mCamera = camera;
        if (mCamera != null) {
            mSupportedPreviewSizes = mCamera.getParameters().getSupportedPreviewSizes();

            Point screenSize = OZStorage.getScreenSize(getContext());
            int iMax = Math.max(screenSize.x, screenSize.y);
            List<Camera.Size> finalPreviewSizes = new ArrayList<>();

            for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
                Camera.Size sz = (Camera.Size) mSupportedPreviewSizes.get(i);
                if (iMax < sz.width && iMax < sz.height) {
                    Log.i(LOG_TAG, String.format("remove preview size(%d, %d)", sz.width, sz.height));
                    continue;
                }
                finalPreviewSizes.add(sz);
            }
            mSupportedPreviewSizes = finalPreviewSizes;

            // Filters the kept preview sizes by aspect ratio against the camera's full preview
            // list, because the second argument is null.
            checkSupportedPictureSizeAtPreviewSize(finalPreviewSizes, null);
            requestLayout();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the new surface to the camera; without this the preview has nowhere to draw.
        try {
            if (mCamera != null) mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(LOG_TAG, "IOException caused by setPreviewDisplay()", e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stopping through the manager keeps the camera from drawing into a destroyed surface.
        if (mCamera != null)
            mSealManager.stopPreview();
    }

    private final static String LOG_TAG = "OZViewer";

    public Camera.Size getPreviewSize() {
        return mPreviewSize;
    }

    /**
     * The setter is called by reflection, so a platform that lacks setRecordingHint only throws an
     * exception, which is printed and ignored.
     */
    private void setRecordingHint() {
        if (parameters != null) {
            try {
                Method method = parameters.getClass().getMethod("setRecordingHint", boolean.class);
                method.invoke(parameters, true);
                System.out.println("Camera parameter : setRecordingHint(true);");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    boolean isFirst = true;

    public int pictureWidth;
    public int pictureHeight;

    /**
     * Factors that map preview coordinates to picture coordinates: a 1920x1080 picture over a
     * 1280x720 preview gives 1.5 in both directions.
     */
    public float pictureRatioW;
    public float pictureRatioH = 1.0f;

    // 촬영사이즈 결정 - start
    // 가장 작은 사이즈 찾기
    private boolean minSize(Camera.Size d1, Camera.Size d2) {
        if (d1.width < d2.width) {
            return true;
        }
        else if (d1.width == d2.width) {
            if (d1.height < d2.height)
                return true;
            else
                return false;
        }
        else {
            return false;
        }
    }
    /**
     * Each swap moves the smaller size toward the end, so the list ends up ordered from largest to
     * smallest. It sorts in place and returns the same list.
     */
    private List bubble_sort(List supportPictureSizeList, int n) {
        int i=0, j=0;
        for (i=0;i<n;i++) {
            for (j=1;j<(n-i);j++){
                if (minSize((Camera.Size) supportPictureSizeList.get(j-1), (Camera.Size) supportPictureSizeList.get(j))) {
                    Camera.Size temp2 = (Camera.Size) supportPictureSizeList.get(j-1);
                    supportPictureSizeList.set(j-1, supportPictureSizeList.get(j));
                    supportPictureSizeList.set(j, temp2);
                }
            }
        }
        return supportPictureSizeList;
    }
    /**
     * Target area of 1920*1080 = 2,073,600 pixels, used to break ratio ties and to choose the
     * picture size.
     */
    private final int DEFAULT_IMAGE_SIZE = 1920 * 1080;

    // 미리보기 크기 중 비율이 맞는 것이 없는 사진 크기는 제거한다. 모두 제거되면 가장 가까운 비율의 크기를 남긴다.
    private void checkSupportedPictureSizeAtPreviewSize(List listPicture, List listPreview) {
        if (listPreview == null)
            listPreview = mCamera.getParameters().getSupportedPreviewSizes();

        Camera.Size closetSize = null;
        double minDiff = 1.0f;
        // The list is walked backwards so that removing index j does not shift the entries still
        // to be checked.
        for (int j = listPicture.size()-1; j >= 0; j--) {
            Camera.Size s = (Camera.Size) listPicture.get(j);
            double ratioP = (s.width / (double)s.height);
            boolean isSame = false;
            for (int i = listPreview.size()-1; i >= 0; i--) {
                Camera.Size s2 = (Camera.Size) listPreview.get(i);
                double ratioS = (s2.width / (double)s2.height); //4.0/3.0, 16.0/9.0
                double diff = Math.abs(ratioP - ratioS);

                // minDiff starts at 1.0, so only ratio differences below 1 can make a size the
                // fallback.
                if (diff < minDiff) {
                    closetSize = s; minDiff = diff;
                }
                else if (minDiff == diff && closetSize != null) {
                    if (Math.abs(closetSize.width * closetSize.height - DEFAULT_IMAGE_SIZE) > Math.abs(s.width * s.height - DEFAULT_IMAGE_SIZE))
                        closetSize = s;
                }

                if (diff < 0.05) {
                    isSame = true;
                    break;
                }
            }

            if (!isSame) {
                listPicture.remove(j);
                Log.d(LOG_TAG, "remove picture size : " + s.width + ", " + s.height);
            }

        }

        if (listPicture.size() == 0) {
            listPicture.add(closetSize);
        }
    }

    // 촬영사이즈 결정 - end

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (mCamera == null) return;

        parameters = mCamera.getParameters();

        calcOrientation();

        mCamera.setDisplayOrientation(rotationResult);

        if (mPreviewSize == null) {
            mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes);
        }

        // 지원되는 사진 크기 목록
        List supportPictureSizeList = mCamera.getParameters().getSupportedPictureSizes();

        // prune
        checkSupportedPictureSizeAtPreviewSize(supportPictureSizeList, getIDSealPreviewSize());
        // 만일 pruning이 전부 되어 사이즈가 0일 경우 재설정
        if (supportPictureSizeList.size() == 0)
            supportPictureSizeList = mCamera.getParameters().getSupportedPictureSizes();

        // With the list now ordered largest first, the backwards scan below starts at the smallest
        // size.
        if (supportPictureSizeList.size() > 1)
            supportPictureSizeList = bubble_sort(supportPictureSizeList, supportPictureSizeList.size());

        Camera.Size closetSize = null;
        int minValueDefault = DEFAULT_IMAGE_SIZE;
        // Picks the smallest picture size whose area is at least 1920x1080; if none is that large,
        // index 0, the largest size, is used.
        for (int i = supportPictureSizeList.size() - 1; i >= 0; i--) {
            Camera.Size s = (Camera.Size) supportPictureSizeList.get(i);
            if (s.width * s.height >= minValueDefault) {
                closetSize = s;
                break;
            }
        }

        if (closetSize == null) {
            closetSize = (Camera.Size) supportPictureSizeList.get(0);
        }

        mPictureSize = closetSize;

        parameters.setPictureSize(mPictureSize.width, mPictureSize.height);
        parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);

        Collection<String> supportedFocusModes = parameters.getSupportedFocusModes();
        // Auto focus is set only when the camera lists it; otherwise the focus mode is left as it
        // was.
        String focusMode = findSettableValue(supportedFocusModes, Camera.Parameters.FOCUS_MODE_AUTO);
        if (focusMode != null) {
            parameters.setFocusMode(focusMode);
        }

        pictureWidth = closetSize.width;
        pictureHeight = closetSize.height;

        pictureRatioW = (float)(closetSize.width) / mPreviewSize.width;
        pictureRatioH = (float)(closetSize.height) / mPreviewSize.height;

        setRecordingHint();

        mCamera.setParameters(parameters);
        mSealManager.startCameraPreview();
    }


    /**
     * Returns the first desired value that the camera supports, or null when none is supported or
     * the supported list is null.
     */
    private String findSettableValue(Collection<String> supportedValues,
                                     String... desiredValues) {
        Log.i(LOG_TAG, "Supported values: " + supportedValues);
        String result = null;
        if (supportedValues != null) {
            for (String desiredValue : desiredValues) {
                if (supportedValues.contains(desiredValue)) {
                    result = desiredValue;
                    break;
                }
            }
        }

        Log.i(LOG_TAG, "Settable value: " + result);
        return result;
    }

    private Camera.Size getOptimalPreviewSize(List sizes) {
        // Targets a 16:9 size with a height near 1080.
        return getOptimalPreviewSizeDefault(sizes, 1920, 1080);
    }

    /**
     * Returns null when no preview size has been chosen yet, which makes
     * checkSupportedPictureSizeAtPreviewSize use the camera's full preview list instead.
     */
    private List getIDSealPreviewSize() {
        List<Camera.Size> listPreview = new ArrayList<Camera.Size>();
        if (mPreviewSize != null) {
            listPreview.add(mPreviewSize);
            return listPreview;
        }

        return null;
    }

    /**
     * First keeps only sizes whose ratio is within 0.1 of w/h and takes the one whose height is
     * closest to h. For a 1920x1080 target, 1280x720 differs by 360 and 1920x1080 by 0, so
     * 1920x1080 wins, while 640x480 (ratio 1.33) is skipped. When no ratio matches, only the
     * height is compared.
     */
    private Camera.Size getOptimalPreviewSizeDefault(List sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;

        double targetRatio = (double) w / h;

        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        // Try to find an size match aspect ratio and size
        for (Object oSize : sizes) {
            Camera.Size size = (Camera.Size) oSize;
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Object oSize : sizes) {
                Camera.Size size = (Camera.Size) oSize;
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Groups preview sizes by distinct ratio and scores each ratio by how many picture sizes share
     * it. The count is multiplied by 1.5 when the ratio is within 0.2 of the landscape screen
     * ratio, and the first preview size of the highest-scoring ratio is returned.
     */
    private Camera.Size getOptimalPreviewSizeDefault(List sizes) {

        // Pick the preview ratio with the most picture sizes of the same ratio, favouring the screen ratio
        int screenWidth = OZStorage.m_screenWidth;
        int screenHeight = OZStorage.m_screenHeight;
        // Swaps width and height so the target ratio is always the landscape one, at least 1.
        if (screenHeight > screenWidth) {
            int temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }
        float target = (float) screenWidth / screenHeight;

        List<Camera.Size> pictureSize;
        if (parameters == null)
            pictureSize = mSealManager.getCamera().getParameters().getSupportedPictureSizes();
        else
            pictureSize = parameters.getSupportedPictureSizes();
        float[] degrees = null;
        int[] biggestSize = null;
        int[] biggestSizeIndex = null;
        degrees = new float[sizes.size()];
        biggestSize = new int[sizes.size()];
        biggestSizeIndex = new int[sizes.size()];
        int count = 0, finalIndex = 0;

        for (int i = 0; i < sizes.size(); i++) {
            degrees[count] = (float) ((android.hardware.Camera.Size) sizes.get(i)).width
                    / ((android.hardware.Camera.Size) sizes.get(i)).height;

            boolean isSame = false;
            for (int j = 0; j < count; j++) {
                if (Math.abs(degrees[j] - degrees[count]) < 0.01f) {
                    isSame = true;
                    break;
                }
            }

            if (!isSame) {
                float multiplier = 1;
                if (Math.abs(target - degrees[count]) < 0.2f) {
                    multiplier = 1.5f;
                }
                // The product is truncated: three matching picture sizes near the screen ratio
                // score (int)4.5 = 4. Ties keep the earlier ratio, because only a strictly larger
                // score replaces finalIndex.
                biggestSize[count] = (int) (findSameRatioSize(pictureSize, degrees[count]).size() * multiplier);
                biggestSizeIndex[count] = i;
                if (biggestSize[count] > biggestSize[finalIndex]) {
                    finalIndex = count;
                }
                count++;
            }

        }

        return (Camera.Size) sizes.get(biggestSizeIndex[finalIndex]);
    }

    /**
     * Collects the sizes whose width/height ratio is within 0.01 of the given ratio.
     */
    private List findSameRatioSize(List sizes, float ratio) {
        List result = new ArrayList();
        for (int i = 0; i < sizes.size(); i++) {
            if (Math.abs(ratio - (float) ((android.hardware.Camera.Size) sizes.get(i)).width
                    / ((android.hardware.Camera.Size) sizes.get(i)).height) < 0.01f) {
                result.add(sizes.get(i));
            }
        }
        return result;
    }

    private List findSameRatioSize(List sizes, android.hardware.Camera.Size size) {
        List result = new ArrayList();
        float ratio = (float) size.width / size.height;
        for (int i = 0; i < sizes.size(); i++) {
            if (Math.abs(ratio - (float) ((android.hardware.Camera.Size) sizes.get(i)).width
                    / ((android.hardware.Camera.Size) sizes.get(i)).height) < 0.01f) {
                result.add(sizes.get(i));
            }
        }
        return result;
    }

    /**
     * Divides the rectangle's width and height by the manager's m_sWidth and m_sHeight, each
     * divided by 72, and returns those quotients as x and y.
     */
    private PointF calcSupportPictureSizeToDPI(Camera.Size size) {
        Rect center = new Rect();
        mSealManager.computeCenterSize();
        Log.e(LOG_TAG, "calcSupportPictureSize NOT_YET(ICImagePickerWnd.CAMERA_STYLE_CENTER, ICImagePickerWnd.CAMERA_STYLE_SEAL, ICImagePickerWnd.CAMERA_STYLE_ID)");

        float inchWidth = center.width() / (mSealManager.m_sWidth / 72f);
        float inchHeight = center.height() / (mSealManager.m_sHeight / 72f);

        return new PointF(inchWidth, inchHeight);
    }

    /**
     * Passes only when both returned values reach dpi.
     */
    private boolean isSupportPictureSize(Camera.Size size) {
        PointF pf = calcSupportPictureSizeToDPI(size);

        if (pf.x >= dpi && pf.y >= dpi) {
            return true;
        }
        return false;
    }

    // 최소 dpi 충족하는 사이즈 선택(Minimum)
    private Camera.Size getSupportPictureSize(List sizes, Camera.Size previewSize)
    {
        List sameRatioSizes = findSameRatioSize(sizes, previewSize);
        Camera.Size fullSupportSize = null;
        if (sameRatioSizes.size() == 0) {
            for (int i = sizes.size() - 1; i >= 0; i--) {
                if (isSupportPictureSize((Camera.Size) sizes.get(i)))
                    return (Camera.Size) sizes.get(i);
            }
            return null;
        }
        // choose maximin picture that supported DPI
        for (int i = sameRatioSizes.size() - 1; i >= 0; i--) {
            if (isSupportPictureSize((Camera.Size) sameRatioSizes.get(i))) {
                fullSupportSize = (Camera.Size) sameRatioSizes.get(i);
                break;
            }
        }
        if (fullSupportSize != null) {
            return fullSupportSize;
        }
        float min = Float.MAX_VALUE;
        int index = -1;
        for (int i = 0; i < sameRatioSizes.size(); i++) {
            PointF pf = calcSupportPictureSizeToDPI((Camera.Size) sameRatioSizes.get(i));
            float sum =(pf.x - dpi) * (pf.x - dpi) + (pf.y - dpi) * (pf.y - dpi);
            if (sum < min) {
                min = sum;
                index = i;
            }
        }
        return (Camera.Size) sameRatioSizes.get(index);
    }

    /**
     * A matching entry in the per-device table decides the result directly: the result is true
     * only when the entry's value is CAMERA_POSITION_LANDSCAPE_TOP. Otherwise the listed models
     * return false, large and extra-large screens return true, and all others return false.
     */
    public boolean isLandscapeTop(Context _context) {
        boolean _isTwiceOrientation = false;

        if (OZStorage.DEVICE_CAMERA_POSITION_PRIORITY != null && OZStorage.DEVICE_CAMERA_POSITION_PRIORITY.size() > 0) {
            for (String key : (Set<String>) OZStorage.DEVICE_CAMERA_POSITION_PRIORITY.keySet()) {
                if (android.os.Build.DEVICE.equalsIgnoreCase(key) || android.os.Build.MODEL.equalsIgnoreCase(key)) {
                    _isTwiceOrientation = ( OZStorage.CAMERA_POSITION_LANDSCAPE_TOP == ((Integer) OZStorage.DEVICE_CAMERA_POSITION_PRIORITY.get(key)).intValue() )? true : false;
                    return _isTwiceOrientation;
                }
            }
        }

        if (OZStorage.isDeviceIncludedInModels(new String[]{"SHW-M180","SHW-M500","NEXUS 7","NEXUS 9", "SM-T330","SM-T550","SM-P550","SM-P555","SM-T700", "SM-T705"}))
            return _isTwiceOrientation;
        else if ((_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
            _isTwiceOrientation = true;
        else if ((_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
            _isTwiceOrientation = true;

        return _isTwiceOrientation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Clears the stored sizes so that a later setCamera and layout choose them again, and releases
     * the camera; after this the surface and holder are gone from the view.
     */
    public void removeAllObject() {
        if (mSurfaceView != null) {
            this.removeView(mSurfaceView);
        }

        mSurfaceView = null;
        mHolder = null;

        mPreviewSize = null;
        mSupportedPreviewSizes = null;

        if (mCamera != null) mCamera.release();
        mCamera = null;
    }
}
