package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * The image editor's canvas: it draws the picture being edited in the base view's destination
 * rect and holds, above it, the freehand comment layer and the image and memo items with their
 * trackers. Two fingers zoom it; its children get touches in screen coordinates and map them to
 * canvas coordinates through getScaledTouch.
 */
public class AEditableCanvasView extends AEditableFrameLayout {
    private static final float MAX_SCALE = 4.0f;

    /**
     * The freehand comment layer, the lowest child.
     */
    public ACanvasCommentView m_commentCanvas;
    private Bitmap m_bitmap;
    private Paint m_paint;
    private float m_scale = 1.0f;
    private float m_transX;
    private float m_transY;
    private ScaleGestureDetector m_scaleDetector;

    public AEditableCanvasView(Context context, AEditableBaseView baseView, Bitmap bitmap) {
        super(context, baseView);
        m_bitmap = bitmap;
        m_paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        setWillNotDraw(false);
        m_scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1.0f, Math.min(MAX_SCALE, m_scale * detector.getScaleFactor()));
                float factor = scale / m_scale;
                // The point under the fingers stays where it is.
                m_transX = detector.getFocusX() - (detector.getFocusX() - m_transX) * factor;
                m_transY = detector.getFocusY() - (detector.getFocusY() - m_transY) * factor;
                setCanvasScale(scale);
                return true;
            }
        });
        m_commentCanvas = getCommantView();
        addView(m_commentCanvas);
    }

    /**
     * Adds an image item made from the bitmap and selects it.
     */
    public void addEditableImageView(Bitmap bitmap) {
        AControllerImage controller = new AControllerImage(getContext(), bitmap, getBaseView());
        getBaseView().m_ctrlArrayList.add(controller);
        addCanvasObjectView(controller.getImageView());
    }

    public void addCanvasMemoView(ACanvasMemoView memoView) {
        addCanvasObjectView(memoView);
    }

    private void addCanvasObjectView(ACanvasObjectView view) {
        removeTrackers();
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(new ACanvasTrackerView(getContext(), view), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        AEditableBaseView.m_selectedObject = view;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(m_transX, m_transY);
        canvas.scale(m_scale, m_scale);
        if (m_bitmap != null && getBaseView().getDstRect() != null) {
            canvas.drawBitmap(m_bitmap, new Rect(0, 0, m_bitmap.getWidth(), m_bitmap.getHeight()), getBaseView().getDstRect(), m_paint);
        }
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * While the pen draws, every touch goes to the comment layer, over the items too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getBaseView().getMode() == 10001 && m_commentCanvas != null && ev.getPointerCount() == 1) {
            return m_commentCanvas.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public float getCanvasScale() {
        return m_scale;
    }

    /**
     * A new, empty comment layer filling the canvas.
     */
    public ACanvasCommentView getCommantView() {
        ACanvasCommentView view = new ACanvasCommentView(getContext(), getBaseView());
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Maps a touch on the screen to the canvas under the current zoom.
     */
    public Point getScaledTouch(float x, float y) {
        return new Point((int) ((x - m_transX) / m_scale), (int) ((y - m_transY) / m_scale));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getBaseView().setCanvasSize(w, h);
    }

    /**
     * Two fingers zoom; a touch on the empty canvas drops the selection.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        m_scaleDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN && AEditableBaseView.m_selectedObject != null) {
            removeTrackers();
            AEditableBaseView.m_selectedObject = null;
            invalidate();
        }
        return true;
    }

    private void removeTrackers() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof ACanvasTrackerView)
                removeViewAt(i);
        }
    }

    /**
     * Scale 1 shows the whole canvas again.
     */
    public void setCanvasScale(float scale) {
        m_scale = scale;
        if (scale == 1.0f) {
            m_transX = 0;
            m_transY = 0;
        }
        invalidate();
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).invalidate();
    }
}
