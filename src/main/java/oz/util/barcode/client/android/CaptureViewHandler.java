/*
 * Runs delayed scan restarts for an OZCaptureView on the looper of the thread that created it.
 */
package oz.util.barcode.client.android;

import android.os.Handler;
import android.os.Message;

class CaptureViewHandler extends Handler
{
    private static final int MESSAGE_RESTART = 1;
    final OZCaptureView captureView;

    CaptureViewHandler(OZCaptureView captureView)
    {
        this.captureView = captureView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what)
        {
            case MESSAGE_RESTART:
                // A null view tells onClick that this restart is not a real tap, so it leaves the
                // edit window's text alone.
                captureView.onClick(null);
                break;
            default:
                break;
        }
    }

    public void requestRestart()
    {
        // Removing first merges repeated requests into one restart, 100 ms after the last call.
        removeMessages(MESSAGE_RESTART);
        sendEmptyMessageDelayed(MESSAGE_RESTART, 100L);
    }
}
