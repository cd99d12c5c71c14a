/*
 * Drives the CameraView's camera on a background HandlerThread that onResume starts and onPause
 * quits. Opening runs as a chain of callbacks: openCamera picks the camera, sizes, rotation and
 * image readers, then asks for the device. mStateCallback.onOpened then calls createSession, whose
 * onConfigured starts the repeating preview request. A picture moves mState from PREVIEW to
 * WAITING_LOCK (autoFocus), then PICTURE_TAKEN (captureStillPicture), then back to PREVIEW
 * (unlockFocus). Public calls and callbacks share the camera objects under this manager's monitor,
 * and view work is posted to the main looper.
 */
package oz.util.view.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the camera of a CameraView through the camera2 API: opens the back or front camera, shows
 * its preview in the view's Camera2PreviewView, hands YUV preview frames to the view while it
 * wants them, and takes a still YUV picture after focusing. Frames and pictures go out with the
 * clockwise rotation that makes them upright. Camera work runs on a background thread between
 * onResume and onPause.
 */
public class Camera2Manager {

    /**
     * Told when the display rotation changed under a running camera, so the view re-lays out.
     */
    public interface OnCamera2ManagerListener {
        /**
         * Posted to the main looper from the preview-frame listener, after the view has asked for
         * a frame, so a rotation change is only noticed while frames are being delivered.
         */
        void callUpdateRotation();
    }

    /** Facing modes: 0 the back camera, 1 the front camera. */
    private static final int FACING_BACK = 0;
    private static final int FACING_FRONT = 1;

    /** Flash modes of the view's toolbar. */
    private static final int FLASH_OFF = 0;
    /**
     * Any value other than 1 or 2 reaches the default branch of applyFlash and acts as off.
     */
    private static final int FLASH_ON = 1;
    private static final int FLASH_AUTO = 2;

    /** Largest preview frame; recognition runs on every frame, so it stays at full HD. */
    private static final int MAX_PREVIEW_WIDTH = 1920;
    /**
     * Compared against width and height as the stream map lists them, with no turn applied.
     */
    private static final int MAX_PREVIEW_HEIGHT = 1080;
    /** Longest side of a still picture. */
    private static final int MAX_PICTURE_SIDE = 2560;
    /** A focus that reports no lock within this time still takes the picture. */
    private static final long FOCUS_TIMEOUT_MS = 2000;

    /**
     * autoFocus and tap focus act only in STATE_PREVIEW, so a second focus or picture cannot start
     * while one is pending.
     */
    private static final int STATE_PREVIEW = 0;
    private static final int STATE_WAITING_LOCK = 1;
    private static final int STATE_PICTURE_TAKEN = 2;

    private final CameraView mView;
    private final CameraManager mCameraManager;
    /**
     * Carries view work (aspect ratio, rotation listener) from the camera thread to the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnCamera2ManagerListener mListener;

    private int mFacingMode = FACING_BACK;
    private int mFlashMode = FLASH_OFF;

    /**
     * Created in onResume and cleared in onPause; every camera callback and image listener runs on
     * this thread's handler.
     */
    private HandlerThread mThread;
    private Handler mHandler;
    /**
     * Id chosen by the latest openCamera; onOpened compares incoming devices against it to drop
     * devices from an earlier open, e.g. before a switchCamera.
     */
    private String mCameraId;
    /**
     * Characteristics of the chosen camera; while null, hasAfMode and applyFlash do nothing.
     */
    private CameraCharacteristics mCharacteristics;
    private CameraDevice mDevice;
    private CameraCaptureSession mSession;
    /**
     * The repeating preview request; focus and flash changes edit it and take effect through
     * setRepeating. It is null until createSession and again after closeCamera.
     */
    private CaptureRequest.Builder mPreviewBuilder;
    private ImageReader mPreviewReader;
    private ImageReader mPictureReader;
    /**
     * Also the texture's buffer size and the basis of configureTransform, which does nothing while
     * this is null.
     */
    private Size mPreviewSize;
    /**
     * Clockwise degrees (0, 90, 180 or 270) sent with each frame and picture; mDisplayRotation
     * holds the display degrees it was computed for.
     */
    private int mRotation;
    private int mDisplayRotation;
    private int mState = STATE_PREVIEW;
    /**
     * True between onResume and onPause; late callbacks check it to close a device that opens
     * after a pause.
     */
    private boolean mRunning;
    /**
     * The layout listener is never removed, so this keeps repeated resumes from stacking copies of
     * it.
     */
    private boolean mLayoutListenerAdded;

