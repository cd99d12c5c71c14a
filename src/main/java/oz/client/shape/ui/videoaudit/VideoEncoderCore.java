/*
 * Encodes video drawn onto an input Surface to H.264 and, when sound recording is enabled, mono
 * AAC audio captured from the microphone, writing both tracks into an MP4 file through a
 * MediaMuxerWrapper. The caller renders into getInputSurface and calls drainEncoder repeatedly.
 * The first video output-format change adds the video track and, with sound on, starts AudioThread
 * and AudioDrainThread. AudioThread reads PCM, queues it through encode and bumps mRequestDrain
 * under mSync, and AudioDrainThread wakes on mSync to write encoded audio. Both paths stamp
 * samples with getPTSUs, and drainEncoder(true) sets mIsEOS, which ends audio capture.
 */
package oz.client.shape.ui.videoaudit;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoEncoderCore {
    private static final String MIME_TYPE = "video/avc";
    private static final boolean VERBOSE = false;
    private static final String TAG = "[VideoEncoderCore]";

    // Encoder
    public int frames;
    /**
     * Timestamp of the last sample written by either the video path or the audio drain path;
     * getPTSUs clamps every new timestamp so it is not below this value.
     */
    long prevOutputPTSUs;
    private MediaCodec mVideoEncoder;
    private Surface mInputSurface;
    private MediaCodec.BufferInfo mVideoBufferInfo;
    private int mVideoTrackIndex;
    private boolean mVideoMuxerStarted;
    private int frameType;

    // Audio
    private static final int AUDIO_BIT_RATE = 64000;
    /**
     * Sizes the AudioRecord buffer in units of SAMPLES_PER_FRAME: 1024 * 25 = 25600 bytes, unless
     * the platform minimum is larger.
     */
    public static int FRAMES_PER_BUFFER = 25;
    private boolean mUseSoundRecord;
    AudioRecord mAudioRecord;
    MediaCodec mAudioEncoder;
    int mAudioTrackIndex;
    boolean mIsCapturing;
    MediaCodec.BufferInfo mAudioBufferInfo;
    boolean mRequestStop;
    public static final int SAMPLES_PER_FRAME = 1024;    //AAC
    boolean mAudioMuxerStarted;
    /**
     * Static, so it is shared by every instance; it is set by drainEncoder(true) or by encode with
     * a non-positive length, and it both ends the audio read loop and changes how drain treats
     * empty polls.
     */
    public static boolean mIsEOS;

    long newFrameInterval = 66666L;

    long nextPTS = 0;


    MediaMuxerWrapper mMuxer;
    int AUDIO_SAMPLE_RATE = 44100;
    public AudioThread mAudioThread = null;
    public AudioDrainThread mAudioDrainThread = null;
    /**
     * Count of pending audio drain requests, raised by frameAvailableSoon and lowered by one per
     * pass in AudioDrainThread, always under mSync.
     */
    public static int mRequestDrain = 0;
    /**
     * Lock and wait/notify condition for mIsCapturing, mRequestStop and mRequestDrain between the
     * capture thread and the drain thread.
     */
    protected final Object mSync = new Object();
    /**
     * AudioThread tries these sources in this order and keeps the first whose AudioRecord reaches
     * STATE_INITIALIZED.
     */
    static final int[] AUDIO_SOURCES = new int[]{
            MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.DEFAULT,
            MediaRecorder.AudioSource.CAMCORDER,
            MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
    };
    /**
     * Starts the video encoder and its input surface, creates the muxer and, only when sound is
     * enabled, starts the audio encoder. The muxer listener calls mListener without a null check,
     * so setListner has to be called before the muxer starts or stops.
     */
    public VideoEncoderCore(TextureMovieEncoder.EncoderConfig config)
            throws IOException {

        // ****** Initialization *************
        mUseSoundRecord = config.mUseSoundRecord;
        mIsCapturing = false;
        mRequestStop = false;
        mIsEOS = false;
        frameType = config.mFrame;

        // ****** For video Encoder *****************
        mVideoBufferInfo = new MediaCodec.BufferInfo();
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, config.mWidth, config.mHeight);

        // Set some properties.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // 1 Mbps at 30 fps with a key frame every 5 seconds; the colour format tells the codec its
        // input comes from a Surface rather than from byte buffers.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 1000000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);

        mVideoEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mVideoEncoder.configure(format,
                null,
                null,
                MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires createInputSurface to be called after configure and before start.
        mInputSurface = mVideoEncoder.createInputSurface();
        mVideoEncoder.start();
        mMuxer = new MediaMuxerWrapper(".mp4");
        mMuxer.setListener(new MediaMuxerWrapper.MediaMuxerWrapperInterface() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onStart() {
                mListener.onStart();
            }

            @Override
            public void onStop() {
                mListener.onStop();
            }
        });
        if (mUseSoundRecord)
        {
            // The encoder count is the number of tracks the wrapper is told to expect. When
            // start() returns false, each encoder path below waits until isStarted(), so this
            // value decides whether the video path waits for an audio track.
            mMuxer.setEncoderCount(2);    // for Video/Audio
        }
        else {
            mMuxer.setEncoderCount(1);    // for video only
        }
        // -1 means no track has been added to the muxer yet.
        mVideoTrackIndex = -1;
        mAudioTrackIndex = -1;
        mVideoMuxerStarted = false;
        mAudioMuxerStarted = false;

        // ******** For audio encoder ************************
        mAudioBufferInfo = new MediaCodec.BufferInfo();
        // 44.1 kHz mono AAC-LC at 64 kbps; the sample rate and channel layout must match the
        // AudioRecord that AudioThread opens, which reads AUDIO_SAMPLE_RATE and CHANNEL_IN_MONO.
        MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, AUDIO_SAMPLE_RATE, 1);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BIT_RATE);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);

        // "audio/mp4a-latm" is the same MIME type as MIMETYPE_AUDIO_AAC. The audio encoder is
        // started only when mUseSoundRecord is true.
        if (mUseSoundRecord) {
            mAudioEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
            mAudioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mAudioEncoder.start();
        }

    }

    /**
     * Moves every available encoded video buffer to the muxer. Without endOfStream it returns once
     * the codec has nothing within a 10 ms wait; with endOfStream it signals end of input on the
     * Surface and keeps polling until the buffer flagged END_OF_STREAM comes out. An
     * IllegalStateException from dequeueOutputBuffer ends the loop.
     */
    public void drainEncoder(boolean endOfStream) {

        if (endOfStream) {
            mVideoEncoder.signalEndOfInputStream();
            // Setting the static flag here also ends AudioThread's read loop, so audio capture
            // winds down with the video.
            mIsEOS = true;
        }

        ByteBuffer[] encoderOutputBuffers = mVideoEncoder.getOutputBuffers();
        while(true) {
            int outputBufferIndex;
            try {
                outputBufferIndex = mVideoEncoder.dequeueOutputBuffer(mVideoBufferInfo, 10000);
            } catch (IllegalStateException e) {
                break;
            }
            // When endOfStream is true, TRY_AGAIN_LATER falls through and the loop polls again,
            // waiting for the END_OF_STREAM buffer.
            if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!endOfStream) {
                    break;      // out of while
                }
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
                encoderOutputBuffers = mVideoEncoder.getOutputBuffers();
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should happen before receiving buffers, and should only happen once
                if (mVideoMuxerStarted) {
                    throw new RuntimeException("format changed twice");
                }

                // Audio thread start
                if (mUseSoundRecord) {
                    // Audio capture and draining begin only once the video encoder has produced
                    // its output format. The null checks stop a second pair of threads from being
                    // created.
                    if (mAudioThread == null) {
                        mAudioThread = new AudioThread(this);
                        mAudioThread.start();
                    }
                    if (mAudioDrainThread == null) {
                        mAudioDrainThread = new AudioDrainThread(this);
                        mAudioDrainThread.start();
                    }
                }

                MediaFormat newFormat = mVideoEncoder.getOutputFormat();
                Log.d(TAG, "encoder output format changed: " + newFormat);

                // now that we have the Magic Goodies, start the muxer
                mVideoTrackIndex = mMuxer.addTrack(newFormat);
                mVideoMuxerStarted = true;
                // When start() reports the muxer is not running yet, this polls isStarted() every
                // 100 ms while holding the muxer's monitor. An interrupt returns from drainEncoder
                // without draining further.
                if (!mMuxer.start()) {
                    // we should wait until muxer is ready
                    synchronized (mMuxer) {
                        while (!mMuxer.isStarted())
                            try {
                                mMuxer.wait(100);
                            } catch (final InterruptedException e) {
                                return;
                            }
                    }
                }
            } else if (outputBufferIndex < 0) {
                // let's ignore it
                Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " +
                        outputBufferIndex);
            } else {

                ByteBuffer encoderOutputBuffer = encoderOutputBuffers[outputBufferIndex];
                if (encoderOutputBuffer == null) {
                    throw new RuntimeException("encoderOutputBuffer " + outputBufferIndex +
                            " was null");
                }

                // Codec-specific data already reached the muxer through the output format, so
                // setting size to 0 keeps it from being written again as a sample.
                if ((mVideoBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                    mVideoBufferInfo.size = 0;
                }

                if (mVideoBufferInfo.size != 0) {
                    if (!mVideoMuxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }

                    // Process packet here
                    encoderOutputBuffer.position(mVideoBufferInfo.offset);
                    // Restricts the buffer to the encoded bytes [offset, offset + size) so that
                    // writeSampleData reads only that range.
                    encoderOutputBuffer.limit(mVideoBufferInfo.offset + mVideoBufferInfo.size);

                    // The codec timestamp is replaced by wall-clock microseconds from getPTSUs,
                    // which puts video on the same clock as the audio samples written by drain.
                    mVideoBufferInfo.presentationTimeUs = getPTSUs();

                    mMuxer.writeSampleData(mVideoTrackIndex, encoderOutputBuffer, mVideoBufferInfo);

                    prevOutputPTSUs = mVideoBufferInfo.presentationTimeUs;
                }

                // The buffer goes back to the codec whether or not it was written; holding it
                // would eventually stall the encoder.
                mVideoEncoder.releaseOutputBuffer(outputBufferIndex, false);
                if ((mVideoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        Log.w(TAG, "reached end of stream unexpectedly");
                    }
                    break;      // out of while
                }
            }
        }

    }
    public Surface getInputSurface() {
        return mInputSurface;
    }


    /**
     * Returns System.nanoTime in microseconds, raised to prevOutputPTSUs when the clock reads
     * earlier. For example, with prev 5000 and now 4990 the result is (5000 - 4990) + 4990 = 5000.
     * Timestamps never decrease, but two samples can share one.
     */
    public long getPTSUs() {
        long result = System.nanoTime() / 1000L;
        if (result < prevOutputPTSUs)
            result = (prevOutputPTSUs - result) + result;
        return result;
    }

    // Release encoder
    public void release() {
        // Stops and releases the video encoder and then the muxer. The muxer field is cleared only
        // when its release() returns true, and AudioDrainThread also calls this method on its stop
        // path.
        if (mVideoEncoder != null) {
            mVideoEncoder.stop();
            mVideoEncoder.release();
            mVideoEncoder = null;
        }
        if (mMuxer != null) {
            mMuxer.stop();
            if (mMuxer.release())
                mMuxer = null;
        }
    }

    /**
     * encoding loop on private thread
     */
    final void encode(final ByteBuffer buffer, final int length, final long presentationTimeUs) {

        // Queues one PCM buffer, or end of stream, into the audio encoder. Nothing happens when
        // sound is off or the encoder has already been released.
        if (mAudioEncoder == null) {
            return;
        }

        final ByteBuffer[] inputBuffers = mAudioEncoder.getInputBuffers();
        // Retries dequeueInputBuffer with a 10 ms timeout while capture is on. It leaves after
        // queuing one buffer, on any exception, or when mIsCapturing turns false, in which case
        // the data is dropped.
        while (mIsCapturing) {

            int inputBufferIndex;
            try {
                inputBufferIndex = mAudioEncoder.dequeueInputBuffer(10000);
            } catch (Exception e)
            {
                // Avoid crash
                break;
            }
            if (inputBufferIndex >= 0) {
                final ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                // A null buffer is the end-of-stream case: nothing is copied and only the flag is
                // queued.
                if (buffer != null) {
                    inputBuffer.put(buffer);
                }

                // A length of 0 or less queues an empty buffer flagged END_OF_STREAM and sets
                // mIsEOS, which ends the read loop in AudioThread.
                if (length <= 0) {
                    mIsEOS = true;
                    mAudioEncoder.queueInputBuffer(inputBufferIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                } else {
                    mAudioEncoder.queueInputBuffer(inputBufferIndex, 0, length, presentationTimeUs, 0);
                }

                break;
            }

        }
    }

    MediaMuxerWrapper.MediaMuxerWrapperInterface mListener = null;
    /**
     * The listener receives the muxer's start and stop callbacks through the anonymous listener
     * set up in the constructor.
     */
    public void setListner(MediaMuxerWrapper.MediaMuxerWrapperInterface listener) {
        mListener = listener;
    }

    /**
     * Captures microphone PCM, feeds it to the audio encoder, and on exit releases the recorder,
     * the audio encoder and the muxer.
     */
    static class AudioThread extends Thread {
        private final VideoEncoderCore encoder;

        AudioThread(VideoEncoderCore encoder) {
            this.encoder = encoder;
        }

        /**
         * Adds one pending drain request and wakes the drain thread. It returns false and signals
         * nothing once capture is off or a stop has been requested.
         */
        public boolean frameAvailableSoon() {
            synchronized (encoder.mSync) {
                if (!encoder.mIsCapturing || encoder.mRequestStop) {
                    return false;
                }
                encoder.mRequestDrain++;
                encoder.mSync.notifyAll();
            }
            return true;
        }

        private long prevOutputPTSUs = 0;
        /**
         * Opens an AudioRecord, then reads and encodes until stop, end of stream or capture end.
         * It sends end of stream, waits for the drain thread to finish, and releases resources in
         * the finally block.
         */
        public void run() {
            synchronized (encoder.mSync) {
                encoder.mIsCapturing = true;
                encoder.mRequestStop = false;
                encoder.mSync.notifyAll();
            }

            // For preparing to record sound
            final int minBufferSize = AudioRecord.getMinBufferSize(
                    encoder.AUDIO_SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            // If the minimum were 30000 bytes, 25600 is too small, so the size becomes ((30000 /
            // 1024) + 1) * 1024 * 2 = (29 + 1) * 2048 = 61440.
            int bufferSize = VideoEncoderCore.SAMPLES_PER_FRAME * encoder.FRAMES_PER_BUFFER;
            if (bufferSize < minBufferSize)
                bufferSize = ((minBufferSize / VideoEncoderCore.SAMPLES_PER_FRAME) + 1) * VideoEncoderCore.SAMPLES_PER_FRAME * 2;

            // Sources are tried in array order. If none initializes, mAudioRecord stays null, the
            // loop below never runs and no audio is captured: the muxer then starts with the video
            // track alone.
            for (final int source : VideoEncoderCore.AUDIO_SOURCES) {
                try {
                    encoder.mAudioRecord = new AudioRecord(source, encoder.AUDIO_SAMPLE_RATE,
                            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                    if (encoder.mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED)
                        encoder.mAudioRecord = null;
                } catch (final Exception e) {
                    encoder.mAudioRecord = null;
                }
                if (encoder.mAudioRecord != null) {
                    break;
                }
            }
            // With no working source, the muxer is told to expect only the video track and is
            // started, so a video path waiting on isStarted() can continue.
            if (encoder.mAudioRecord == null) {
                encoder.mMuxer.setEncoderCount(1);
                encoder.mMuxer.start();
            }
            encoder.mRequestDrain = 0;
            encoder.mIsCapturing = true;

            // Real work here!!!
            while (encoder.mAudioRecord != null) {
                // check if is capturing
                if (encoder.mIsCapturing) {

                    // Each read asks for SAMPLES_PER_FRAME bytes, which at 16-bit mono is 512
                    // samples, not 1024.
                    final ByteBuffer bufferBig = ByteBuffer.allocateDirect(VideoEncoderCore.SAMPLES_PER_FRAME);

                    int readBytes = -1;
                    encoder.mAudioRecord.startRecording();
                    try {
                        while (encoder.mIsCapturing && !encoder.mRequestStop && !encoder.mIsEOS) {
                            // read audio data from internal mAudioRecord
                            bufferBig.clear();
                            // read returns the number of bytes read or a negative error code;
                            // non-positive results are skipped and the loop reads again.
                            readBytes = encoder.mAudioRecord.read(bufferBig, VideoEncoderCore.SAMPLES_PER_FRAME);
                            if (readBytes > 0) {
                                // set audio data to encoder
                                bufferBig.position(readBytes);
                                bufferBig.flip();
                                encoder.encode(bufferBig, readBytes, encoder.getPTSUs());
                                frameAvailableSoon();
                            }
                        } // end of while
                        // Queue end of stream so the drain thread writes the remaining output.
                        if (!encoder.mRequestStop) {
                            // On a stop request the end-of-stream buffer is not queued here,
                            // because AudioDrainThread queues its own through
                            // signalEndOfInputStream.
                            encoder.encode(null, 0, encoder.getPTSUs());
                        }
                        frameAvailableSoon();
                        // Wait until the drain thread has written the end of stream.
                        synchronized (encoder.mSync) {
                            // Waits in 100 ms steps until drain clears mIsCapturing on the audio
                            // END_OF_STREAM buffer or the muxer is released or cleared. The field
                            // is re-read each pass because release can set it to null.
                            MediaMuxerWrapper muxer = encoder.mMuxer;
                            while (encoder.mIsCapturing && muxer != null && !muxer.isReleased()) {
                                try {
                                    encoder.mSync.wait(100);
                                } catch (final InterruptedException e) {
                                    break;
                                }
                                muxer = encoder.mMuxer;
                            }
                        }
                    } finally {
                        // Once the recorder is released and set to null, the outer while condition
                        // fails, so the thread ends after a single capture session.
                        if (encoder.mAudioRecord != null) {
                            encoder.mAudioRecord.stop();
                            encoder.mAudioRecord.release();
                            encoder.mAudioRecord = null;
                        }
                        if (encoder.mAudioEncoder != null) {
                            encoder.mAudioEncoder.stop();
                            encoder.mAudioEncoder.release();
                            encoder.mAudioEncoder = null;
                        }
                        if (encoder.mMuxer != null) {
                            encoder.mMuxer.stop();
                            if (encoder.mMuxer.release())
                                encoder.mMuxer = null;
                        }
                    }
                }
            } // end of while
        }
    }

    /**
     * Writes encoded audio to the muxer each time a drain request arrives, and on a stop request
     * finishes the stream and releases the encoder and muxer.
     */
    static class AudioDrainThread extends Thread {
        private final VideoEncoderCore encoder;

        AudioDrainThread(VideoEncoderCore encoder) {
            this.encoder = encoder;
        }

        /**
         * Clears the stop flag and drain counter at startup, then loops: stop takes priority, a
         * pending request triggers one drain, and otherwise the thread blocks on mSync.
         */
        public void run() {
            synchronized (encoder.mSync) {
                encoder.mRequestStop = false;
                encoder.mRequestDrain = 0;
                encoder.mSync.notify();
            }

            boolean requestStop = false;
            boolean requestDrain = false;
            int drainRequest = 0;
            while (true) {
                // These unsynchronized reads are overwritten by the re-read under mSync just
                // below; only the locked values decide the branch.
                requestStop = encoder.mRequestStop;
                drainRequest = encoder.mRequestDrain;

                // If recording stopped case!!!
                synchronized (encoder.mSync) {
                    requestStop = encoder.mRequestStop;
                    requestDrain = encoder.mRequestDrain > 0;
                    // Only one request is consumed per pass, so n calls to frameAvailableSoon lead
                    // to n drains before the thread waits again.
                    if (requestDrain)
                        encoder.mRequestDrain--;
                }

                try {
                    // Writes whatever is pending, queues end of stream, drains again to write the
                    // remaining output, and then releases the video encoder and muxer through
                    // release.
                    if (requestStop) {
                        drain();
                        // request stop recording
                        signalEndOfInputStream();
                        // process output data again for EOS signale
                        drain();
                        // release all related objects
                        encoder.release();
                        break;
                    }

                    if (requestDrain) {
                        drain();
                    } else {
                        // The wait has no timeout and ends only on a notify from
                        // frameAvailableSoon or an interrupt, which ends the thread.
                        synchronized (encoder.mSync) {
                            try {
                                encoder.mSync.wait();
                            } catch (final InterruptedException e) {
                                break;
                            }
                        }
                    }
                } catch (IllegalStateException | NullPointerException e) {
                    // A codec or muxer used after release elsewhere throws one of these
                    // exceptions, and the thread then stops instead of crashing.
                    break;
                }
            } // end of while
            // On exit, this marks a stop and clears capture so that AudioThread leaves its read
            // and wait loops.
            synchronized (encoder.mSync) {
                encoder.mRequestStop = true;
                encoder.mIsCapturing = false;
            }
        }

        /**
         * request to stop encoding
         */
        protected void signalEndOfInputStream() {
            encoder.encode(null, 0, encoder.getPTSUs());
        }

        /**
         * Dequeues encoded audio with a 10 ms timeout while capture is on and writes it to the
         * muxer. The first format change adds the audio track, and an END_OF_STREAM buffer clears
         * mIsCapturing.
         */
        private void drain() {
            if (encoder.mAudioEncoder == null) {
                return;
            }
            ByteBuffer[] encoderOutputBuffers = encoder.mAudioEncoder.getOutputBuffers();
            int encoderStatus, count = 0;
            if (encoder.mMuxer == null)
            {
                Log.w(TAG, "muxer is unexpectedly null");
                return;
            }

            LOOP: while (encoder.mIsCapturing) {
                if (encoder.mAudioEncoder == null || encoder.mMuxer.isReleased()) {
                    break;
                }
                encoderStatus = encoder.mAudioEncoder.dequeueOutputBuffer(encoder.mAudioBufferInfo, 10000);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // Before end of stream, the method gives up after six empty polls in a row
                    // (roughly 60 ms); after mIsEOS it keeps polling for the END_OF_STREAM buffer
                    // for as long as capture is on.
                    if (!encoder.mIsEOS) {
                        if (++count > 5) {
                            break;
                        }
                    }
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    encoderOutputBuffers = encoder.mAudioEncoder.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (encoder.mAudioMuxerStarted) {
                        throw new RuntimeException("audio format changed twice");
                    }
                    // The audio track is added here, once the codec reports its real output
                    // format, and start() may have to wait for the video track in the same way
                    // drainEncoder does.
                    MediaFormat newFormat = encoder.mAudioEncoder.getOutputFormat();
                    // now we are ready to start muxer
                    encoder.mAudioTrackIndex = encoder.mMuxer.addTrack(newFormat);
                    encoder.mAudioMuxerStarted = true;
                    if (!encoder.mMuxer.start()) {
                        // we should wait until muxer is ready
                        synchronized (encoder.mMuxer) {
                            while (!encoder.mMuxer.isStarted()) {
                                try {
                                    encoder.mMuxer.wait(100);
                                } catch (final InterruptedException e) {
                                    break LOOP;
                                }
                            }
                        }
                    }
                } else if (encoderStatus < 0) {
                    // unexpected status
                } else {
                    final ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                    if (encodedData == null) {
                        // this never should happen
                        throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                    }
                    if ((encoder.mAudioBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Codec config data is not written to the muxer
                        encoder.mAudioBufferInfo.size = 0;
                    }

                    if (encoder.mAudioBufferInfo.size != 0) {
                        // A written sample resets the empty-poll counter, so only consecutive
                        // empty polls count toward the limit of six.
                        count = 0;
                        if (!encoder.mAudioMuxerStarted) {
                            throw new RuntimeException("drain:muxer hasn't started");
                        }
                        // write encoded data to muxer(need to adjust presentationTimeUs.
                        encoder.mAudioBufferInfo.presentationTimeUs = encoder.getPTSUs();
                        // The audio timestamp comes from the same clamped clock as video, and
                        // updating prevOutputPTSUs here also holds back the next video timestamp.
                        encoder.mMuxer.writeSampleData(encoder.mAudioTrackIndex, encodedData, encoder.mAudioBufferInfo);
                        encoder.prevOutputPTSUs = encoder.mAudioBufferInfo.presentationTimeUs;

                    }

                    encoder.mAudioEncoder.releaseOutputBuffer(encoderStatus, false);
                    // The END_OF_STREAM buffer clears mIsCapturing, which ends this loop and
                    // releases AudioThread from its wait on mSync.
                    if ((encoder.mAudioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        // when EOS come.
                        encoder.mIsCapturing = false;
                        break;      // out of while
                    }
                }
            }
        }
    }
}
