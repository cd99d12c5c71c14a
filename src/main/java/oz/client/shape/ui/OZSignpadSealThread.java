package oz.client.shape.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Worker thread of the seal scan: preview frames are handed to its OZSignpadSealHandler, which
 * runs them through the engine off the UI thread; the quit message ends its looper.
 */
public class OZSignpadSealThread extends Thread {
    private final OZSignpadSealManager manager;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public OZSignpadSealThread(OZSignpadSealManager manager) {
        this.manager = manager;
    }

    /** Waits until the thread's handler exists. */
    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new OZSignpadSealHandler(manager);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