    /**
     * Only looks up the camera system service; nothing is opened until onResume.
     */
    public Camera2Manager(CameraView view) {
        mView = view;
        mCameraManager = (CameraManager) view.getContext().getSystemService(Context.CAMERA_SERVICE);
    }

    public void setCamera2ManagerListener(OnCamera2ManagerListener listener) {
        // May be null; rotation changes are then applied to frames without telling the view.
        mListener = listener;
    }

    /**
     * Facing mode of the camera to open: 0 back, 1 front. Takes effect on the next open.
     */
    public void setCameraID(int facingMode) {
        // Not checked: findCameraId and switchCamera treat anything but 1 as the back camera.
        mFacingMode = facingMode;
    }

    /**
     * Flash mode: 0 off, 1 on, 2 auto. swtichFlash applies it to a running camera.
     */
    public void setFlashMode(int flashMode) {
        // Stored only; a running preview sees it after swtichFlash, and a new session or still
        // capture reads it when built.
        mFlashMode = flashMode;
    }

    public synchronized boolean isRunningCamera() {
        // Synchronized so callers on other threads see the value that onResume and onPause wrote
        // under the lock.
        return mRunning;
    }

    /**
     * Number of cameras of the device; 0 when they cannot be listed.
     */
    public int getIDCount() {
        // Counts every camera regardless of facing; switchCamera uses it to decide whether there
        // is another camera to turn to.
        try {
            return mCameraManager.getCameraIdList().length;
        } catch (CameraAccessException | RuntimeException e) {
            CameraUtil.e("camera list failed: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Whether the camera of the current facing mode has a flash.
     */
    public boolean isAbleFlash() {
        // Looks the camera up on each call, so it works before any open. findCameraId falls back
        // to the first camera when none has the requested facing, so the answer may be about that
        // camera.
        try {
            String id = findCameraId(mFacingMode);
            if (id == null)
                return false;
            Boolean available = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            return available != null && available;
        } catch (CameraAccessException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Starts the camera: opens it once the preview texture is there.
     */
    public synchronized void onResume() {
        // A second onResume without an onPause is ignored, so only one thread is ever started.
        if (mRunning)
            return;
        mRunning = true;
        mThread = new HandlerThread("OZCamera2");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());

        Camera2PreviewView previewView = mView.getCameraPreviewView();
        if (!mLayoutListenerAdded) {
            mLayoutListenerAdded = true;
            previewView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The box view fills the same parent, so these bounds are its own pixels too.
                    CameraBoxViewBase box = mView.getBoxView();
                    // Runs on the main thread each time the preview's bounds change: the box view
                    // gets the new whole rect, and the texture transform is recomputed for the new
                    // size.
                    box.setTargetRatio(mView.getTargetRatio());
                    box.setWholeRect(new RectF(left, top, right, bottom));
                    configureTransform(right - left, bottom - top);
                }
            });
        }
        // If the texture already exists the camera opens now; otherwise mSurfaceTextureListener
        // opens it when the texture arrives.
        if (previewView.isAvailable()) {
            openCamera();
        } else {
            previewView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    /**
     * Closes the camera and stops its thread.
     */
    public synchronized void onPause() {
        if (!mRunning)
            return;
        mRunning = false;
        // closeCamera runs before the thread stops, so the session, device and readers are
        // released while the lock is held. quitSafely then ends the looper without delivering
        // delayed messages that are not yet due.
        closeCamera();
        mThread.quitSafely();
        mThread = null;
        mHandler = null;
    }

    /**
     * Turns to the other camera (restarting a running one) and returns the new facing mode; with
     * a single camera nothing changes.
     */
    public synchronized int switchCamera() {
        // With fewer than two cameras the facing mode is left unchanged.
        if (getIDCount() < 2)
            return mFacingMode;
        mFacingMode = mFacingMode == FACING_BACK ? FACING_FRONT : FACING_BACK;
        if (mRunning) {
            // openCamera only requests the device and updates mCameraId. The new device arrives in
            // onOpened, which closes any late device from the earlier camera because its id no
            // longer matches.
            closeCamera();
            openCamera();
        }
        return mFacingMode;
    }

    /**
     * Applies the flash mode to the running preview.
     */
    public synchronized void swtichFlash() {
        // Does nothing until a session is configured; the edited builder is also what later focus
        // requests and repeating requests use.
        if (mSession == null || mPreviewBuilder == null)
            return;
        applyFlash(mPreviewBuilder);
        setRepeating();
    }

    /**
     * Focuses, then takes a still picture that reaches the view's picture listener.
     */
    public synchronized void autoFocus() {
        // Silently ignored outside STATE_PREVIEW or without a session, so taps during a running
        // focus or capture start nothing and report no failure.
        if (mSession == null || mPreviewBuilder == null || mState != STATE_PREVIEW)
            return;
        // A camera without an auto focus mode (fixed focus) takes the picture at once.
        if (!hasAutoFocus()) {
            captureStillPicture();
            return;
        }
        try {
            // A one-shot request carries TRIGGER_START, then the trigger goes back to IDLE so the
            // repeating request does not restart the focus scan on every frame. mCaptureCallback
            // watches the results for the lock.
            mState = STATE_WAITING_LOCK;
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            mSession.capture(mPreviewBuilder.build(), mCaptureCallback, mHandler);
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            setRepeating();
            // The session is kept so the timeout can tell whether the camera was closed or
            // reopened in the meantime. If the same session is still waiting after 2000 ms, the
            // picture is taken without a lock.
            final CameraCaptureSession session = mSession;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (Camera2Manager.this) {
                        if (mSession == session && mState == STATE_WAITING_LOCK)
                            captureStillPicture();
                    }
                }
            }, FOCUS_TIMEOUT_MS);
        } catch (CameraAccessException | RuntimeException e) {
            // Returning to preview lets autoFocus be called again after a failure.
            mState = STATE_PREVIEW;
            mView.onTakePictureFailed("autofocus failed: " + e.getMessage());
        }
    }

