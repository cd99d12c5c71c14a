package oz.util.barcode.client.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;

import java.util.Collection;
import java.util.Map;

import oz.util.barcode.client.android.camera.CameraManager;

/**
 * Main-thread handler of the capture view: starts the preview and the decode thread, asks for one
 * frame at a time, and passes a decoded result to the view. Message ids are OZCaptureView's.
 */
final class OZCaptureHandler extends Handler {

    private enum State { PREVIEW, SUCCESS, DONE }

    private final OZCaptureView captureView;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;

    OZCaptureHandler(OZCaptureView captureView, Collection decodeFormats, Map decodeHints,
                     String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.captureView = captureView;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(this, cameraManager, decodeFormats, decodeHints, characterSet);
        decodeThread.start();
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == OZCaptureView.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == OZCaptureView.decode_succeeded) {
            state = State.SUCCESS;
            captureView.handleDecode((Result) message.obj);
        } else if (message.what == OZCaptureView.decode_failed) {
            // Nothing found in this frame: decode the next one.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), OZCaptureView.decode);
        }
    }

    /**
     * Stops the preview and the decode thread, waiting up to half a second for it.
     */
    void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message.obtain(decodeThread.getHandler(), OZCaptureView.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(OZCaptureView.decode_succeeded);
        removeMessages(OZCaptureView.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), OZCaptureView.decode);
            captureView.drawViewfinder();
        }
    }
}
