/*
 * Frame layout that outlines one rectangle, given in its own coordinates, with a blue stroke drawn
 * over its children's background. drawSelectedRect stores the rectangle and schedules a redraw,
 * and onDraw paints it with a lazily created paint. onDraw only runs if the owner enables drawing,
 * as the layout base does with setWillNotDraw(false).
 */
package oz.client.shape.ui.imgmerge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.FrameLayout;

import oz.viewer.ui.df.DFUtils;

public class ImageMergeFrameLayout extends FrameLayout
{
    private Rect mSelectedRect;
    private Paint mSelectedRectPaint;

    public ImageMergeFrameLayout(Context context)
    {
        super(context);
    }

    private Paint getSelectedRectPaint()
    {
        if (mSelectedRectPaint == null)
        {
            Paint p = new Paint();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(Color.rgb(41, 148, 255));
            p.setStrokeWidth(DFUtils.toDP_F(ImageMergeFrameLayout.this.getContext(), 7));

            this.mSelectedRectPaint = p;
        }
        return this.mSelectedRectPaint;
    }

    public void drawSelectedRect(Rect selectedRect)
    {
        // The check is by reference: mutating the stored Rect and passing it again does not
        // redraw, while a new Rect always does.
        if (selectedRect != this.mSelectedRect)
        {
            this.mSelectedRect = selectedRect;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // A null or empty rectangle draws nothing, which is how the outline is cleared.
        if (this.mSelectedRect != null && this.mSelectedRect.isEmpty() == false)
        {
            canvas.drawRect(this.mSelectedRect, getSelectedRectPaint());
        }
    }
}
