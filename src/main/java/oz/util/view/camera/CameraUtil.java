/*
 * Static helpers for the camera views: logging under one tag, hardware and permission checks,
 * closing frames, and turning a YUV_420_888 frame into an upright bitmap. The conversion builds an
 * ARGB_8888 bitmap, rotates it, then copies it to the asked config, and recycles each bitmap it
 * replaces.
 */
package oz.util.view.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.Image;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Helpers of the camera views: logging, hardware and permission checks, and the conversion of a
 * camera frame to an upright bitmap.
 */
public class CameraUtil {

    /**
     * d and e share one tag, so all camera log lines can be filtered together.
     */
    private static final String TAG = "OZViewer";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    /**
     * FEATURE_CAMERA_ANY counts a front, back or external camera.
     */
    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean hasAllPermissionsGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Closes the frame so the camera can reuse its buffer; a null or already closed frame is
     * ignored.
     */
    public static void safeImageClose(Image image) {
        if (image == null)
            return;
        // Any Throwable from close is logged at debug level and swallowed, so a failed close never
        // reaches the caller.
        try {
            image.close();
        } catch (Throwable e) {
            d("image close failed: " + e.getMessage());
        }
    }

    /**
     * Converts a YUV_420_888 frame (BT.601 full range, any row and pixel strides) to a bitmap of
     * the given config, turned clockwise by rotation degrees. Returns null for a missing, closed or
     * non-YUV frame.
     */
    public static Bitmap YUVToBitmapFromImage(Context context, Image image, int rotation, Bitmap.Config config) {
        if (image == null)
            return null;
        int[] argb;
        int width, height;
        try {
            // The format check sits inside the try because a closed Image throws
            // IllegalStateException from its getters, which the catch turns into null.
            if (image.getFormat() != ImageFormat.YUV_420_888)
                return null;
            width = image.getWidth();
            height = image.getHeight();
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer yBuf = planes[0].getBuffer();
            ByteBuffer uBuf = planes[1].getBuffer();
            ByteBuffer vBuf = planes[2].getBuffer();
            // Reading by row and pixel stride handles padded rows and interleaved chroma (pixel
            // stride 2) the same way as packed planes.
            int yRow = planes[0].getRowStride(), yPix = planes[0].getPixelStride();
            int uRow = planes[1].getRowStride(), uPix = planes[1].getPixelStride();
            int vRow = planes[2].getRowStride(), vPix = planes[2].getPixelStride();
            argb = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int yy = yBuf.get(y * yRow + x * yPix) & 0xff;
                    // Each 2x2 block of pixels shares one chroma sample, so pixel (5, 3) reads
                    // chroma (2, 1); 128 is subtracted to centre chroma on zero.
                    int u = (uBuf.get((y >> 1) * uRow + (x >> 1) * uPix) & 0xff) - 128;
                    int v = (vBuf.get((y >> 1) * vRow + (x >> 1) * vPix) & 0xff) - 128;
                    // With Y 100 and V 50, red is 100 + (int) 70.1 = 170; clamp caps blue sums
                    // such as 250 + 177 at 255.
                    int r = clamp(yy + (int) (1.402f * v));
                    int g = clamp(yy - (int) (0.344f * u + 0.714f * v));
                    int b = clamp(yy + (int) (1.772f * u));
                    argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
            }
        } catch (IllegalStateException closed) {
            e("image already closed");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // createBitmap may return the same bitmap, so the source is recycled only when a new
            // one was made.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            if (rotated != bitmap)
                bitmap.recycle();
            bitmap = rotated;
        }
        // A null config keeps ARGB_8888.
        if (config != null && config != bitmap.getConfig()) {
            Bitmap converted = bitmap.copy(config, false);
            bitmap.recycle();
            bitmap = converted;
        }
        return bitmap;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
