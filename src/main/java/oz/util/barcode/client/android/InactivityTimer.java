package oz.util.barcode.client.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the activity after five minutes without a scan, so a forgotten capture screen does
 * not keep the camera on.
 */
final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };
    private boolean running;

    InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    /** A scan happened: the time starts again. */
    synchronized void onActivity() {
        handler.removeCallbacks(finish);
        if (running)
            handler.postDelayed(finish, INACTIVITY_DELAY_MS);
    }

    synchronized void onPause() {
        running = false;
        handler.removeCallbacks(finish);
    }

    synchronized void onResume() {
        running = true;
        onActivity();
    }

    synchronized void shutdown() {
        onPause();
    }
}
