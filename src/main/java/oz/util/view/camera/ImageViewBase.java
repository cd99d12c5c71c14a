package oz.util.view.camera;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Base of the form's camera fields (plain picture, ID card, seal): an image view showing the
 * current picture, which opens a full-screen CameraView dialog when tapped. Subclasses build the
 * dialog; this class holds the shared settings and the camera state bits.
 */
public abstract class ImageViewBase extends FrameLayout {

    /**
     * Callbacks of the form field that hosts the camera view.
     */
    public interface ImageViewBaseListener {
        /** False while the field must not open the camera (e.g. it already holds a value). */
        boolean isEnableOnClick();

        /** Asked before the camera opens, so a running speech guide stops. */
        void OnStopSpeech();

        /** The taken (upright) picture. */
        void OnTakePicture(Bitmap bitmap);

        /** The camera was closed without a picture. */
        void OnCancel(int type);
    }

    /**
     * Camera state bits: 1 the camera can be used, 2 it cannot (no hardware or permission), 4 the
     * camera dialog is showing. 0 until the first tap checks the hardware.
     */
    protected int mOpenCameraState = 0;

    protected ImageView mImageView;
    protected CameraView mCameraView;
    protected Dialog mDialog;

    protected float mPictureRatio = -1.0f;
    protected boolean mIsCameraShowToolbar = true;
    protected boolean mIsCameraToolbarFlash = true;
    protected boolean mIsCameraToolbarFacing = true;
    protected int mFlashMode = 0;
    protected int mFacingMode = 0;
    protected boolean mShowMaskArea = true;
    /** When set, a tap shows this message instead of opening the camera. */
    protected String mErrorMessage;

    public ImageViewBase(Context context) {
        super(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Camera mode of the CameraView: 0 plain picture, 1 seal, 2 ID card.
     */
    protected abstract int getImageViewMode();

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Shows the picture; null clears the field's image.
     */
    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    /**
     * Width over height of the form field; the camera guide takes this ratio. 0 or less means no
     * ratio.
     */
    public void setPictureRatio(float ratio) {
        mPictureRatio = ratio;
    }

    public void setProperty(boolean isCameraShowToolbar, boolean isCameraToolbarFlash, boolean isCameraToolbarFacing, int flashMode, int facingMode) {
        mIsCameraShowToolbar = isCameraShowToolbar;
        mIsCameraToolbarFlash = isCameraToolbarFlash;
        mIsCameraToolbarFacing = isCameraToolbarFacing;
        mFlashMode = flashMode;
        mFacingMode = facingMode;
    }

    public void setShowMaskArea(boolean showMaskArea) {
        mShowMaskArea = showMaskArea;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    /**
     * Closes the camera dialog if it is showing; its dismiss listener releases the camera.
     */
    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    protected boolean isCameraState(int state) {
        return (mOpenCameraState & state) == state;
    }

    protected void addCameraState(int state) {
        mOpenCameraState |= state;
    }

    protected void removeCameraState(int state) {
        mOpenCameraState &= ~state;
    }
}
