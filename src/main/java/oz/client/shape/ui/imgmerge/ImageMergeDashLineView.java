/*
 * Draws a dashed guide line through the centre of the view: horizontal, vertical, or both to form
 * a cross. The paint is fixed at construction from the given color, stroke width and dash pattern.
 * The path is built lazily on the first draw after each change. Size changes and both line setters
 * go through requestRedraw, which drops the cached path so onDraw rebuilds it from the current
 * width and height.
 */
package oz.client.shape.ui.imgmerge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class ImageMergeDashLineView extends View
{
    private boolean mIsHorizontal;
    private boolean mIsVertical;

    private int mColor;
    private int mDashLineWidth;
    private int mDashWidth;
    private int mDashGap;

    private Paint mPaint;
    private Path mPath;

    public ImageMergeDashLineView(Context context, int defColor, int dashLineWidth, int dashWidth, int dashGap)
    {
        super(context);

        mColor = defColor;
        mDashLineWidth = dashLineWidth;
        mDashWidth = dashWidth;
        mDashGap = dashGap;

        initPaint();
    }

    /**
     * Coordinates come from the current size, so the path is only right after layout; e.g. a
     * 300x200 view gets a horizontal line from (0,100) to (300,100) at centerY 100.
     */
    private void createPath()
    {
        int width = getWidth();
        int height = getHeight();
        int centerX = (int)(width / 2f);
        int centerY = (int)(height / 2f);

        mPath = new Path();

        if (mIsHorizontal)
        {
            mPath.moveTo(0, centerY);
            mPath.lineTo(width, centerY);
            mPath.moveTo(width, centerY);
        }
        if (mIsVertical)
        {
            mPath.moveTo(centerX, 0);
            mPath.lineTo(centerX, height);
            mPath.moveTo(centerX, height);
        }

        mPath.close();
    }

    private void initPaint()
    {
        mPaint = new Paint();
        mPaint.setStrokeWidth(mDashLineWidth);
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // The interval array alternates on and off lengths, so each dash is mDashWidth long
        // followed by a gap of mDashGap, starting at phase 0.
        mPaint.setPathEffect(new DashPathEffect(new float[]{ mDashWidth, mDashGap }, 0));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // A null path means a flag or the size changed since the last draw, so it is rebuilt here
        // before drawing.
        if (mPath == null) createPath();

        canvas.drawPath(mPath, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        requestRedraw();
    }

    /**
     * Clearing the path forces the next onDraw to rebuild it with the current flags and size;
     * postInvalidate may be called from any thread.
     */
    public void requestRedraw()
    {
        if (mPath != null)
            mPath = null;

        postInvalidate();
    }

    public void setHorizontalLine(boolean isHorizontal)
    {
        // Only a real change triggers a rebuild and redraw.
        if (this.mIsHorizontal != isHorizontal)
        {
            this.mIsHorizontal = isHorizontal;
            requestRedraw();
        }
    }

    public void setVerticalLine(boolean isVertical)
    {
        if (this.mIsVertical != isVertical)
        {
            this.mIsVertical = isVertical;
            requestRedraw();
        }
    }
}
