/*
 * Touch hook on the video view. If the view is playing, it pauses it and shows the play button;
 * otherwise it hides the button and starts playback.
 */
package oz.client.shape.ui.videoaudit;

import android.view.MotionEvent;
import android.view.View;

class OZVideoAuditWnd$PlaybackToggleTouchListener implements View.OnTouchListener {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$PlaybackToggleTouchListener(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN toggles, so one tap toggles once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.wnd.mVideoView.isPlaying()) {
                this.wnd.showPlayButton(true);
                this.wnd.mVideoView.pause();
            } else {
                this.wnd.showPlayButton(false);
                this.wnd.mVideoView.start();
            }
        }
        // Returning false leaves the touch unconsumed for the view's own handling.
        return false;
    }
}
