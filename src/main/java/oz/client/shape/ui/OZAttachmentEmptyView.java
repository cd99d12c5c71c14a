/*
 * Plain view that draws a 1-pixel dark gray outline around its bounds with an anti-aliased stroke
 * paint; every constructor runs init, so the paint exists before any onDraw.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class OZAttachmentEmptyView extends View {
    private Paint paint;

    public OZAttachmentEmptyView(Context context) {
        super(context);
        init();
    }

    public OZAttachmentEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OZAttachmentEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on the view's edges, so half of it at each side falls outside the
        // drawn area.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
