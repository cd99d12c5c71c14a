/*
 * Builder takes the activity, the player and an optional video surface, and build adds the view to
 * the anchor; the bar starts hidden. Showing the bar arms two main-thread timers on this view:
 * mHide after HIDE_DELAY, and mProgress, which repeats every PROGRESS_INTERVAL while the bar is
 * shown and the player plays. Position, duration and state are read from the player each time,
 * never stored here. Toggling happens through onTouch, so the view must be registered as a touch
 * listener somewhere.
 */
package oz.util.video;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Playback controls laid over a video: play/pause, a seek bar with the time, and full screen. A tap
 * on the video shows or hides them; shown, they hide again after a while.
 */
public class VideoControllerView extends FrameLayout implements View.OnTouchListener {

    /**
     * The player the controls drive.
     */
    public interface MediaPlayerControlListener {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        boolean isComplete();

        int getBufferPercentage();

        boolean isFullScreen();

        void toggleFullScreen();

        void exit();

        boolean isPrepare();
    }

    public static class Builder {
        private final Activity mActivity;
        private final MediaPlayerControlListener mPlayer;
        private SurfaceView mSurfaceView;

        public Builder(Activity activity, MediaPlayerControlListener player) {
            mActivity = activity;
            mPlayer = player;
        }

        public Builder withVideoSurfaceView(SurfaceView surfaceView) {
            mSurfaceView = surfaceView;
            return this;
        }

        /**
         * Lays the controls at the bottom of the anchor.
         */
        public VideoControllerView build(FrameLayout anchor) {
            VideoControllerView view = new VideoControllerView(this);
            anchor.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            return view;
        }
    }

    /**
     * Both are milliseconds: a shown bar hides after 3 s, and progress refreshes twice a second.
     */
    private static final int HIDE_DELAY = 3000;
    private static final int PROGRESS_INTERVAL = 500;

    private final MediaPlayerControlListener mPlayer;
    private final SurfaceView mSurfaceView;
    private final LinearLayout mBar;
    private final ImageButton mPauseButton;
    private final ImageButton mFullScreenButton;
    private final SeekBar mSeekBar;
    private final TextView mTime;
    private final Rect mTouchRect = new Rect();

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // The loop re-posts only while the bar is shown and the player plays, so a pause or a
            // hide ends it; requestUpdateProgress starts it again.
            if (isShowing() && mPlayer.isPlaying())
                postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private VideoControllerView(Builder builder) {
        super(builder.mActivity);
        mPlayer = builder.mPlayer;
        mSurfaceView = builder.mSurfaceView;

        mBar = new LinearLayout(getContext());
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(0x99000000);
        addView(mBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        mPauseButton = new ImageButton(getContext());
        mPauseButton.setBackgroundColor(Color.TRANSPARENT);
        mPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying())
                    mPlayer.pause();
                else
                    mPlayer.start();
                // The icon is refreshed after the player call so that it shows the new state, and
                // the progress loop, which ended on pause, is restarted on play.
                togglePausePlay();
                requestUpdateProgress();
            }
        });
        mBar.addView(mPauseButton);

        mTime = new TextView(getContext());
        mTime.setTextColor(Color.WHITE);
        mBar.addView(mTime);

        mSeekBar = new SeekBar(getContext());
        // The seek bar counts in thousandths of the duration.
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The long cast keeps duration × progress from overflowing int. For example a
                    // 90000 ms video at progress 250 seeks to 22500 ms.
                    mPlayer.seekTo((int) ((long) mPlayer.getDuration() * progress / 1000));
                    updateTime();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The hide timer is removed while the thumb is dragged so the bar cannot vanish
                // under the finger; it is armed again when the drag ends.
                removeCallbacks(mHide);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                postDelayed(mHide, HIDE_DELAY);
            }
        });
        // Zero width with weight 1 gives the seek bar all width the buttons and time leave.
        mBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        mFullScreenButton = new ImageButton(getContext());
        mFullScreenButton.setBackgroundColor(Color.TRANSPARENT);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayer.toggleFullScreen();
            }
        });
        mBar.addView(mFullScreenButton);

        togglePausePlay();
        toggleFullScreen();
        // Only the inner bar is hidden; this view itself stays in the anchor, which is why
        // isShowing checks the bar.
        mBar.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return mBar.getVisibility() == View.VISIBLE;
    }

    private void show() {
        mBar.setVisibility(View.VISIBLE);
        togglePausePlay();
        requestUpdateProgress();
        // The old hide is removed before the new one is posted, so repeated shows restart the 3 s
        // wait instead of stacking.
        removeCallbacks(mHide);
        postDelayed(mHide, HIDE_DELAY);
    }

    private void hide() {
        removeCallbacks(mHide);
        removeCallbacks(mProgress);
        mBar.setVisibility(View.GONE);
    }

    public void requestToggleController() {
        if (isShowing())
            hide();
        else
            show();
    }

    /**
     * The button shows what a press does: pause while playing, play otherwise.
     */
    public void togglePausePlay() {
        mPauseButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }

    public void toggleFullScreen() {
        mFullScreenButton.setImageResource(mPlayer.isFullScreen() ? android.R.drawable.ic_menu_close_clear_cancel
                : android.R.drawable.ic_menu_crop);
    }

    public void requestUpdateProgress() {
        // Removing first keeps a single progress loop running, however often this is called.
        removeCallbacks(mProgress);
        post(mProgress);
    }

    private void updateProgress() {
        // Nothing is read from the player while it prepares; the seek bar and time keep their last
        // values.
        if (mPlayer.isPrepare())
            return;
        int duration = mPlayer.getDuration();
        // A finished video counts as at its end, so the bar shows full. Position 30000 of 120000
        // gives progress 250, and a zero duration gives 0.
        int position = mPlayer.isComplete() ? duration : mPlayer.getCurrentPosition();
        mSeekBar.setProgress(duration > 0 ? (int) ((long) position * 1000 / duration) : 0);
        // Buffer percent times 10 matches the thousandths scale: 50% becomes 500.
        mSeekBar.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        updateTime();
    }

    private void updateTime() {
        mTime.setText(formatTime(mPlayer.getCurrentPosition()) + " / " + formatTime(mPlayer.getDuration()));
    }

    private static String formatTime(int millis) {
        // For example 125000 ms is 125 s, shown as "2:05"; Locale.ENGLISH keeps ASCII digits.
        int seconds = millis / 1000;
        return String.format(Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The buttons and seek bar are switched with this view, and onTouch stops toggling while
        // disabled.
        super.setEnabled(enabled);
        mPauseButton.setEnabled(enabled);
        mFullScreenButton.setEnabled(enabled);
        mSeekBar.setEnabled(enabled);
    }

    /**
     * A tap on the video, not on the controls' own bar, shows or hides them.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            // Raw event coordinates are on the screen, like the surface's global visible rect.
            // Without a surface, any tap toggles the controls.
            if (mSurfaceView == null || (mSurfaceView.getGlobalVisibleRect(mTouchRect)
                    && mTouchRect.contains((int) event.getRawX(), (int) event.getRawY())))
                requestToggleController();
        }
        // Consuming every event, ACTION_DOWN included, keeps the later events of the gesture
        // coming, so ACTION_UP arrives.
        return true;
    }
}