    /**
     * Tap to focus: x and y are relative to the preview's top-left corner. Returns true for the
     * touches it handles.
     */
    public synchronized boolean onTouch(View v, int action, float x, float y) {
        // A down is claimed only while a session exists; the focus itself happens on the up.
        if (action == MotionEvent.ACTION_DOWN)
            return mSession != null;
        if (action != MotionEvent.ACTION_UP || mSession == null || mPreviewBuilder == null
                || mState != STATE_PREVIEW || !hasAutoFocus())
            return false;
        Integer maxRegions = mCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        Rect active = mCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // Set by the layout listener, so it is empty before the first layout and the tap is then
        // refused.
        RectF whole = mView.getBoxView().getWholeRect();
        if (maxRegions == null || maxRegions < 1 || active == null || whole.isEmpty())
            return false;

        // Normalised point on screen, turned back to the sensor's orientation.
        float nx = x / whole.width();
        float ny = y / whole.height();
        if (mFacingMode == FACING_FRONT)
            nx = 1.0f - nx;
        float sx, sy;
        switch (mRotation) {
            case 90: sx = ny; sy = 1.0f - nx; break;
            case 180: sx = 1.0f - nx; sy = 1.0f - ny; break;
            case 270: sx = 1.0f - ny; sy = nx; break;
            default: sx = nx; sy = ny; break;
        }
        // The metering box is centred on the tap, with sides of a fifth of the shorter side,
        // clipped to the active array. Example: an array of 4000x3000 gives half = 300, so a
        // 600x600 box, or 300x300 at a corner.
        int half = Math.min(active.width(), active.height()) / 10;
        int cx = active.left + (int) (sx * active.width());
        int cy = active.top + (int) (sy * active.height());
        Rect area = new Rect(Math.max(active.left, cx - half), Math.max(active.top, cy - half),
                Math.min(active.right, cx + half), Math.min(active.bottom, cy + half));
        MeteringRectangle[] regions = {new MeteringRectangle(area, MeteringRectangle.METERING_WEIGHT_MAX)};
        try {
            // Uses the same trigger-then-IDLE pattern as autoFocus but with no callback, and
            // mState stays PREVIEW, so no lock is awaited. The regions and AUTO mode stay in the
            // builder; unlockFocus restores continuous mode only after a picture.
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, regions);
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            mSession.capture(mPreviewBuilder.build(), null, mHandler);
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            setRepeating();
        } catch (CameraAccessException | RuntimeException e) {
            CameraUtil.e("tap focus failed: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Registered only when the texture was not ready at onResume. It runs on the main thread, and
     * opens only if the manager is still running and has no device.
     */
    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            synchronized (Camera2Manager.this) {
                if (mRunning && mDevice == null)
                    openCamera();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            // Recomputes the transform for the texture's new size.
            configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true lets the TextureView release the surface texture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    /**
     * Returns the first camera whose lens faces the requested way, else the first listed camera,
     * else null when the device lists none.
     */
    private String findCameraId(int facingMode) throws CameraAccessException {
        int facing = facingMode == FACING_FRONT ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        String[] ids = mCameraManager.getCameraIdList();
        for (String id : ids) {
            Integer lens = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (lens != null && lens == facing)
                return id;
        }
        return ids.length > 0 ? ids[0] : null;
    }

    /**
     * Called with the lock held. On any failure it only logs and returns, leaving mRunning true
     * with no device.
     */
    private void openCamera() {
        try {
            mCameraId = findCameraId(mFacingMode);
            if (mCameraId == null) {
                CameraUtil.e("no camera");
                return;
            }
            mCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
            StreamConfigurationMap map = mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = map != null ? map.getOutputSizes(ImageFormat.YUV_420_888) : null;
            if (sizes == null || sizes.length == 0) {
                CameraUtil.e("camera has no YUV output");
                return;
            }
            mPreviewSize = choosePreviewSize(sizes);
            Size pictureSize = choosePictureSize(sizes, mPreviewSize);
            mDisplayRotation = getDisplayRotation();
            mRotation = computeRotation(mDisplayRotation);

            // Two buffers per reader. Frames handed to the view are not closed here, so the view
            // must close each one; while both are held, acquireLatestImage throws and frames are
            // dropped.
            mPreviewReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.YUV_420_888, 2);
            mPreviewReader.setOnImageAvailableListener(mPreviewAvailable, mHandler);
            mPictureReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.YUV_420_888, 2);
            mPictureReader.setOnImageAvailableListener(mPictureAvailable, mHandler);

            // A quarter turn swaps the shape. Example: 1920x1080 at mRotation 90 gives the preview
            // an aspect ratio of 1080x1920.
            final boolean swapped = mRotation % 180 != 0;
            final int width = mPreviewSize.getWidth();
            final int height = mPreviewSize.getHeight();
            // setAspectRatio touches the view, so it is posted to the main looper.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.getCameraPreviewView().setAspectRatio(swapped ? height : width, swapped ? width : height);
                }
            });

