package oz.util.view.camera;

import android.content.Context;

/**
 * Overlay of the plain picture camera: a frame with the form field's ratio, no mask.
 */
public class CameraBoxImagePickerView extends CameraBoxViewBase {

    public CameraBoxImagePickerView(Context context) {
        super(context);
    }
}
