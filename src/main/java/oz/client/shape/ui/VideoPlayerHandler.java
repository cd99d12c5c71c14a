/*
 * Runs deferred video-player work on the main looper for one ICVideoPlayerWnd: surface rescaling,
 * full-screen switching, collapsing the surface, and view or GIF layout requests. The window posts
 * messages by what code, and handleMessage reads the window's fields directly at run time, so each
 * message acts on the current state rather than the state when it was sent. Every message runs
 * under mLock, which removeVideoPlayer also takes during teardown. Once stop is called, all later
 * messages are dropped.
 */
package oz.client.shape.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import oz.util.video.ResizeSurfaceView;

public class VideoPlayerHandler extends Handler {
    public static final int MESSAGE_UPDATE_SIZE = 1;
    public static final int MESSAGE_TOGGLE_FULLSCREEN = 2;
    public static final int MESSAGE_UPDATE_FULLSCREEN = 3;
    public static final int MESSAGE_UPDATE_SIZE_ZERO = 4;
    public static final int MESSAGE_REQUEST_LAYOUT = 5;
    public static final int MESSAGE_REQUEST_GIF_LAYOUT = 1001;
    final ICVideoPlayerWnd wnd;
    /**
     * Shared with ICVideoPlayerWnd.removeVideoPlayer so teardown and message handling never
     * overlap.
     */
    Object mLock;

    /**
     * Set once by stop and never cleared; the window creates a new handler rather than reusing a
     * stopped one.
     */
    private boolean mStop = false;
    public VideoPlayerHandler(ICVideoPlayerWnd wnd) {
        super(Looper.getMainLooper());
        this.wnd = wnd;
        mLock = new Object();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!mStop) {
            synchronized (mLock) {
                switch (msg.what) {
                    case MESSAGE_UPDATE_SIZE:
                        View contentView = wnd.mContentView;
                        ResizeSurfaceView videoSurface = wnd.mVideoSurface;
                        if (contentView != null && videoSurface != null) {
                            int width = 0;
                            int height = 0;
                            int videoW = 0;
                            int videoH = 0;
                            // Get the container and video dimensions
                            if (wnd.isFullScreen()) {
                                // In full screen the content view fills the window root, so the
                                // available size is taken from its parent; in window mode it is
                                // the content view's own size.
                                width = ((View)contentView.getParent()).getWidth();
                                height = ((View)contentView.getParent()).getHeight();
                                videoW = wnd.mVideoWidth;
                                videoH = wnd.mVideoHeight;
                            } else {
                                width = contentView.getWidth();
                                height = contentView.getHeight();
                                videoW = wnd.mVideoWidth;
                                videoH = wnd.mVideoHeight;
                            }
                            videoSurface.adjustSize(width, height, videoW, videoH);
                            wnd.repaint();
                        }
                        break;
                    case MESSAGE_TOGGLE_FULLSCREEN:
                        MediaPlayer mediaPlayer = wnd.mMediaPlayer;
                        // A previous switch is still finishing, so this toggle is retried in 220ms
                        // instead of switching halfway.
                        if (hasMessages(MESSAGE_UPDATE_FULLSCREEN)) {
                            sendEmptyMessageDelayed(MESSAGE_TOGGLE_FULLSCREEN, 220);
                        } else if (mediaPlayer != null) {
                            boolean playingVideo = mediaPlayer.isPlaying();
                            boolean full = !wnd.isFullScreen();
                            // Playback is paused and the surface blacked out during the view move,
                            // to hide frames drawn at the old size.
                            if(playingVideo)
                                mediaPlayer.pause();
                            wnd.setSurfaceColorChange(false, false);
                            if (full) {
                                wnd.setFullScreenMode();
                            } else {
                                wnd.setWindowMode();
                            }

                            wnd.getMediaPlayerController().toggleFullScreen();
                            // Finishes 200ms later; arg1 records whether playback was running so
                            // it can resume, arg2 is 1 when entering full screen.
                            sendMessageDelayed(obtainMessage(
                                            MESSAGE_UPDATE_FULLSCREEN,
                                            playingVideo?1:0,
                                            !full?0:1),
                                    200);
                        }
                        break;
                    case MESSAGE_UPDATE_FULLSCREEN:
                        mediaPlayer = wnd.mMediaPlayer;
                        if (mediaPlayer != null) {
                            wnd.updateVideoSize();
                            if (msg.arg1 == 1) {
                                // Resumes only if the toggle paused a running video, then uncovers
                                // the surface at once.
                                mediaPlayer.start();
                                wnd.setSurfaceColorChange(true, false);
                            }
                            wnd.repaint();
                            wnd.getMediaPlayerController().requestUpdateProgress();
                        }
                        break;
                    case MESSAGE_UPDATE_SIZE_ZERO:
                        // Collapses the surface when the player view has been moved off screen
                        // with zero size.
                        wnd.mVideoSurface.adjustSize(0, 0, 0, 0);
                        break;
                    case MESSAGE_REQUEST_LAYOUT:
                        // Requests layout of the view passed in obj, then refreshes GIF placement
                        // as well.
                        if (msg.obj!=null && msg.obj instanceof View) {
                            ((View)msg.obj).requestLayout();
                        }
                        wnd.updateGIFViewLayout();
                        break;
                    case MESSAGE_REQUEST_GIF_LAYOUT:
                        wnd.updateGIFViewLayout();
                        break;
                }
            }
        }
    }

    public void stop(){
        mStop = true;
    }
}
