/*
 * Base class for video window controllers. It keeps the player window that subclasses drive
 * through getWnd and leaves the playback and display operations to them.
 */
package oz.client.shape.ui.controller;

import oz.client.shape.ui.ICVideoPlayerWnd;

public abstract class VideoWndController {
    private ICVideoPlayerWnd mWnd;

    public VideoWndController(ICVideoPlayerWnd wnd){
        mWnd = wnd;
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void Close(){
    }
    public abstract void OnClick();
    public abstract void Pause();
    public abstract void Start();
    public abstract void Stop();

    public ICVideoPlayerWnd getWnd(){
        return mWnd;
    }
    public abstract void setControllerVisible(boolean show);
    public abstract void setFullScreen(boolean full);
}
