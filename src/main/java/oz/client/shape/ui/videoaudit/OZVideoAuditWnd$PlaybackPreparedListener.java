/*
 * Once the player is prepared, starts it and immediately pauses it, so playback is left paused
 * rather than running on its own.
 */
package oz.client.shape.ui.videoaudit;

import android.media.MediaPlayer;

class OZVideoAuditWnd$PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$PlaybackPreparedListener(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void onPrepared(MediaPlayer mp) {
        mp.start();
        mp.pause();
    }
}
