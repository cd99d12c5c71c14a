/*
 * Completion listener that shows the play button again once playback ends, so a touch can restart
 * the video.
 */
package oz.client.shape.ui.videoaudit;

import android.media.MediaPlayer;

class OZVideoAuditWnd$23 implements MediaPlayer.OnCompletionListener {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$23(OZVideoAuditWnd oZVideoAuditWnd) {
        this.wnd = oZVideoAuditWnd;
    }

    public void onCompletion(MediaPlayer mp) {
        this.wnd.showPlayButton(true);
    }
}
