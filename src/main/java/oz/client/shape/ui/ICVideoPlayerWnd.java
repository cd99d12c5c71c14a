/*
 * Runs a page input component that plays either a video, through MediaPlayer on a SurfaceView, or
 * an animated GIF, through GifImageView, inside the component's rectangle on the page. Requests
 * from script, clicks and the controller bar go through mController, which is a media controller
 * until setGIFImage swaps in a GIF controller. initVideoPlayer builds the view tree and starts
 * asynchronous preparation, and onPrepared then starts playback and seeks to the saved position.
 * Each realDraw recomputes where the player view sits and which clip rectangle is registered with
 * the page view, posting layout work to VideoPlayerHandler. Play, pause, stop, finish and position
 * changes are reported to the native side through the native methods.
 */
package oz.client.shape.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;

import oz.client.shape.ui.controller.VideoWndController;
import oz.client.shape.ui.controller.VideoWndControllerGIF;
import oz.client.shape.ui.controller.VideoWndControllerMedia;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.util.OZDirectByteBufferInputStream;
import oz.util.gif.GifImageView;
import oz.util.video.ResizeSurfaceView;
import oz.util.video.VideoControllerView;

/**
 * The component is itself the listener for MediaPlayer events, surface lifecycle, GIF frame
 * changes and the controller bar, so all of these callbacks land on this one object and share its
 * fields.
 */
