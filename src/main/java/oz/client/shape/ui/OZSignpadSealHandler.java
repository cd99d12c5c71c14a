/*
 * Handles seal-capture messages. Each seal message carries a frame as byte[] and is passed to
 * onPreviewFrameInternal, then a posted call gives the seal thread's handler back to the manager
 * with the seal code. Only the first frame asks the manager to show the guide. A quit message
 * stops all later handling, hides the guide and quits the looper of the thread running this
 * handler.
 */
package oz.client.shape.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import oz.viewer.android.app.R;

public class OZSignpadSealHandler extends Handler {
    OZSignpadSealManager manager;
    /**
     * These resource ids serve here only as distinct message codes.
     */
    public static final int seal = androidx.appcompat.R.integer.abc_config_activityDefaultDur;
    public static final int quit = R.integer.google_play_services_version;

    private boolean running = true;
    private boolean requestGuide = true;

    public OZSignpadSealHandler(OZSignpadSealManager manager) {
        this.manager = manager;
    }

    private void decode(byte[] data) {
        if(requestGuide) {
            requestGuide = false;
            manager.requestShowSealGuide();
        }
        manager.onPreviewFrameInternal(data);

        post(new Runnable() {
            @Override
            public void run() {
                manager.setHandler(
                        manager.sealThread.getHandler(), seal);
            }
        });
    }

    @Override
    public void handleMessage(Message message) {
        if(!running) return;

        if( message.what == seal ) {
            byte[] data = (byte[]) message.obj;
            decode(data);

        } else if(message.what == quit ) {
            running = false;

            manager.requestHideSealGuide();

            Looper.myLooper().quit();
        }
    }
}
