/*
 * When playback reaches its end, shows the play button again, the same state
 * PlaybackToggleTouchListener sets when pausing.
 */
package oz.client.shape.ui.videoaudit;

import android.media.MediaPlayer;

class OZVideoAuditWnd$PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$PlaybackCompletionListener(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void onCompletion(MediaPlayer mp) {
        this.wnd.showPlayButton(true);
    }
}
