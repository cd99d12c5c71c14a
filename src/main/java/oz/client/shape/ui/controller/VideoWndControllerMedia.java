/*
 * Controls playback for a media player window. Before a player view exists, a click either closes
 * the window or sets up a player, first closing any other component that is playing on the page.
 * Once the player view exists, clicks toggle the on-screen controller. Pause, Start and Stop act
 * on the window and then refresh the controller's button and progress.
 */
package oz.client.shape.ui.controller;

import oz.client.shape.ui.ICVideoPlayerWnd;

public class VideoWndControllerMedia extends VideoWndController {
    public VideoWndControllerMedia(ICVideoPlayerWnd wnd) {
        super(wnd);
    }


    @Override
    public void OnClick() {

        //mediaPalyer가 MediaView나 MediaController에게 넘겨진 후엔, 텍스트 뷰를 눌렀다고 요청한 callBackClose가 울리더라도 무시한다.
        if (getWnd().getMediaPlayerView() == null) {
            // Cleared first, so a true value further down can only come from a call made in
            // between, such as nativeOnClick.
            getWnd().setCallCloseFromOnClick(false);

            if (getWnd().isStatus(1)) {
                getWnd().nativeOnClick();
            } else {
                // Posted so the repaint runs later from the window's message queue rather than
                // inside this click.
                getWnd().post(new Runnable() {
                    @Override
                    public void run() {
                        getWnd().repaint();
                    }
                });
            }

            if (getWnd().isStatus(new int[]{64, 32})) {
                getWnd().requestClose();
            } else {
                if (!getWnd().isCallCloseFromOnClick()) {
                    // 재생 중인 다른 컴포넌트를 닫고 현재 컴포넌트를 재생 중으로 설정
                    if (getWnd().getPageView().getVideoPlayingComponent() != getWnd()) {
                        getWnd().getPageView().closeVideoPlayingComponent();
                        getWnd().getPageView().setVideoPlayingComponent(getWnd());
                    }
                    getWnd().initVideoPlayer();
                } else {
                    getWnd().setCallCloseFromOnClick(false);
                }
            }
        } else {
            // Clicks are ignored while the player is still preparing.
            if (!getWnd().isMediaPrepare()) {
                getWnd().getMediaPlayerController().requestToggleController();
            }
        }

    }

    @Override
    public void Pause() {
        getWnd().pause();
        // Skipped when no controller exists yet; in that case only the window itself is paused.
        if (getWnd().getMediaPlayerController() != null) {
            getWnd().getMediaPlayerController().togglePausePlay();
            getWnd().getMediaPlayerController().requestUpdateProgress();
        }
    }

    @Override
    public void Start() {
        getWnd().start();
        if (getWnd().getMediaPlayerController() != null) {
            getWnd().getMediaPlayerController().togglePausePlay();
            getWnd().getMediaPlayerController().requestUpdateProgress();
        }
    }

    @Override
    public void Stop() {
        getWnd().stop();
        if (getWnd().getMediaPlayerController() != null) {
            getWnd().getMediaPlayerController().togglePausePlay();
            getWnd().getMediaPlayerController().requestUpdateProgress();
        }
    }

    @Override
    public void setControllerVisible(boolean visible) {
        // Re-initialises visibility only on a real change, so repeated calls with the same value
        // do nothing.
        if (getWnd().isComponentControllerVisible() != visible) {
            getWnd().setIsControllerVisible(visible);
            getWnd().initControllerVisible();
        }
    }

    @Override
    public void setFullScreen(boolean full) {
        // The requested state is stored first. If a handler is present, toggleFullScreen runs only
        // when isFullScreen still differs from the request; otherwise any pending message with
        // code 2 is removed.
        getWnd().setIsFullScreen(full);
        if (getWnd().getVideoHandler() != null) {
            if (getWnd().isFullScreen() != full) {
                getWnd().toggleFullScreen();
            } else {
                if (getWnd().getVideoHandler().hasMessages(2)) {
                    getWnd().getVideoHandler().removeMessages(2);
                }
            }
        }
    }

}
