/*
 * Runs on a looper thread and handles two message codes taken from resource ids. A `seal` message
 * carries a `byte[]` frame in `obj`, and `decode` hands it to the window. `decode` also requests
 * the seal guide once, on the first frame only, and then posts a call that gives the window the
 * seal thread's handler again. A `quit` message clears `running`, hides the guide and quits the
 * current looper.
 */
package oz.client.shape.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import oz.viewer.android.app.R;

public class OZImagePickerHandler extends Handler {
    public static final int quit = R.integer.google_play_services_version;
    public static final int seal = androidx.appcompat.R.integer.abc_config_activityDefaultDur;


    ICImagePickerWnd wnd;

    private boolean running = true;

    /**
     * Cleared by the first `decode`, so `requestShowSealGuide` runs at most once per handler.
     */
    private boolean requestGuide = true;

    public OZImagePickerHandler(ICImagePickerWnd wnd) {
        this.wnd = wnd;
    }

    private void decode(byte[] data)
    {

        if(requestGuide)
        {
            requestGuide = false;
            wnd.requestShowSealGuide();
        }

        wnd.onPreviewFrameInternal(data);

        // The post goes to this handler's own queue, so `setHandler` runs only after the current
        // `handleMessage` has returned.
        post(new Runnable() {
            @Override
            public void run() {
                wnd.setHandler(wnd.sealThread.getHandler(), seal);
            }
        });


    }


    @Override
    public void handleMessage(Message msg) {
        // Once `quit` has cleared this flag, every later message is dropped.
        if(!running)
            return;
        // resource ids are not compile-time constants, so no switch here
        if (msg.what == seal) {


            byte[] data = (byte[])msg.obj;
            decode(data);

        } else if (msg.what == quit) {

            running = false;

            wnd.requestHideSealGuide();


            // `myLooper` is the looper of the thread now running `handleMessage`, which is this
            // handler's thread.
            Looper.myLooper().quit();
        }
    }

}
