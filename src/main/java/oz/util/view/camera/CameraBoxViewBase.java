package oz.util.view.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SizeF;
import android.view.View;

/**
 * Overlay of the CameraView, drawn over the preview. It knows where the preview shows (the whole
 * rect, in this view's pixels), draws the guide box (the in rect) that has the form field's ratio,
 * can darken the area outside the guide, and can show a frozen frame over the preview (the frame a
 * recognition accepted).
 */
public class CameraBoxViewBase extends View {

    /** Share of the preview's width and height the guide may take. */
    private static final float GUIDE_SCALE = 0.8f;

    private final RectF mWholeRect = new RectF();
    private final RectF mInRectView = new RectF();
    private float mTargetRatio = -1.0f;
    private SizeF mBitmapSize;
    private volatile boolean mDrawInRect = true;
    protected boolean mShowMaskArea = false;

    private Bitmap mBoxBitmap;
    private int mBoxBitmapRotation;
    private RectF mBoxBitmapRect;

    protected final Paint mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMaskPaint = new Paint();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CameraBoxViewBase(Context context) {
        super(context);
        mGuidePaint.setStyle(Paint.Style.STROKE);
        mGuidePaint.setColor(Color.WHITE);
        mGuidePaint.setStrokeWidth(2.0f * context.getResources().getDisplayMetrics().density);
        mMaskPaint.setColor(Color.argb(128, 0, 0, 0));
    }

    /**
     * Ratio the guide takes when the form field gives none.
     */
    protected float getDefaultRatio(RectF wholeRect) {
        return wholeRect.width() / wholeRect.height();
    }

    /**
     * Where the preview shows, in this view's pixels; the guide is fitted into it again.
     */
    public synchronized void setWholeRect(RectF wholeRect) {
        mWholeRect.set(wholeRect);
        updateInRect();
        postInvalidate();
    }

    public synchronized void setTargetRatio(float ratio) {
        mTargetRatio = ratio;
        updateInRect();
        postInvalidate();
    }

    private void updateInRect() {
        if (mWholeRect.isEmpty()) {
            mInRectView.setEmpty();
            return;
        }
        float ratio = mTargetRatio > 0.0f ? mTargetRatio : getDefaultRatio(mWholeRect);
        float maxWidth = mWholeRect.width() * GUIDE_SCALE;
        float maxHeight = mWholeRect.height() * GUIDE_SCALE;
        float width = maxWidth;
        float height = width / ratio;
        if (height > maxHeight) {
            height = maxHeight;
            width = height * ratio;
        }
        float left = mWholeRect.centerX() - width / 2.0f;
        float top = mWholeRect.centerY() - height / 2.0f;
        mInRectView.set(left, top, left + width, top + height);
    }

    public synchronized RectF getWholeRect() {
        return new RectF(mWholeRect);
    }

    /**
     * The guide box in frame pixels once the frame size is known (setBitmapSize), else in pixels of
     * the preview; either way relative to the preview's top-left corner.
     */
    public synchronized RectF getInRect() {
        RectF rect = new RectF(mInRectView);
        if (rect.isEmpty())
            return rect;
        rect.offset(-mWholeRect.left, -mWholeRect.top);
        if (mBitmapSize != null && mWholeRect.width() > 0) {
            float scale = mBitmapSize.getWidth() / mWholeRect.width();
            rect.set(rect.left * scale, rect.top * scale, rect.right * scale, rect.bottom * scale);
        }
        return rect;
    }

    /** The guide box in this view's pixels. */
    protected synchronized RectF getInRectOnView() {
        return new RectF(mInRectView);
    }

    /** Frame pixels per view pixel, or 0 while the frame size is not known. */
    protected synchronized float getFrameScale() {
        if (mBitmapSize == null || mBitmapSize.getWidth() <= 0)
            return 0.0f;
        return mWholeRect.width() / mBitmapSize.getWidth();
    }

    /**
     * Size of the upright frames the recognition gets.
     */
    public synchronized void setBitmapSize(SizeF size) {
        mBitmapSize = size;
        postInvalidate();
    }

    public void setDrawInRect(boolean draw) {
        mDrawInRect = draw;
        postInvalidate();
    }

    /**
     * Shows bitmap over the preview in rect, turned clockwise by rotation degrees; a null bitmap
     * removes it. The view keeps the bitmap until it is replaced.
     */
    public synchronized void setBoxBitmap(Bitmap bitmap, int rotation, RectF rect) {
        mBoxBitmap = bitmap;
        mBoxBitmapRotation = rotation;
        mBoxBitmapRect = rect != null ? new RectF(rect) : null;
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBoxBitmap != null && !mBoxBitmap.isRecycled() && mBoxBitmapRect != null) {
            Matrix matrix = new Matrix();
            RectF src = new RectF(0, 0, mBoxBitmap.getWidth(), mBoxBitmap.getHeight());
            matrix.postRotate(mBoxBitmapRotation, src.centerX(), src.centerY());
            RectF turned = new RectF();
            matrix.mapRect(turned, src);
            Matrix fit = new Matrix();
            fit.setRectToRect(turned, mBoxBitmapRect, Matrix.ScaleToFit.FILL);
            matrix.postConcat(fit);
            canvas.drawBitmap(mBoxBitmap, matrix, mBitmapPaint);
        }
        if (!mDrawInRect || mInRectView.isEmpty())
            return;
        if (mShowMaskArea) {
            canvas.drawRect(mWholeRect.left, mWholeRect.top, mWholeRect.right, mInRectView.top, mMaskPaint);
            canvas.drawRect(mWholeRect.left, mInRectView.bottom, mWholeRect.right, mWholeRect.bottom, mMaskPaint);
            canvas.drawRect(mWholeRect.left, mInRectView.top, mInRectView.left, mInRectView.bottom, mMaskPaint);
            canvas.drawRect(mInRectView.right, mInRectView.top, mWholeRect.right, mInRectView.bottom, mMaskPaint);
        }
        drawGuide(canvas, mInRectView);
    }

    /**
     * Draws the guide box; subclasses add their marks.
     */
    protected void drawGuide(Canvas canvas, RectF inRect) {
        canvas.drawRect(inRect, mGuidePaint);
    }
}
