package oz.client.shape.ui.videoaudit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * The countdown ring: a grey circle with a red arc for the part given by setValue (0 to 1); the
 * count text is its child.
 */
public class OZVideoAuditCountView extends FrameLayout {
    private static final int RING = 8;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private double mValue;

    public OZVideoAuditCountView(Context context) {
        super(context);
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(RING);
    }

    public void setValue(double value) {
        mValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(RING, RING, getWidth() - RING, getHeight() - RING);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawOval(mRect, mPaint);
        mPaint.setColor(Color.RED);
        canvas.drawArc(mRect, -90, (float) (mValue * 360), false, mPaint);
    }
}
