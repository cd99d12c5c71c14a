package oz.client.shape.ui.videoaudit;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the encoders' tracks into one MP4 file in the temporary folder. The muxer starts once as
 * many tracks were added as setEncoderCount says, and stops once each encoder has called stop.
 */
public class MediaMuxerWrapper {

    public interface MediaMuxerWrapperInterface {
        /** Stopped before it started: nothing was written. */
        public void onCancel();
        public void onStart();
        /** The file is complete. */
        public void onStop();
    }

    private final String mOutputPath;
    private final MediaMuxer mMuxer;
    private MediaMuxerWrapperInterface mListener;
    private int mEncoderCount = 1;
    private int mTrackCount;
    private int mStopCount;
    private boolean mIsStarted;
    private boolean mIsReleased;

    public MediaMuxerWrapper(String ext) throws IOException {
        mOutputPath = File.createTempFile("OZVideoAudit", ext).getAbsolutePath();
        mMuxer = new MediaMuxer(mOutputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public String getOutputPath() {
        return mOutputPath;
    }

    public void setListener(MediaMuxerWrapperInterface listener) {
        mListener = listener;
    }

    public synchronized void setEncoderCount(int count) {
        mEncoderCount = count;
    }

    public synchronized int addTrack(android.media.MediaFormat format) {
        mTrackCount++;
        return mMuxer.addTrack(format);
    }

    /**
     * Returns whether the muxer runs; it starts when the last track has been added.
     */
    public synchronized boolean start() {
        if (!mIsStarted && mTrackCount >= mEncoderCount) {
            mMuxer.start();
            mIsStarted = true;
            notifyAll();
            if (mListener != null)
                mListener.onStart();
        }
        return mIsStarted;
    }

    public synchronized boolean isStarted() {
        return mIsStarted;
    }

    public synchronized void writeSampleData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (mIsStarted && !mIsReleased)
            mMuxer.writeSampleData(trackIndex, buffer, info);
    }

    public synchronized void stop() {
        mStopCount++;
        if (mStopCount != mEncoderCount)
            return;
        if (mIsStarted) {
            mMuxer.stop();
            if (mListener != null)
                mListener.onStop();
        } else if (mListener != null) {
            mListener.onCancel();
        }
    }

    /**
     * Returns true once the muxer is released, which waits for every encoder's stop.
     */
    public synchronized boolean release() {
        if (!mIsReleased && mStopCount >= mEncoderCount) {
            mMuxer.release();
            mIsReleased = true;
        }
        return mIsReleased;
    }

    public synchronized boolean isReleased() {
        return mIsReleased;
    }
}
