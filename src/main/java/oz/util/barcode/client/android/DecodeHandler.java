/*
 * Runs on the looper that DecodeThread prepares, using that thread's hints. It takes each frame
 * that CameraManager.requestPreviewFrame delivers, with the bytes in obj and the sensor-oriented
 * width and height in arg1 and arg2. Every frame gets exactly one reply, and on a failure the
 * capture handler requests the next frame. A quit message stops the looper, and the running flag
 * turns any message still in the queue into a no-op.
 */
package oz.util.barcode.client.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

import oz.util.barcode.client.android.camera.CameraManager;

/**
 * Decodes one preview frame per decode message: turns the frame upright, reads the framing
 * rectangle and answers the capture handler with decode_succeeded (the Result) or decode_failed.
 */
final class DecodeHandler extends Handler {

    private static final String TAG = "OZViewerBarcode";

    private final Handler captureHandler;
    private final CameraManager cameraManager;
    private final MultiFormatReader multiFormatReader;
    private boolean running = true;

    DecodeHandler(Handler captureHandler, CameraManager cameraManager, Map<DecodeHintType, Object> hints) {
        this.captureHandler = captureHandler;
        this.cameraManager = cameraManager;
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running)
            return;
        if (message.what == OZCaptureView.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == OZCaptureView.quit) {
            running = false;
            // This handler was built on the decode thread, so myLooper is that thread's looper;
            // quitting it returns Looper.loop in DecodeThread.run and ends the thread.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        int orientation = cameraManager.getDisplayOrientation();
        // Turning the frame upright lets the framing rectangle, which is kept in upright preview
        // pixels, be applied. At 90 or 270 degrees a 640x480 frame becomes 480x640, so width and
        // height swap; 180 keeps them.
        if (orientation % 360 != 0) {
            data = rotateLuminance(data, width, height, orientation);
            if (orientation % 180 != 0) {
                int swap = width;
                width = height;
                height = swap;
            }
        }
        Result rawResult = null;
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        // A null source means there is no framing rectangle yet, and the frame is reported as
        // failed.
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // nothing readable in this frame
            } finally {
                // Runs whether or not a code was read, so reader state from decodeWithState does
                // not carry into the next frame.
                multiFormatReader.reset();
            }
        }
        if (rawResult != null) {
            Log.d(TAG, "Found barcode in " + (System.currentTimeMillis() - start) + " ms");
            Message.obtain(captureHandler, OZCaptureView.decode_succeeded, rawResult).sendToTarget();
        } else {
            Message.obtain(captureHandler, OZCaptureView.decode_failed).sendToTarget();
        }
    }

    /**
     * The luminance (Y) plane of a width x height frame turned clockwise by degrees (90, 180 or
     * 270).
     */
    static byte[] rotateLuminance(byte[] data, int width, int height, int degrees) {
        // Only the Y plane is copied, so the chroma bytes after width*height are dropped. At 90
        // degrees, pixel (x, y) lands in row x, column height-1-y; with width 4 and height 2,
        // pixel (0, 0) goes to out[1].
        byte[] out = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte value = data[y * width + x];
                switch (degrees % 360) {
                    case 90: out[x * height + (height - 1 - y)] = value; break;
                    case 180: out[(height - 1 - y) * width + (width - 1 - x)] = value; break;
                    default: out[(width - 1 - x) * height + y] = value; break;
                }
            }
        }
        return out;
    }
}
