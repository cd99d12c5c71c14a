package oz.util.view.camera;

import android.content.Context;
import android.view.TextureView;

/**
 * Texture view that shows the camera preview. Once the preview size is known it measures itself
 * to the largest size of that aspect ratio that fits its parent, so the whole frame shows
 * (letterboxed, centred by the parent's gravity).
 */
public class Camera2PreviewView extends TextureView {

    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public Camera2PreviewView(Context context) {
        super(context);
    }

    /**
     * Sets the displayed width and height ratio (already turned for the display); 0 fills the
     * parent.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0)
            throw new IllegalArgumentException("Size cannot be negative.");
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mRatioWidth == 0 || mRatioHeight == 0 || width == 0 || height == 0) {
            setMeasuredDimension(width, height);
        } else if ((long) width * mRatioHeight < (long) height * mRatioWidth) {
            setMeasuredDimension(width, (int) ((long) width * mRatioHeight / mRatioWidth));
        } else {
            setMeasuredDimension((int) ((long) height * mRatioWidth / mRatioHeight), height);
        }
    }
}
