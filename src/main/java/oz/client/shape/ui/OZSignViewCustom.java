/*
 * Loads a saved signature into the sign view. customInitPath stores the path, its data string and
 * the render type. It applies them at once if the view already has a size, and otherwise waits for
 * OnSizeChangedPostAfter. Applying clears the view, sets the pressure mode, draws the path and
 * reports its bounds. It also appends the data string to both of the parent's sign buffers.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class OZSignViewCustom extends OZSignView {
    private String mSetValueData;
    private Path mSetValuePath;
    private int mSetValueRenderType;
    private long mSetValueRequestTime;
    
    public OZSignViewCustom(Context context, ICSignPadWnd parent, float orgWidth, float orgHeight, float targetWidth, float targetHeight) {
        super(context, parent, orgWidth, orgHeight, targetWidth, targetHeight, false);
    }

    private void executeCustomInit() {
        // A positive request time marks a pending load; it is reset at the end so that each
        // request is applied only once.
        if (mSetValueRequestTime > 0) {
            clear();
            getICParent().setSignPressureMode(mSetValueRenderType);
            initPathScale();
            initPaintStyle();
            if (mSetValuePath != null) {
                getBitmapCanvas().drawPath(mSetValuePath, getPathPaint());
                RectF r = new RectF();
                mSetValuePath.computeBounds(r, true);
                // The bounds are passed as two points: top-left with true, bottom-right with
                // false.
                setNativeRealRect(new PointF(r.left, r.top), true);
                setNativeRealRect(new PointF(r.right, r.bottom), false);
            }
            invalidate();
            if (mSetValueData != null) {
                getICParent().getSignPathData().append(mSetValueData);
                getICParent().getSignPathLastData().append(mSetValueData);
            }
            mSetValuePath = null;
            mSetValueData = null;
            mSetValueRenderType = 0;
            mSetValueRequestTime = 0L;
        }
    }

    @Override
    protected void OnSizeChangedPostAfter() {
        executeCustomInit();
    }
    
    public void customInitBitmap() {
        init();
    }

    public void customInitPath(String dataString, Path path, int renderType) {
        mSetValueRequestTime = System.currentTimeMillis();
        mSetValueData = dataString;
        mSetValuePath = path;
        mSetValueRenderType = renderType;
        if (getWidth() > 0 && getHeight() > 0) {
            executeCustomInit();
        }
    }
}
