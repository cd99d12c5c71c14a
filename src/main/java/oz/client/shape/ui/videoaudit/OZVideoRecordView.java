package oz.client.shape.ui.videoaudit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The video audit's camera: shows the front camera's preview, and while recording draws each
 * frame (the camera picture with the recording target view, the pads and the clock, over it) into
 * VideoEncoderCore. When a recording's file is complete, m_pathVideoFile names it and the listener
 * is told.
 */
public class OZVideoRecordView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static String m_pathTempFile;
    public static String m_pathVideoFile;
    public static String m_pathThumbnailFile;

    public boolean mRecordingEnabled;

    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private int mSensorOrientation;
    private View mTargetView;
    private OZVideoRecordWndInterface mListener;
    private int mFrame = 3;
    private int mResolution = 3;
    private boolean mUseSoundRecord;
    private int mRecordingWidth;
    private int mRecordingHeight;
    private VideoEncoderCore mEncoder;
    private byte[] mLastFrame;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public OZVideoRecordView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setRecordingTargetView(View view) {
        mTargetView = view;
    }

    public void setPreviewSize(Camera.Size size) {
        mPreviewSize = size;
    }

    public void setListener(OZVideoRecordWndInterface listener) {
        mListener = listener;
    }

    /**
     * Settings of the next recording: frame rate and resolution (1 high, 2 middle, 3 low), sound
     * and the size of the recorded view. Whether it records, the face detection flag, the preview
     * scales and margins are OZVideoAuditWnd's own: it starts the recording itself.
     */
    public void init(int frame, int resolution, boolean useSoundRecord, boolean useFaceDetect, float recordingWidth, float recordingHeight,
            boolean isRecording, float scaleX, float scaleY, double cameraMargin, double headerHeight) {
        mFrame = Math.max(1, frame);
        mResolution = Math.max(1, resolution);
        mUseSoundRecord = useSoundRecord;
        mRecordingWidth = (int) recordingWidth;
        mRecordingHeight = (int) recordingHeight;
    }

    public void clickToggleRecording() {
        if (mRecordingEnabled) {
            mRecordingEnabled = false;
            mEncoder.drainEncoder(true);
            mEncoder.release();
            return;
        }
        // even sizes, as the encoder needs them
        int width = (mRecordingWidth / mResolution) & ~1;
        int height = (mRecordingHeight / mResolution) & ~1;
        try {
            mEncoder = new VideoEncoderCore(new TextureMovieEncoder.EncoderConfig(width, height, mFrame, mUseSoundRecord));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            finishRecording(null);
            return;
        }
        final String path = mEncoder.mMuxer.getOutputPath();
        mEncoder.setListner(new MediaMuxerWrapper.MediaMuxerWrapperInterface() {
            public void onCancel() {
                finishRecording(null);
            }

            public void onStart() {
            }

            public void onStop() {
                finishRecording(path);
            }
        });
        m_pathVideoFile = null;
        mRecordingEnabled = true;
        mHandler.post(mDrawFrame);
    }

    /**
     * The file is complete (path), or nothing was recorded (null).
     */
    private void finishRecording(final String path) {
        mHandler.post(new Runnable() {
            public void run() {
                m_pathVideoFile = path;
                if (mListener != null)
                    mListener.onClosed(false);
            }
        });
    }

    private final Runnable mDrawFrame = new Runnable() {
        public void run() {
            if (!mRecordingEnabled)
                return;
            Surface surface = mEncoder.getInputSurface();
            Canvas canvas = surface.lockHardwareCanvas();
            canvas.drawColor(Color.BLACK);
            Bitmap picture = getCameraPicture();
            if (picture != null)
                canvas.drawBitmap(picture, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            if (mTargetView != null && mTargetView.getWidth() > 0) {
                canvas.scale((float) canvas.getWidth() / mTargetView.getWidth(), (float) canvas.getHeight() / mTargetView.getHeight());
                mTargetView.draw(canvas);
            }
            surface.unlockCanvasAndPost(canvas);
            mEncoder.drainEncoder(false);
            // 1 high: 30, 2: 15, 3 low: 10 frames a second
            mHandler.postDelayed(this, 1000L * mFrame / 30);
        }
    };

    /**
     * The last preview frame, turned upright as the screen shows it.
     */
    private Bitmap getCameraPicture() {
        if (mLastFrame == null || mPreviewSize == null)
            return null;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(mLastFrame, ImageFormat.NV21, mPreviewSize.width, mPreviewSize.height, null)
                .compressToJpeg(new Rect(0, 0, mPreviewSize.width, mPreviewSize.height), 80, jpeg);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        Matrix matrix = new Matrix();
        matrix.postRotate(mSensorOrientation);
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public void onPreviewFrame(byte[] data, Camera camera) {
        mLastFrame = data;
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(OZVideoAuditWnd.CAMERA_SELECTED_ID, info);
            mCamera = Camera.open(OZVideoAuditWnd.CAMERA_SELECTED_ID);
            // front camera on a portrait screen: the preview is turned back from the sensor's angle
            // (and mirrored by the camera); a frame is turned by it
            mSensorOrientation = info.orientation;
            mCamera.setDisplayOrientation((360 - info.orientation % 360) % 360);
            if (mPreviewSize != null) {
                Camera.Parameters params = mCamera.getParameters();
                params.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
                mCamera.setParameters(params);
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
            return;
        }
        if (mListener != null)
            mListener.onPrepared();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Whether a face shows in the picture; false without a picture.
     */
    public static boolean detectFaceRect(Bitmap bitmap) {
        if (bitmap == null)
            return false;
        // the detector needs RGB 565 and an even width
        Bitmap picture = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() & ~1, bitmap.getHeight(), false).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        return new FaceDetector(picture.getWidth(), picture.getHeight(), faces.length).findFaces(picture, faces) > 0;
    }
}
