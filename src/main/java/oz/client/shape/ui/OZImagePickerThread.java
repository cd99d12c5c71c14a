package oz.client.shape.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Thread of the seal and ID camera that runs the engine on copied preview frames, away from the
 * camera and UI threads. Its looper serves an OZImagePickerHandler; the thread ends when that
 * handler gets its quit message.
 */
class OZImagePickerThread extends Thread {
    private final ICImagePickerWnd wnd;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    OZImagePickerThread(ICImagePickerWnd wnd) {
        super("OZImagePickerThread");
        this.wnd = wnd;
    }

    /**
     * The handler of this thread's looper; waits until the started thread has made it.
     */
    Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new OZImagePickerHandler(wnd);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
