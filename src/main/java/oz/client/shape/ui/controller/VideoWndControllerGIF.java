/*
 * Drives playback of a GIF in the player window. It keeps the view's animation, its visibility
 * (through alpha) and the native playing flag in step.
 */
package oz.client.shape.ui.controller;

import oz.client.shape.ui.ICVideoPlayerWnd;
import oz.util.gif.GifImageView;

public class VideoWndControllerGIF extends VideoWndController {
    public VideoWndControllerGIF(ICVideoPlayerWnd wnd){
        super(wnd);
    }

    /**
     * Runs when either the animation or the native flag reports playing. Stop passes true to send
     * nativeOnStop; Close passes false so that closing sends no stop notice.
     */
    private void internalStop(boolean postMsg){
        GifImageView gif = getWnd().getGIFView();
        if (gif != null && (gif.isAnimating() || getWnd().isNativePlaying())){
            gif.stopAnimation();
            gif.resetAnimation();
            gif.setAlpha(0f);        //GIF숨김.
            getWnd().nativeSetIsPlaying(false);

            if (postMsg){
                getWnd().nativeOnStop();
            }
            getWnd().nativeUpdateIC();
        }
    }

    @Override
    public void Close() {
        internalStop(false);
    }

    @Override
    public void OnClick() {
        if (getWnd().isStatus(1)){
            getWnd().nativeOnClick();
        }
    }

    @Override
    public void Pause() {
    }

    @Override
    public void Start() {
        GifImageView gif = getWnd().getGIFView();
        if (gif != null) {
            // Showing and playing take two calls. When alpha is below 1 (for example, after a stop
            // has set it to 0), this call only makes the view visible, and the next call starts
            // the animation.
            if (!gif.isAnimating() || !getWnd().isNativePlaying()){
                if (gif.getAlpha() == 1.f){
                    gif.startAnimation();
                    getWnd().nativeSetIsPlaying(true);

                    getWnd().nativeOnPlay();
                    getWnd().nativeUpdateIC();
                } else {
                    gif.setAlpha(1.f);
                    getWnd().setIsGif();
                }

            }
        }
    }

    @Override
    public void Stop() {
        internalStop(true);
    }

    @Override
    public void setControllerVisible(boolean visible) {
    }

    @Override
    public void setFullScreen(boolean full) {
    }
}
