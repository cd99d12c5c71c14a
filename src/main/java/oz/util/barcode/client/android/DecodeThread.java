/*
 * Runs its own looper so a DecodeHandler built with the merged hints takes decode work off the
 * main thread; getHandler blocks its callers until run has made that handler.
 */
package oz.util.barcode.client.android;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import oz.util.barcode.client.android.camera.CameraManager;

/**
 * Thread that decodes preview frames with zxing, off the main thread. Without given formats every
 * format zxing reads is tried.
 */
final class DecodeThread extends Thread {

    private final Handler captureHandler;
    private final CameraManager cameraManager;
    private final Map<DecodeHintType, Object> hints;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(Handler captureHandler, CameraManager cameraManager, Collection decodeFormats,
                 Map decodeHints, String characterSet) {
        super("OZBarcodeDecode");
        this.captureHandler = captureHandler;
        this.cameraManager = cameraManager;
        // The caller's hints are copied first, so the format and character set added next override
        // the same keys from them.
        hints = new EnumMap<>(DecodeHintType.class);
        if (decodeHints != null)
            hints.putAll(decodeHints);
        if (decodeFormats != null && !decodeFormats.isEmpty())
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null)
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }

    Handler getHandler() {
        try {
            // The latch is counted down once in run, after the handler is assigned, so a caller
            // waits until then and sees the assigned handler.
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            // On interrupt the interrupt flag is restored and the handler may still be null.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // The looper must be prepared before the handler is made so it binds to this thread; loop
        // then blocks until the looper quits.
        Looper.prepare();
        handler = new DecodeHandler(captureHandler, cameraManager, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
