package oz.util.barcode.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Camera of the barcode capture view: opens the back camera on the capture view's surface, picks
 * the preview size nearest the surface's shape, turns the preview to the display, and hands
 * single preview frames to the decode thread. The framing rectangle is the part of the surface
 * the viewfinder shows and the decoder reads.
 */
public final class CameraManager {

    private static final String TAG = "OZViewerBarcode";

    private static final int MIN_FRAME_WIDTH = 240;
    private static final int MIN_FRAME_HEIGHT = 240;
    private static final int MAX_FRAME_WIDTH = 1200;
    private static final int MAX_FRAME_HEIGHT = 675;
    /** Smallest preview the decoder can work on. */
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;
    /** Largest difference of shape between preview and surface that is still taken. */
    private static final double MAX_ASPECT_DISTORTION = 0.15;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    /** Size of the surface the preview is shown on, in its own orientation. */
    private Point surfaceResolution;
    /** Chosen preview size, in the camera's (sensor) orientation. */
    private Point cameraResolution;
    /** Clockwise turn of the preview on the display, in degrees. */
    private int displayOrientation;
    private Rect framingRect;
    private Rect framingRectInPreview;

    private Handler previewHandler;
    private int previewMessage;
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler;
            int message;
            Point resolution;
            synchronized (CameraManager.this) {
                handler = previewHandler;
                message = previewMessage;
                resolution = cameraResolution;
                previewHandler = null;
            }
            if (handler != null && resolution != null) {
                handler.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget();
            } else {
                Log.d(TAG, "Got preview callback, but no handler or resolution available");
            }
        }
    };

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the back camera (when not yet open) and shows its preview on holder's surface.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null)
                throw new IOException("No back camera");
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);

        Rect frame = holder.getSurfaceFrame();
        if (frame == null || frame.isEmpty()) {
            surfaceResolution = new Point(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
        } else {
            surfaceResolution = new Point(frame.width(), frame.height());
        }
        displayOrientation = computeDisplayOrientation();

        Camera.Parameters parameters = theCamera.getParameters();
        // The preview is matched against the surface in the camera's own orientation.
        Point target = displayOrientation % 180 != 0
                ? new Point(surfaceResolution.y, surfaceResolution.x) : surfaceResolution;
        cameraResolution = getPreviewSize(parameters, target);
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        theCamera.setParameters(parameters);
        theCamera.setDisplayOrientation(displayOrientation);
        framingRect = null;
        framingRectInPreview = null;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            if (previewing)
                camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
            previewHandler = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            reFocusInternal();
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    /**
     * Focuses again, for a tap or a touch on the view.
     */
    public synchronized void reFocus() {
        reFocusInternal();
    }

    private void reFocusInternal() {
        if (camera == null || !previewing)
            return;
        try {
            camera.cancelAutoFocus();
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    Log.d(TAG, "autofocus " + success);
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected exception while focusing", e);
        }
    }

    /**
     * Whether the open camera has a torch.
     */
    public synchronized boolean isCameraFlash() {
        if (camera == null)
            return false;
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void setTorch(boolean on) {
        if (!isCameraFlash())
            return;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * The supported preview size nearest in shape to resolution (within 15 %), the largest of
     * those; the current preview size when none fits.
     */
    public Point getPreviewSize(Camera.Parameters parameters, Point resolution) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size current = parameters.getPreviewSize();
        Point fallback = current != null ? new Point(current.width, current.height) : new Point(resolution);
        if (sizes == null)
            return fallback;
        double screenAspect = (double) Math.max(resolution.x, resolution.y) / Math.max(1, Math.min(resolution.x, resolution.y));
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (size.width * size.height < MIN_PREVIEW_PIXELS)
                continue;
            double aspect = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            if (Math.abs(aspect - screenAspect) > MAX_ASPECT_DISTORTION)
                continue;
            if (size.width == resolution.x && size.height == resolution.y)
                return new Point(size.width, size.height);
            if (best == null || size.width * size.height > best.width * best.height)
                best = size;
        }
        return best != null ? new Point(best.width, best.height) : fallback;
    }

    /**
     * The next preview frame goes to handler as message, with the frame width and height in arg1
     * and arg2 and the bytes (NV21) in obj.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Rectangle of the surface the viewfinder frames: 5/8 of each side, centred, within the
     * min and max frame sizes.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (camera == null || surfaceResolution == null)
                return null;
            int width = findDesiredDimensionInRange(surfaceResolution.x, MIN_FRAME_WIDTH, MAX_FRAME_WIDTH);
            int height = findDesiredDimensionInRange(surfaceResolution.y, MIN_FRAME_HEIGHT, MAX_FRAME_HEIGHT);
            int leftOffset = (surfaceResolution.x - width) / 2;
            int topOffset = (surfaceResolution.y - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        }
        return framingRect;
    }

    private static int findDesiredDimensionInRange(int resolution, int hardMin, int hardMax) {
        int dim = 5 * resolution / 8;
        if (dim < hardMin)
            return Math.min(hardMin, resolution);
        return Math.min(dim, hardMax);
    }

    /**
     * The framing rectangle in pixels of the upright (display-turned) preview frame.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect framing = getFramingRect();
            if (framing == null || cameraResolution == null)
                return null;
            boolean swapped = displayOrientation % 180 != 0;
            int previewWidth = swapped ? cameraResolution.y : cameraResolution.x;
            int previewHeight = swapped ? cameraResolution.x : cameraResolution.y;
            Rect rect = new Rect(framing);
            rect.left = rect.left * previewWidth / surfaceResolution.x;
            rect.right = rect.right * previewWidth / surfaceResolution.x;
            rect.top = rect.top * previewHeight / surfaceResolution.y;
            rect.bottom = rect.bottom * previewHeight / surfaceResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    public synchronized int getDisplayOrientation() {
        return displayOrientation;
    }

    /**
     * Luminance of the framing rectangle of an upright frame (width x height, Y plane first).
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null)
            return null;
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    private int computeDisplayOrientation() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        int cameraOrientation = 90;
        int count = Camera.getNumberOfCameras();
        for (int id = 0; id < count; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraOrientation = info.orientation;
                break;
            }
        }
        return (cameraOrientation - degrees + 360) % 360;
    }
}
