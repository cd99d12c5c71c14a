package oz.util.video;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * The surface a video plays on, sized to fit its container with the video's aspect ratio.
 */
public class ResizeSurfaceView extends SurfaceView {

    public ResizeSurfaceView(Context context) {
        super(context);
    }

    /**
     * Fits the video into the container, keeping its ratio; while the video size is not known the
     * surface fills the container, and a zero container hides it.
     */
    public void adjustSize(int containerWidth, int containerHeight, int videoWidth, int videoHeight) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null)
            return;
        if (videoWidth <= 0 || videoHeight <= 0 || containerWidth <= 0 || containerHeight <= 0) {
            lp.width = containerWidth;
            lp.height = containerHeight;
        } else {
            float scale = Math.min((float) containerWidth / videoWidth, (float) containerHeight / videoHeight);
            lp.width = (int) (videoWidth * scale);
            lp.height = (int) (videoHeight * scale);
        }
        setLayoutParams(lp);
    }
}
