package oz.util.view.camera;

import android.media.Image;

/**
 * Receives the preview frames of a CameraView for recognition. A frame is only handed over while
 * acceptPreview returns true; the listener must close the image it gets.
 */
public interface TakePreviewListener {
    boolean acceptPreview();

    void onTakePreview(Image image, int rotation);
}
