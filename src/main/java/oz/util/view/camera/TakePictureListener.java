package oz.util.view.camera;

import android.media.Image;

/**
 * Receives the still pictures of a CameraView. The image is a YUV_420_888 frame that the listener
 * must close (CameraUtil.safeImageClose); rotation is the clockwise turn in degrees that makes it
 * upright.
 */
public interface TakePictureListener {
    /**
     * Asked before a picture is delivered; false drops the picture.
     */
    boolean acceptPicture();

    void onSuccessTakePicture(Image image, int rotation);

    void onFailedTakePicture(String message);
}
