/*
 * Overlay that draws a partially transparent stroked rectangle in a full-size view added to the
 * frame layout with id 10000. The view starts GONE, and hiding also uses GONE. setBounds passes
 * the rectangle and zoom to the inner view, where the stroke width scales with zoom.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ALinkManager extends OZOverlayView
{
    private ALinkView mView;

    public ALinkManager(OverlayLayout parent)
    {
        super(parent, 9);
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        setHideVisibility(View.GONE);
        mView = new ALinkView(getContext());
        mView.setVisibility(View.GONE);
    }

    @Override
    protected void addToOverlayView(OverlayLayout parent, View view)
    {
        // The cast requires the layout with id 10000 to be a FrameLayout; the view is stretched to
        // match it in both directions.
        FrameLayout frameLayout = (FrameLayout)parent.findLayout(10000);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(view, frameLayoutParams);
    }

    @Override
    protected View getView()
    {
        return mView;
    }

    public void setBounds(float zoom, float left, float top, float right, float bottom)
    {
        mView.setBounds(zoom, left, top, right, bottom);
    }

    private class ALinkView extends View
    {
        private static final int DEFAULT_STROKE = 3;

        private RectF mBound;
        private Paint mPaint;

        public ALinkView(Context context)
        {
            super(context);
            mBound = new RectF();
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            // ARGB value with alpha 0xbb, so the outline is partly see-through.
            mPaint.setColor(0xbbffa500);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(DEFAULT_STROKE);
        }

        @Override
        public void onDraw(Canvas canvas)
        {
            // The rectangle starts empty, and any bounds with zero or negative width or height
            // draw nothing.
            if(!mBound.isEmpty())
            {
                canvas.drawRect(mBound, mPaint);
            }
        }

        public void setBounds(float zoom, float left, float top, float right, float bottom)
        {
            mBound.set(left, top, right, bottom);
            // The stroke scales with zoom, so zoom 2 gives a width of 3 * 2 = 6 pixels.
            mPaint.setStrokeWidth(DEFAULT_STROKE * zoom);
        }
    }
}
