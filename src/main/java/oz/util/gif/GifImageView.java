/*
 * setBytes decodes the bytes into a Movie and counts frames by walking the GIF blocks itself.
 * startAnimation posts a tick on the main looper every 40 ms; each tick turns elapsed time into a
 * position within the movie's duration, redraws and calls the listener. onDraw scales the movie to
 * the view and draws the frame at that position. mTime is kept across stopAnimation, so a later
 * start resumes where it paused.
 */
package oz.util.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * Shows an animated GIF given as bytes, scaled to the view; each new frame is told to the
 * OnFrameChangeListener, so a page that draws the view itself can draw again.
 */
public class GifImageView extends ImageView {

    public interface OnFrameChangeListener {
        void OnFrameChange();
    }

    private static final int FRAME_INTERVAL = 40;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Movie mDecoder;
    private int mFrameCount;
    private boolean mAnimating;
    private long mStartTime;
    private int mTime;
    private OnFrameChangeListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mAnimating)
                return;
            // The max with 1 keeps a zero-duration movie from dividing by zero. For example a
            // start at 1000, now 1500 and a duration of 400 give 500 % 400 = 100 ms into the
            // movie.
            mTime = (int) ((SystemClock.uptimeMillis() - mStartTime) % Math.max(mDecoder.duration(), 1));
            invalidate();
            if (mListener != null)
                mListener.OnFrameChange();
            mHandler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    public GifImageView(Context context) {
        super(context);
    }

    public void setOnFrameChangeListener(OnFrameChangeListener listener) {
        mListener = listener;
    }

    /**
     * Bytes that are no GIF leave no decoder and no frame.
     */
    public void setBytes(byte[] bytes) {
        // Any running loop stops with the old movie; a caller must call startAnimation again for
        // the new one.
        stopAnimation();
        mDecoder = bytes.length > 0 ? Movie.decodeByteArray(bytes, 0, bytes.length) : null;
        mFrameCount = mDecoder == null ? 0 : countFrames(bytes);
        mTime = 0;
        invalidate();
    }

    public Movie getDecoder() {
        return mDecoder;
    }

    public int getFrameCount() {
        return mFrameCount;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void startAnimation() {
        if (mDecoder == null || mAnimating)
            return;
        mAnimating = true;
        // Backdating the start by mTime resumes from the paused spot: with mTime 250, the first
        // tick lands at 250 ms.
        mStartTime = SystemClock.uptimeMillis() - mTime;
        mHandler.post(mTick);
    }

    public void stopAnimation() {
        mAnimating = false;
        mHandler.removeCallbacks(mTick);
    }

    /**
     * Back to the first frame.
     */
    public void resetAnimation() {
        mTime = 0;
        // Resetting the start time as well lets a loop that is running carry on from frame 0
        // instead of jumping back.
        mStartTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDecoder == null || mDecoder.width() <= 0 || mDecoder.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        // Width and height are scaled separately, so the image is stretched to fill the view: a
        // 100x50 GIF in a 300x300 view is scaled by 3 and 6.
        canvas.scale((float) getWidth() / mDecoder.width(), (float) getHeight() / mDecoder.height());
        mDecoder.setTime(mTime);
        mDecoder.draw(canvas, 0, 0);
        canvas.restore();
    }

    /**
     * Counts the image blocks of a GIF: after the header, the screen descriptor and its colour
     * table, each 0x2C block is a frame; 0x21 blocks are extensions; 0x3B ends the file.
     */
    private static int countFrames(byte[] gif) {
        if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F')
            return 0;
        // Six header bytes and the seven-byte logical screen descriptor come first; byte 10 is its
        // packed field.
        int pos = 13;
        if ((gif[10] & 0x80) != 0)
            pos += 3 * (1 << ((gif[10] & 7) + 1));
        int frames = 0;
        while (pos < gif.length) {
            int block = gif[pos++] & 0xff;
            if (block == 0x2C) {
                if (pos + 9 > gif.length)
                    break;
                // The image descriptor after 0x2C holds 9 bytes, and its last one carries the
                // local colour table flag and size.
                int flags = gif[pos + 8] & 0xff;
                pos += 9;
                if ((flags & 0x80) != 0)
                    pos += 3 * (1 << ((flags & 7) + 1));
                // The extra byte is the LZW minimum code size that comes before the image data
                // sub-blocks.
                pos = skipSubBlocks(gif, pos + 1);
                frames++;
            } else if (block == 0x21) {
                // The extra byte is the extension label; the label's data follows as sub-blocks.
                pos = skipSubBlocks(gif, pos + 1);
            } else {
                // The 0x3B trailer, or any unknown byte, ends the count with the frames found so
                // far.
                break;
            }
        }
        return frames;
    }

    private static int skipSubBlocks(byte[] gif, int pos) {
        // Each sub-block is a length byte and that many bytes, and a zero length ends the chain.
        // The returned position may run past the array end, which ends the caller's loop.
        while (pos < gif.length) {
            int size = gif[pos++] & 0xff;
            if (size == 0)
                break;
            pos += size;
        }
        return pos;
    }
}