public class ICVideoPlayerWnd extends OZInputComponent implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, GifImageView.OnFrameChangeListener,
        VideoControllerView.MediaPlayerControlListener {
    private static final int STATUS_CALL_CLOSE_FROM_SCRIPT=0x08000000;
    private static final int IS_NOT_GIF = 0x00000000;

    /**
     * When set, the GIF view is laid out by Android through handler messages and shown or hidden
     * by visibility; otherwise realDraw lays the GIF view out itself and draws it into the page
     * canvas.
     */
    private static boolean USE_GIFVIEW_DRAW_ANDROID;
    private boolean mIsGIF;
    private GifImageView mGIFView;
    /**
     * Starts as a VideoWndControllerMedia in init and is replaced by a VideoWndControllerGIF the
     * first time setGIFImage creates the GIF view; Start, Stop, Pause, OnClick and Close all go
     * through it.
     */
    private VideoWndController mController;

    private String m_text;
    /**
     * Display tokens built from m_text, in reversed order when the gravity calls for it; rebuilt
     * by setComponentText and by setComponentGravity.
     */
    private String[] m_text_tokens;

    MediaPlayer mMediaPlayer;
    /**
     * Taken from the player in onVideoSizeChanged.
     */
    int mVideoWidth, mVideoHeight;

    /**
     * The resizable surface, the container that is moved between the player view and the window
     * root for fullscreen, and the loading spinner, all looked up by id in initVideoPlayer.
     */
    ResizeSurfaceView mVideoSurface;
    View mContentView;
    private View mLoadingView;

    /**
     * Root of the tree built by getVideoView, added to this component with AbsoluteLayout params
     * that calcVideoPlayerArea rewrites.
     */
    private View mVideo;
    /**
     * Milliseconds to seek to once the player is prepared; zero or less means start from the
     * beginning.
     */
    private int mLastPosition;
    private int mVideoBufferPercent;
    private boolean mIsControllerVisible;
    private boolean mIsFullScreen;
    /**
     * True only between prepareAsync and onPrepared, so it means preparation is in progress;
     * position and duration queries return 0 while it is set.
     */
    private boolean mIsPrepare;
    private boolean mIsComplete;
    /**
     * Shared params object that updateGIFViewLayout edits in place, so the GIF view picks up the
     * changes on its next layout.
     */
    private AbsoluteLayout.LayoutParams mGIFViewLayoutParams;
    /**
     * Component bounds from (0,0) to the view's width and height; mSavedArea keeps the last clip
     * handed to the page view.
     */
    private Rect mSelfArea;
    private Rect mSavedArea;
    /**
     * mSource is the requested source and mPlaySource the one the current player loaded; closing
     * compares the two to decide whether the position is worth saving.
     */
    private String mPlaySource;
    private String mSource;
    /**
     * Surface holder from surfaceCreated, kept so onPrepared can attach it once preparation
     * finishes.
     */
    private SurfaceHolder mLastHolder;
    private VideoControllerView mMediaPlayerController;
    private boolean mIsError;

    /**
     * Reused rectangle that realDraw fills from the component's page coordinates on each draw.
     */
    private Rect mVideoArea;
    private boolean mCallCloseFromOnClick;
    /**
     * Created by initVideoPlayer or lazily by the GIF layout paths and set to null by
     * removeVideoPlayer.
     */
    private VideoPlayerHandler mVideoHandler;
    /**
     * System UI flags and action bar visibility saved on entering fullscreen, restored by
     * setWindowMode.
     */
    private boolean mBackupActionbar;
    private int mBackupUI;


    public ICVideoPlayerWnd(Context context) {
        // Starts with empty text so token building in setComponentText works on a non-null string.
        super(context, 88);
        m_text="";
        init();
    }

    /**
     * Moves and sizes the player view to match area when area is non-empty and overlaps the
     * component; otherwise shrinks it to zero size and parks it off screen. Example: with a
     * component of 800x600 and area (100,50,500,350), the params become width 400, height 300, x
     * 100, y 50. Changes are not laid out here: since this runs from realDraw, a layout request is
     * posted to the handler. Returns whether area is non-empty.
     */
    private boolean calcVideoPlayerArea(View videoPlayerView, Rect area) {
        boolean isUpdated = false;
        if (getMediaPlayerView() != null) {
            // mSelfArea is refreshed here and later read by updateVideoPlayerArea during the same
            // draw.
            mSelfArea.set(0, 0, getWidth(), getHeight());
            if (area != null && !mSelfArea.isEmpty() && !area.isEmpty() && Rect.intersects(mSelfArea, area)) {
                if (videoPlayerView.getLayoutParams().width != area.width() ||
                        videoPlayerView.getLayoutParams().height != area.height()) {
                    // Schedules a debounced surface resize before the new size is written, so the
                    // resize sees the settled size.
                    updateVideoSize();
                    videoPlayerView.getLayoutParams().width = area.width();
                    videoPlayerView.getLayoutParams().height = area.height();
                    isUpdated  = true;
                }
                // Position is checked separately so a move without a resize still counts as an
                // update.
                if (((AbsoluteLayout.LayoutParams)videoPlayerView.getLayoutParams()).x != area.left ||
                        ((AbsoluteLayout.LayoutParams)videoPlayerView.getLayoutParams()).y != area.top) {
                    ((AbsoluteLayout.LayoutParams)videoPlayerView.getLayoutParams()).x = area.left;
                    ((AbsoluteLayout.LayoutParams)videoPlayerView.getLayoutParams()).y = area.top;
                    isUpdated  = true;
                }
            }
            else {
                // Move the player off screen when it is outside the component area
                if (getMediaPlayerView().getLayoutParams().width != 0 &&
                        ((AbsoluteLayout.LayoutParams)videoPlayerView.getLayoutParams()).x != -10000){
                    getMediaPlayerView().getLayoutParams().width = 0;
                    getMediaPlayerView().getLayoutParams().height = 0;
                    ((AbsoluteLayout.LayoutParams)videoPlayerView.getLayoutParams()).x = -10000;
                    ((AbsoluteLayout.LayoutParams)videoPlayerView.getLayoutParams()).y = -10000;
                    isUpdated  = true;
                }
            }
        }

        if (isUpdated) {
            if (getMediaPlayerView().getLayoutParams().width == 0) {
                // A zero width means the view was parked, which gets its own handler message.
                getVideoHandler().sendEmptyMessage(VideoPlayerHandler.MESSAGE_UPDATE_SIZE_ZERO);
            }
            getVideoHandler().sendMessage(getVideoHandler().obtainMessage(VideoPlayerHandler.MESSAGE_REQUEST_LAYOUT, videoPlayerView));
        }
        return !area.isEmpty();
    }

    /**
     * Builds a black RelativeLayout holding a full-size FrameLayout (the content view moved for
     * fullscreen), which holds a centred container for a 250dp-tall ResizeSurfaceView and a 40dp
     * spinner. The ids set here are the ones initVideoPlayer passes to findViewById.
     */
    private static  View getVideoView(Context context){
        RelativeLayout videoRoot = new RelativeLayout(context);
        videoRoot.setId(585729);
        videoRoot.setBackgroundColor(Color.BLACK);


        FrameLayout videoContainer = new FrameLayout(context);
        videoContainer.setId(585730);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        videoRoot.addView(videoContainer, lp);


        FrameLayout surfaceContainer = new FrameLayout(context);
        surfaceContainer.setId(585731);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        videoContainer.addView(surfaceContainer, lp2);


        ResizeSurfaceView resizeVideo = new ResizeSurfaceView(context);
        resizeVideo.setId(585732);
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, OZStorage.DpToPx(context, 250, true), Gravity.CENTER);
        surfaceContainer.addView(resizeVideo,lp3);



        // Large inverse spinner centred over the surface, shown until onPrepared or onError hides
        // it.
        ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleLargeInverse);
        pb.setId(585733);
        int dpW = OZStorage.DpToPx(context,40,true);
        int dpH = OZStorage.DpToPx(context,40,true);
        FrameLayout.LayoutParams lp_pb = new FrameLayout.LayoutParams(dpW, dpH, Gravity.CENTER);
        surfaceContainer.addView(pb, lp_pb);

        return videoRoot;
    }

    private void gifClose() {
        // Only acts once setGIFImage has put this component in GIF mode.
        if (mIsGIF && getGIFView() != null && mController != null) {
            mController.Close();
        }
    }

    private void init() {
        // Sets up the paint, the reusable rectangles and the default media controller.
        realDraw_paint = createPaintGraphicType();
        mVideoArea = new Rect();
        mSavedArea  = new Rect();
        mSelfArea = new Rect();
        mIsGIF = false;
        mController = new VideoWndControllerMedia(this);
    }

    private native boolean nativeIsPlaying();

    private native boolean nativeSetControllerVisible(boolean flag);

    private native void nativeSetIsGif();

    /**
     * Marks the error so closing skips saving a position, hides the spinner and disables the
     * controller bar; it relies on initVideoPlayer having created both views.
     */
    private void onError() {
        nativeSetIsPlaying(false);
        setMediaPrepare(false);
        mIsError = true;
        mLoadingView.setVisibility(View.GONE);
        getMediaPlayerController().setEnabled(false);
    }

    private void pauseFromScript() {
        mController.Pause();
    }

    /**
     * Tears down the player: stops the handler and drops pending size and fullscreen messages,
     * then removes the content view (from the window root if fullscreen), releases the MediaPlayer
     * and detaches the player view. When no player view is attached, only the reference clearing
     * and page updates below run.
     */
    private void removeVideoPlayer() {
        if (getMediaPlayerView() != null && getMediaPlayerView().getParent() != null) {
            getVideoHandler().stop();
            getVideoHandler().removeMessages(VideoPlayerHandler.MESSAGE_UPDATE_SIZE);
            getVideoHandler().removeMessages(VideoPlayerHandler.MESSAGE_TOGGLE_FULLSCREEN);
            // Holds the handler's lock while views are removed and the player is released.
            synchronized (mVideoHandler.mLock) {
                if (mContentView.getParent() != null) {
                    ((ViewGroup) mContentView.getParent()).removeView(mContentView);
                }
                exit();
                // Later getVideoHandler calls return null until initVideoPlayer or a GIF layout
                // path creates a new handler.
                mVideoHandler = null;
                ((ViewGroup) getMediaPlayerView().getParent()).removeView(getMediaPlayerView());
            }
        }
        setMediaPlayerView(null);
        mVideoSurface = null;
        mContentView = null;
        mLoadingView = null;
        mMediaPlayerController = null;
        mPlaySource = null;
        mLastHolder = null;
        if (getPageView() != null) {
            // A null area clears any clip registered for this component.
            updateVideoPlayerArea(null);
            getPageView().setFullScreenComp(this, false);
        }
    }

    /**
     * In Android-draw mode, posts one GIF layout request; removing the pending message first folds
     * repeated requests into one.
     */
    private void requestUpdateGIFViewLayout() {
        if (USE_GIFVIEW_DRAW_ANDROID && getGIFView() != null) {
            if (getVideoHandler() == null) {
                mVideoHandler = new VideoPlayerHandler(this);
            }

            getVideoHandler().removeMessages(VideoPlayerHandler.MESSAGE_REQUEST_GIF_LAYOUT);
            getVideoHandler().sendEmptyMessage(VideoPlayerHandler.MESSAGE_REQUEST_GIF_LAYOUT);
        }
    }

    private void setControllerVisible(boolean flag) {
        mController.setControllerVisible(flag);
    }

    private void setFullScreen(boolean full) {
        mController.setFullScreen(full);
    }

    /**
     * Enters fullscreen by moving the content view from the player view to the window's root view
     * at full size, hiding system bars, and telling the page view. isFullScreen becomes true
     * because the content view's parent is no longer the player view.
     */
    final void setFullScreenMode() {
        if (mContentView != null) {
            // The root view is taken before removal, because a detached view's getRootView returns
            // the view itself.
            View parent = mContentView.getRootView();
            ViewGroup contentParent = (ViewGroup) mContentView.getParent();
            if (contentParent != null) {
                contentParent.removeView(mContentView);
            }
            // Places the surface above other window surfaces while it covers the whole window.
            mVideoSurface.setZOrderMediaOverlay(true);
            // Before Jelly Bean only the window fullscreen flag is set; later versions save and
            // replace the system UI flags and hide the action bar, keeping what is needed to
            // restore them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                View decorView = ((Activity) getContext()).getWindow().getDecorView();
                mBackupUI = decorView.getSystemUiVisibility();
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                ActionBar bar = ((Activity) getContext()).getActionBar();
                if (bar != null) {
                    mBackupActionbar = bar.isShowing();
                    bar.hide();
                }
                else
                    mBackupActionbar = false;
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            ((ViewGroup) parent).addView(mContentView,
                    lp);
            getPageView().setFullScreenComp(this, true);
        }
    }

    /**
     * Puts the component in GIF mode and loads the bytes from the stream. The first call creates a
     * hidden GIF view and swaps in the GIF controller; later calls clear the old drawable. A null
     * stream, an empty stream or an IOException yields an empty byte array. Returns the frame
     * count, which is 0 when no decoder was created.
     */
    private int setGIFImage(OZDirectByteBufferInputStream is) {
        mIsGIF = true;
        if (getGIFView() == null) {
            mController = new VideoWndControllerGIF(this);
            setGIFView(new GifImageView(getContext()));
            getGIFView().setOnFrameChangeListener(this);
            getGIFView().setVisibility(View.GONE);
            mGIFViewLayoutParams = new AbsoluteLayout.LayoutParams(0,0,0,0);
            addView(getGIFView(), mGIFViewLayoutParams);
        } else {
            getGIFView().setImageDrawable(null);
        }

        byte buffer[] = null;
        if (is != null) {
            try {
                // Reads the whole stream in one call, sized by available().
                final int length = is.available();
                if (length > 0) {
                    buffer = new byte[length];
                    is.read(buffer);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (buffer == null) {
            buffer = new byte[0];
        }

        getGIFView().setBytes(buffer);
        // Playback starts before the frame count is read, so an image with no frames is still
        // started and only gets a black background.
        mController.Start();

        if (USE_GIFVIEW_DRAW_ANDROID) {
            requestUpdateGIFViewLayout();
        }
        //상황에따라서 이부분에서 디코더가 생성되지 않는 경우가 발생함.
        int frameCount = 0;
        if (getGIFView().getDecoder() != null) {
            frameCount = getGIFView().getFrameCount();
        }

        // 프레임이 없으면 배경을 검게 채운다
        if (frameCount <= 0) {
            getGIFView().setBackgroundColor(Color.BLACK);
        }
        return frameCount;
    }

    private void setLastPosition(int i) {
        mLastPosition = i;
    }

    private void setSource(String source) {
        mSource = source;
    }

    /**
     * Delayed by default so the surface stays covered briefly after the change.
     */
    private void setSurfaceColorChange(final boolean enable){
        setSurfaceColorChange(enable, true);
    }

    /**
     * Transparent lets the video show through; black covers the surface. With delay, the change
     * runs 200 ms later on the UI thread; the surface is captured now, so a surface replaced in
     * between is not touched.
     */
    final void setSurfaceColorChange(final boolean enable, boolean delay) {
        final ResizeSurfaceView view = mVideoSurface;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(view!=null)
                    view.setBackgroundColor(enable ? Color.TRANSPARENT : Color.BLACK);
            }
        };

        if(delay) {
            this.postDelayed(runnable, 200);
        }
        else{
            runnable.run();
        }
    }

    /**
     * Reverses setFullScreenMode: puts the content view back into the player view, restores system
     * UI flags, shows the action bar only if it was showing before, and tells the page view
     * fullscreen ended.
     */
    final void setWindowMode(){
        ViewGroup contentParent = (ViewGroup) mContentView.getParent();
        if (contentParent != null) {
            contentParent.removeView(mContentView);
        }

        // Drops the surface back below the media overlay layer once it is inside the page again.
        mVideoSurface.setZOrderMediaOverlay(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(mBackupUI);
            ActionBar bar = ((Activity) getContext()).getActionBar();
            if (bar != null && mBackupActionbar)
                bar.show();
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) getMediaPlayerView()).addView(mContentView,
                lp);

        getPageView().setFullScreenComp(this, false);
    }

    private void startFromScript() {
        mController.Start();
    }

    private void stopFromScript() {
        mController.Stop();
    }

    /**
     * Requests visibility changes as well as the layout update.
     */
    final void updateGIFViewLayout(){
        updateGIFViewLayout(true);
    }

    /**
     * Fits the GIF view to the component's rectangle and returns whether it overlaps the
     * component. intersect also shrinks mSelfArea to the overlap. Example: with a 800x600
     * component and area (-50,0,150,100), it overlaps, so params become x -50, y 0, width 200,
     * height 100.
     */
    private boolean updateGIFViewLayout(boolean request) {
        boolean isVisible = false;
        if (getGIFView() != null) {
            if (getVideoHandler() == null) {
                mVideoHandler = new VideoPlayerHandler(this);
            }

            RectF area = getCompRect();
            mSelfArea.set(0, 0, getWidth(), getHeight());
            final int prevVisibility = getGIFView().getVisibility();
            isVisible = (!area.isEmpty() && mSelfArea.intersect((int)area.left, (int)area.top, (int)area.right, (int)area.bottom));
            if (isVisible) {
                mGIFViewLayoutParams.x = (int)area.left;
                mGIFViewLayoutParams.y = (int)area.top;
                mGIFViewLayoutParams.width = (int)area.width();
                mGIFViewLayoutParams.height = (int)area.height();
            }

            // In Android-draw mode, visibility goes from GONE to INVISIBLE when the area comes
            // into view and back to GONE when it leaves; otherwise the view only lays itself out
            // at its area size for realDraw to draw.
            if (USE_GIFVIEW_DRAW_ANDROID && request) {
                //영역 안에 들어오면 GONE 대신 INVISIBLE 상태로 둔다
                if (isVisible && prevVisibility==View.GONE) {
                    getGIFView().setVisibility(View.INVISIBLE);
                }
                else if (!isVisible && prevVisibility==View.INVISIBLE) {
                    getGIFView().setVisibility(View.GONE);
                }
                else if(isVisible){
                    getGIFView().requestLayout();
                }
            } else if (isVisible) {
                getGIFView().layout(0, 0,(int)area.width(),(int)area.height());
            }
        }
        return isVisible;
    }

    /**
     * Registers the player's clip rectangle with the page view only when it changed. A new area is
     * stored in mSavedArea and registered only if it overlaps mSelfArea, otherwise null is
     * registered; a null area clears an existing clip, and null over null does nothing.
     */
    private void updateVideoPlayerArea(Rect area){
        if(getPageView()!=null)
        {
            Rect prev = getPageView().getCompClip(this);
            boolean isChanged = false;
            boolean isEnable = false;
            if(prev == null && area!=null
                    ||
                    prev!=null&&area!=null && !prev.equals(area)){
                mSavedArea.set(area);
                if(!mSelfArea.isEmpty() && !mSavedArea.isEmpty() && Rect.intersects(mSelfArea, mSavedArea)){
                    isEnable = true;
                }
                isChanged = true;
            }
            else if(prev!=null && area == null){
                getPageView().setCompClip(this, null);
                isChanged = true;
            }

            if(isChanged){
                getPageView().setCompClip(this, isEnable?mSavedArea:null);
            }
        }
    }

    /**
     * Debounces surface resizes: a pending update is removed and a new one sent 100 ms later, so
     * bursts of size changes run the update once.
     */
    final void updateVideoSize() {
        if (getVideoHandler() != null) {
            getVideoHandler().removeMessages(VideoPlayerHandler.MESSAGE_UPDATE_SIZE);
            getVideoHandler().sendEmptyMessageDelayed(VideoPlayerHandler.MESSAGE_UPDATE_SIZE, 100);
        }
    }

    @Override
    public void OnFrameChange() {
        // Redraws the page so realDraw paints the new GIF frame.
        final OZPageView pagev = getPageView();
        if(pagev!=null)
            pagev.invalidate();
    }

    @Override
    protected void Open() {
        super.Open();
        // With the soft keyboard open, it is dismissed and scroll events are ignored for 200 ms
        // before onClick runs; otherwise onClick runs at once.
        if (isOpenKeyboard()){
            removeKeyboardByDummy();
            beginIgnoreScrollEvent();
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    endIgnoreScrollEvent();
                    onClick();
                }
            },200);
        } else{
            onClick();
        }

    }

    @Override
    protected void closeInputComponentDialog() {
        setCallCloseFromOnClick(true);
        if (!isMediaPrepare() && !mIsError) {
            int lastPos = (!isComplete() && mPlaySource != null && mPlaySource.equals(mSource)) ? getCurrentPosition() : 0;
            setLastPosition(lastPos);
            nativeSetLastPosition(lastPos);
        }

        if (getPageView().getVideoPlayingComponent() == this) {
            getPageView().setVideoPlayingComponent(null);
        }
        removeVideoPlayer();
        nativeSetIsPlaying(false);
        if (IsFlushInputControls())
            _closeDelay = 0;
        else
            _closeDelay = 50;
        setStatus(0);
        onCloseInputComponent(true);
        clearHighlightRect();
    }

    @Override
    public void exit() {
        // reset comes before release and the field is set to null, so later null checks treat the
        // player as gone.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public int getBufferPercentage() {
        // Reports the last percent from onBufferingUpdate, or 0 without a player.
        if (mMediaPlayer != null) {
            return mVideoBufferPercent;
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 while preparing, since the player has no position to report yet.
        if (mMediaPlayer != null && !isMediaPrepare()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (mMediaPlayer != null && !isMediaPrepare()) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public GifImageView getGIFView() {
        return mGIFView;
    }

    public VideoControllerView getMediaPlayerController() {
        return mMediaPlayerController;
    }

    public View getMediaPlayerView() {
        return mVideo;
    }

    public VideoPlayerHandler getVideoHandler() {
        return mVideoHandler;
    }

    /**
     * Applies the component's visibility flag to the controller bar, first hiding a showing bar
     * before making it GONE.
     */
    public void initControllerVisible() {
        if (getMediaPlayerController() != null) {
            if (isComponentControllerVisible()) {
                getMediaPlayerController().setVisibility(View.VISIBLE);
            } else {
                if (getMediaPlayerController().isShowing()) {
                    getMediaPlayerController().requestToggleController();
                }
                getMediaPlayerController().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces any existing player with a new one: builds the view tree, wires the surface
     * callback, player listeners and controller bar, applies native fullscreen, then sets the data
     * source and calls prepareAsync. Returns true only when prepareAsync was issued; a null source
     * returns false, and any exception runs onError and returns false.
     */
    public boolean initVideoPlayer() {
        removeVideoPlayer();

        mVideoHandler = new VideoPlayerHandler(this);
        setMediaPlayerView(getVideoView(getContext()));

        addView(getMediaPlayerView(), new AbsoluteLayout.LayoutParams(0,0,0,0));

        mVideoSurface = getMediaPlayerView().findViewById(585732);
        // Starts black and without delay, so nothing shows until playback makes it transparent.
        setSurfaceColorChange(false, false);
        mContentView = getMediaPlayerView().findViewById(585730);
        mContentView.setBackgroundColor(Color.BLACK);
        mLoadingView = getMediaPlayerView().findViewById(585733);
        mLoadingView.setVisibility(View.VISIBLE);

        SurfaceHolder surfaceHolder = mVideoSurface.getHolder();
        surfaceHolder.addCallback(this);

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnErrorListener(this);

        // The controller bar is built into the surface container, and touches on the content view
        // are forwarded to it.
        mMediaPlayerController = new VideoControllerView.Builder((Activity) getContext(), this)
                .withVideoSurfaceView(mVideoSurface)
                .build(getMediaPlayerView().findViewById(585731));

        initControllerVisible();
        mContentView.setOnTouchListener(mMediaPlayerController);

        mVideoBufferPercent = 0;
        mPlaySource = mSource;
        setMediaPrepare(false);
        mIsError = false;
        if (nativeIsFullScreen()) {
            setFullScreenMode();
        }

        boolean prepared = false;
        if(mPlaySource!=null) {
            try {
                String tmpskey = mPlaySource.toLowerCase();
                if (tmpskey.startsWith("res://")) {
                    String assetPath = mPlaySource.substring(6); //res://
                    AssetFileDescriptor afd = getContext().getAssets().openFd(assetPath);
                    try {
                        mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } finally {
                        // The descriptor is closed once the data source is set, even if
                        // setDataSource throws.
                        afd.close();
                    }
                } else if (tmpskey.startsWith("file://")) {
                    mMediaPlayer.setDataSource(mPlaySource.substring(7));//file://
                } else {
                    mMediaPlayer.setDataSource(mPlaySource);
                }
                mMediaPlayer.prepareAsync();
                // Marks preparation in progress; onPrepared clears it.
                setMediaPrepare(true);
                prepared = true;
            } catch (Exception e) {
                onError();
                e.printStackTrace();
            }
        }
        return prepared;
    }

    public boolean isCallCloseFromOnClick(){
        return mCallCloseFromOnClick;
    }

    @Override
    public boolean isComplete() {
        return mIsComplete;
    }

    public boolean isComponentControllerVisible() {
        return isControllerVisible();
    }

    public boolean isControllerVisible() {
        return mIsControllerVisible;
    }

    @Override
    public boolean isFindable() {
        // GIF components return false here.
        return !mIsGIF;
    }

    @Override
    public boolean isFullScreen() {
        // Fullscreen is read from the view tree rather than mIsFullScreen: true when the content
        // view's parent is not the player view.
        return getMediaPlayerView() != null && mContentView != null && getMediaPlayerView() != mContentView.getParent();
    }

    public boolean isMediaPrepare() {
        return mIsPrepare;
    }

    public boolean isNativePlaying() {
        return nativeIsPlaying();
    }

    @Override
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }

        return false;
    }

    @Override
    public boolean isPrepare() {
        return isMediaPrepare();
    }

    public native boolean nativeIsFullScreen();

    public native void nativeOnClick();

    public native void nativeOnFinish();

    public native void nativeOnPause();

    public native void nativeOnPlay();

    public native void nativeOnStop();

    public native void nativeSetIsPlaying(boolean flag);

    public native void nativeSetLastPosition(int millis);

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mVideoBufferPercent = percent;
    }

    public void onClick() {
        // Updates the highlight, then lets the current controller handle the click.
        updateHighlightRect();
        mController.OnClick();
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        // Marks playback finished, covers the surface after the delay and flips the controller's
        // play button. In fullscreen the controller bar is forced visible and shown before the
        // native finish event.
        nativeSetIsPlaying(false);
        setSurfaceColorChange(false);
        mIsComplete = true;
        getMediaPlayerController().togglePausePlay();
        if (isFullScreen()) {
            if (!isComponentControllerVisible()) {
                nativeSetControllerVisible(true);
                setControllerVisible(true);
            }
            if (!getMediaPlayerController().isShowing()) {
                getMediaPlayerController().requestToggleController();
            }
        }
        nativeOnFinish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateVideoSize();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Logs the codes, then treats the error as handled by returning true.
        Log.e("OZViewer",
                String.format("VideoPlayer: MediaPlayer OnError(what=%d, extra=%d)",
                        what, extra));
        onError();
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        // Clears the preparing flag first, so seekTo, position queries and surface callbacks treat
        // the player as ready. The saved holder is attached here; if the surface did not exist
        // yet, surfaceCreated attaches it later.
        setMediaPrepare(false);
        mMediaPlayer.setDisplay(mLastHolder);
        mLoadingView.setVisibility(View.GONE);
        startFromScript();
        if (mLastPosition > 0) {
            seekTo(mLastPosition);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Reads the size from the player, then schedules a debounced resize.
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        updateVideoSize();
    }

    @Override
    public void pause() {
        // Does nothing unless the player is playing.
        if (isPlaying()) {
            nativeSetIsPlaying(false);
            mMediaPlayer.pause();
            nativeOnPause();
        }
    }

    /**
     * GIF mode lays out the GIF view under its lock and draws it into the canvas at (x, y) when
     * its alpha is above 0. Video mode draws the component button or records bounds, positions the
     * player view unless fullscreen, then updates the page clip.
     */
    @Override
    public void realDraw(Canvas canvas, float x, float y, float w, float h, float ratioW, int page, Typeface typeface) {
        boolean isVideoPlayerArea = false;
        if (mIsGIF) {
            GifImageView giview = getGIFView();
            if (giview != null) {
                synchronized (giview) {
                    updateGIFViewLayout(false);
                    if(giview.getAlpha() > 0) {
                        canvas.save();
                        canvas.clipRect(x, y, w, h);
                        canvas.translate(x,y);

                        giview.draw(canvas);
                        canvas.restore();
                    }
                }
            }
        } else {
            if (!isInputRender()) {
                drawButton(this,canvas,x,y,w,h,ratioW, page, typeface,realDraw_paint,isComponentTransparent(),false,m_text_tokens,getComponentTextColor(),isTextBold(),getComponentGravity());
            } else {
                setComponentBounds(x, y, w, h, ratioW);
            }

            // In fullscreen the player view is left where it is and isVideoPlayerArea stays false,
            // so the clip is cleared.
            if (getMediaPlayerView() != null && !isFullScreen()) {
                mVideoArea.set((int)m_left, (int)m_top, (int)m_right, (int)m_bottom);
                isVideoPlayerArea = calcVideoPlayerArea(getMediaPlayerView(), mVideoArea);
            }
            updateVideoPlayerArea(isVideoPlayerArea?mVideoArea:null);
        }

        if(isHighlightMode() && !_isDispose)
            drawHighlightRect(canvas, x, y, w, h, ratioW, page, typeface);
    }

    public void requestClose() {
        closeInputComponentDialog();
    }

    @Override
    public void seekTo(int i) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(i);
        }
    }

    public void setCallCloseFromOnClick(boolean flag){
        mCallCloseFromOnClick = flag;
    }
    @Override
    public void setComponentBounds(float x, float y, float w, float h, float ratioW) {
        super.setComponentBounds(x, y, w, h, ratioW);
        // In Android-draw mode every bounds change also queues a GIF layout.
        if(USE_GIFVIEW_DRAW_ANDROID) {
            requestUpdateGIFViewLayout();
        }
    }

    /**
     * Tokens are rebuilt only when the new gravity flips the reversal setting.
     */
    protected void setComponentGravity(int gravityType, boolean isByScript) {
        boolean prevReverse = isReverseTextToken(getComponentGravity());
        setComponentTextGravity(gravityType);
        boolean reverse = isReverseTextToken(getComponentGravity());
        if(prevReverse!=reverse)
            m_text_tokens = getTextToken(m_text,reverse);
        setIsEform(isByScript);
    }

    protected void setComponentText(String text) {
        m_text = text;
        // Rebuilt with the reversal the current gravity requires.
        m_text_tokens = getTextToken(m_text,isReverseTextToken(getComponentGravity()));
    }

    public void setGIFView(GifImageView view) {
        mGIFView = view;
    }

    public void setIsControllerVisible(boolean flag) {
        mIsControllerVisible = flag;
    }

    public void setIsFullScreen(boolean full) {
        mIsFullScreen = full;
    }

    public void setIsGif() {
        nativeSetIsGif();
    }

    public void setMediaPlayerView(View view) {
        mVideo = view;
    }

    public void setMediaPrepare(boolean flag) {
        mIsPrepare = flag;
    }

    @Override
    public void start() {
        // Does nothing if already playing. The surface turns transparent after the usual delay and
        // the complete flag is cleared.
        if (!isPlaying()) {
            nativeSetIsPlaying(true);
            setSurfaceColorChange(true);

            mMediaPlayer.start();
            mIsComplete = false;
            nativeOnPlay();
        }
    }

    public void stop() {
        // A playing player is rewound to 0 and paused; a stopped one is only rewound. Both clear
        // the complete flag.
        if (mMediaPlayer != null && isPlaying()) {
            nativeSetIsPlaying(false);
            mMediaPlayer.seekTo(0);
            mMediaPlayer.pause();
            mIsComplete = false;
            nativeOnStop();
        } else if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(0);
            mIsComplete = false;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // Keeps the holder and attaches it now unless preparation is still running, in which case
        // onPrepared attaches it.
        try {
            if (mMediaPlayer != null) {
                mLastHolder = surfaceholder;
                if (!isMediaPrepare()) {
                    mMediaPlayer.setDisplay(mLastHolder);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // Detaches the display unless preparation is still running.
        mLastHolder = null;
        if (!isMediaPrepare()) {
            mMediaPlayer.setDisplay(mLastHolder);
        }
    }

    @Override
    public void toggleFullScreen() {
        // A toggle already pending within the 50 ms delay makes further calls log and return.
        if (getVideoHandler() != null) {
            if (!getVideoHandler().hasMessages(VideoPlayerHandler.MESSAGE_TOGGLE_FULLSCREEN)) {
                getVideoHandler().sendEmptyMessageDelayed(VideoPlayerHandler.MESSAGE_TOGGLE_FULLSCREEN, 50);
            } else {
                Log.e("OZViewer", "VideoPlayer: setFullScreen ignored because this method is already called");
            }
        }
    }
}