            mState = STATE_PREVIEW;
            // Opening is asynchronous: the result reaches mStateCallback on mHandler.
            mCameraManager.openCamera(mCameraId, mStateCallback, mHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            CameraUtil.e("camera open failed: " + e.getMessage());
        }
    }

    /**
     * The session closes before its device, then the readers. Clearing the builder makes
     * swtichFlash, autoFocus and onTouch return early until a new session exists.
     */
    private void closeCamera() {
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
        if (mDevice != null) {
            mDevice.close();
            mDevice = null;
        }
        if (mPreviewReader != null) {
            mPreviewReader.close();
            mPreviewReader = null;
        }
        if (mPictureReader != null) {
            mPictureReader.close();
            mPictureReader = null;
        }
        mPreviewBuilder = null;
        mState = STATE_PREVIEW;
    }

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice device) {
            synchronized (Camera2Manager.this) {
                // A device is dropped if the manager was paused meanwhile (readers already
                // closed), or if a different camera was chosen after this open was requested.
                if (!mRunning || mPreviewReader == null || !device.getId().equals(mCameraId)) {
                    device.close();
                    return;
                }
                // A device from an earlier open is replaced together with its session.
                if (mDevice != null && mDevice != device) {
                    if (mSession != null) {
                        mSession.close();
                        mSession = null;
                    }
                    mDevice.close();
                }
                mDevice = device;
                createSession();
            }
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            synchronized (Camera2Manager.this) {
                device.close();
                // mDevice is cleared only when this device is the current one, so a stale device
                // cannot null a newer one.
                if (mDevice == device)
                    mDevice = null;
            }
        }

        @Override
        public void onError(CameraDevice device, int error) {
            CameraUtil.e("camera error " + error);
            // Logs the error code, then handles the error like a disconnect.
            onDisconnected(device);
        }
    };

    /**
     * Called from onOpened with the lock held; a missing texture leaves the device open without a
     * session.
     */
    private void createSession() {
        try {
            SurfaceTexture texture = mView.getCameraPreviewView().getSurfaceTexture();
            if (texture == null)
                return;
            // Sized to the preview so texture frames match the preview reader's frames.
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            Surface previewSurface = new Surface(texture);

            mPreviewBuilder = mDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mPreviewBuilder.addTarget(previewSurface);
            List<Surface> outputs = new ArrayList<>();
            outputs.add(previewSurface);
            // The picture reader is always a session output but only the still request targets it.
            // The preview reader is attached only if the view wants preview frames when the
            // session is created.
            outputs.add(mPictureReader.getSurface());
            if (mView.isUsePreviewListener()) {
                mPreviewBuilder.addTarget(mPreviewReader.getSurface());
                outputs.add(mPreviewReader.getSurface());
            }
            // Uses continuous picture focus when supported; otherwise the preview template's own
            // focus mode stays.
            if (hasAfMode(CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE))
                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            applyFlash(mPreviewBuilder);

            // Keeps the device so onConfigured can close a session whose device was replaced in
            // the meantime.
            final CameraDevice device = mDevice;
            device.createCaptureSession(outputs, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    synchronized (Camera2Manager.this) {
                        if (mDevice != device) {
                            session.close();
                            return;
                        }
                        mSession = session;
                        setRepeating();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    CameraUtil.e("camera session failed");
                }
            }, mHandler);
        } catch (CameraAccessException | RuntimeException e) {
            CameraUtil.e("camera session failed: " + e.getMessage());
        }
    }

    /**
     * Replaces the repeating request with the builder's current contents; every builder change
     * needs this to take effect. Callers make sure mSession and mPreviewBuilder are set.
     */
    private void setRepeating() {
        try {
            mSession.setRepeatingRequest(mPreviewBuilder.build(), mCaptureCallback, mHandler);
        } catch (CameraAccessException | RuntimeException e) {
            CameraUtil.e("camera preview failed: " + e.getMessage());
        }
    }

    private final CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            synchronized (Camera2Manager.this) {
                // Attached to the repeating and trigger requests, but acts only while waiting for
                // a lock on the current session.
                if (mState != STATE_WAITING_LOCK || session != mSession)
                    return;
                Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                // A camera that reports no AF state takes the picture at once. Both locked states
                // proceed; scanning states keep waiting until the timeout.
                if (afState == null
                        || afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                        || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                    captureStillPicture();
                }
            }
        }
    };

    private void captureStillPicture() {
        try {
            // Set first so a later capture result or the timeout does not start a second still
            // capture.
            mState = STATE_PICTURE_TAKEN;
            CaptureRequest.Builder builder = mDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mPictureReader.getSurface());
            // Copies the preview's focus mode so the still request keeps the mode the focus lock
            // was made in.
            builder.set(CaptureRequest.CONTROL_AF_MODE, mPreviewBuilder.get(CaptureRequest.CONTROL_AF_MODE));
            applyFlash(builder);
            mSession.capture(builder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    // unlockFocus takes the lock itself, since these callbacks run on mHandler
                    // outside it.
                    unlockFocus();
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                    unlockFocus();
                    // The preview is resumed before the failure, with its numeric reason, is
                    // reported.
                    mView.onTakePictureFailed("capture failed: " + failure.getReason());
                }
            }, mHandler);
        } catch (CameraAccessException | RuntimeException e) {
            mState = STATE_PREVIEW;
            mView.onTakePictureFailed("capture failed: " + e.getMessage());
        }
    }

    private synchronized void unlockFocus() {
        // The state is reset even without a session, so autoFocus is never left refusing.
        mState = STATE_PREVIEW;
        if (mSession == null || mPreviewBuilder == null)
            return;
        try {
            // Cancels the lock with a one-shot CANCEL, then puts the trigger back to IDLE and
            // continuous focus back where supported, and resumes the repeating preview.
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            mSession.capture(mPreviewBuilder.build(), null, mHandler);
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            if (hasAfMode(CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE))
                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            setRepeating();
        } catch (CameraAccessException | RuntimeException e) {
            CameraUtil.e("focus unlock failed: " + e.getMessage());
        }
    }

    private final ImageReader.OnImageAvailableListener mPreviewAvailable = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image;
            try {
                // Runs on the camera thread without the lock. acquireLatestImage skips older
                // frames and throws while both buffers are held by the view.
                image = reader.acquireLatestImage();
            } catch (IllegalStateException e) {
                return;
            }
            if (image == null)
                return;
            // Frames the view does not want are closed at once, which frees the buffer.
            if (!mView.needNextCameraFrame()) {
                image.close();
                return;
            }
            // Checked on each delivered frame, so frames carry the rotation of the current
            // display.
            int displayRotation = getDisplayRotation();
            if (displayRotation != mDisplayRotation) {
                mDisplayRotation = displayRotation;
                mRotation = computeRotation(displayRotation);
                if (mListener != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.callUpdateRotation();
                        }
                    });
                }
            }
            // From here the view owns the image and must close it.
            mView.OnCameraPreview(image, mRotation);
        }
    };

    private final ImageReader.OnImageAvailableListener mPictureAvailable = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image;
            try {
                // acquireNextImage takes pictures in order; a failure to read one is reported as a
                // failed picture.
                image = reader.acquireNextImage();
            } catch (IllegalStateException e) {
                mView.onTakePictureFailed("picture not readable: " + e.getMessage());
                return;
            }
            if (image == null)
                return;
            // A picture the view no longer waits for is closed here; otherwise the view owns it.
            if (mView.needTakePicture())
                mView.OnTakePicture(image, mRotation);
            else
                image.close();
        }
    };

    private boolean hasAutoFocus() {
        return hasAfMode(CameraMetadata.CONTROL_AF_MODE_AUTO);
    }

    /**
     * False when characteristics are not loaded or the camera lists no focus modes.
     */
    private boolean hasAfMode(int mode) {
        int[] modes = mCharacteristics != null ? mCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES) : null;
        if (modes == null)
            return false;
        for (int m : modes) {
            if (m == mode)
                return true;
        }
        return false;
    }

    /**
     * Cameras without a flash get no AE or flash setting. FLASH_MODE stays OFF in every branch
     * because the ON_*_FLASH auto-exposure modes control the flash themselves.
     */
    private void applyFlash(CaptureRequest.Builder builder) {
        Boolean available = mCharacteristics != null ? mCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) : null;
        if (available == null || !available)
            return;
        switch (mFlashMode) {
            case FLASH_ON:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case FLASH_AUTO:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            default:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
        }
    }

    /**
     * Largest size within full HD; the smallest size when none fits.
     */
    private static Size choosePreviewSize(Size[] sizes) {
        // sizes must be non-empty; openCamera checks this. Example: 4032x3024, 1920x1080 and
        // 1280x720 give 1920x1080. If every size exceeds full HD, the smallest by area is
        // returned.
        Size best = null;
        Size smallest = sizes[0];
        for (Size size : sizes) {
            long area = (long) size.getWidth() * size.getHeight();
            if (area < (long) smallest.getWidth() * smallest.getHeight())
                smallest = size;
            if (size.getWidth() <= MAX_PREVIEW_WIDTH && size.getHeight() <= MAX_PREVIEW_HEIGHT
                    && (best == null || area > (long) best.getWidth() * best.getHeight()))
                best = size;
        }
        return best != null ? best : smallest;
    }

    /**
     * Largest size of the preview's shape with no side over MAX_PICTURE_SIDE; the preview size
     * when there is none, so the picture shows what the preview showed.
     */
    private static Size choosePictureSize(Size[] sizes, Size preview) {
        // Shapes match within 0.02 of the width/height ratio. Example: with a 1920x1080 preview
        // (1.778), 2560x1440 is kept, 4000x2250 exceeds 2560, and 1600x1200 (1.333) is skipped.
        // Starting from the preview means the result is never smaller than it.
        float ratio = (float) preview.getWidth() / preview.getHeight();
        Size best = preview;
        for (Size size : sizes) {
            if (Math.abs((float) size.getWidth() / size.getHeight() - ratio) > 0.02f)
                continue;
            if (size.getWidth() > MAX_PICTURE_SIDE || size.getHeight() > MAX_PICTURE_SIDE)
                continue;
            if ((long) size.getWidth() * size.getHeight() > (long) best.getWidth() * best.getHeight())
                best = size;
        }
        return best;
    }

    /**
     * Turns the display's Surface.ROTATION_* value into degrees.
     */
    private int getDisplayRotation() {
        WindowManager wm = (WindowManager) mView.getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            default: return 0;
        }
    }

    /**
     * Clockwise turn that makes a sensor frame upright on the current display.
     */
    private int computeRotation(int displayDegrees) {
        // Falls back to 90 degrees when the sensor orientation is unknown. Example: a back sensor
        // at 90 gives 90 with the display at 0 and 0 at 90; a front sensor at 270 gives 270 at 0
        // and 0 at 90. mCharacteristics must already be set.
        Integer sensor = mCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        int sensorDegrees = sensor != null ? sensor : 90;
        Integer lens = mCharacteristics.get(CameraCharacteristics.LENS_FACING);
        if (lens != null && lens == CameraCharacteristics.LENS_FACING_FRONT)
            return (sensorDegrees + displayDegrees) % 360;
        return (sensorDegrees - displayDegrees + 360) % 360;
    }

    /**
     * With the display turned to landscape the texture is turned back and scaled to fill the view;
     * the texture view does the sensor's own turn.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        // Runs on the main thread from the layout and texture-size listeners, and does nothing
        // until a preview size is known.
        Size previewSize = mPreviewSize;
        if (previewSize == null || viewWidth == 0 || viewHeight == 0)
            return;
        int rotation = ((WindowManager) mView.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        // The view maps onto a centred buffer rect with swapped sides, and the larger scale fills
        // the view, cropping the overflow. The rotation is 90 * (rotation - 2): ROTATION_90 (1)
        // turns -90 and ROTATION_270 (3) turns 90. At ROTATION_0 the matrix stays identity.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (rotation == Surface.ROTATION_180) {
            matrix.postRotate(180, centerX, centerY);
        }
        mView.getCameraPreviewView().setTransform(matrix);
    }
}
