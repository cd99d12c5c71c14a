/*
 * Paints a multi-line text box as a filled rectangle with an outlined border on top. Each layer is
 * drawn only if the base class's flags enabled it when the object was built.
 */
package oz.viewer.ui.df.mvvm.views.text;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DFMultiLineDrawable extends DFTextBoxDrawable {

    public DFMultiLineDrawable(int backgroundColor, int borderColor, int borderThick) {
        super(backgroundColor, borderColor, borderThick);

        // A paint is created only when its flag is set, and draw skips any layer whose paint is
        // null.
        if (mIsUseBorderColor) {
            mStrokePaint = new Paint();
            mStrokePaint.setStyle(Paint.Style.STROKE);
            mStrokePaint.setColor(mBorderColor);
            mStrokePaint.setStrokeWidth(mBorderThick);
        }

        if (mIsUseBackgroundColor) {
            mFillPaint = new Paint();
            mFillPaint.setStyle(Paint.Style.FILL);
            mFillPaint.setColor(mBackgroundColor);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mFillPaint != null) {
            // Both rectangles are inset 1 pixel on every side, so a 200x100 canvas gets a
            // rectangle from (1,1) to (199,99).
            canvas.drawRect(1.0f, 1.0f, canvas.getWidth() - 1, canvas.getHeight() - 1, mFillPaint);
        }

        if (mStrokePaint != null) {
            canvas.drawRect(1.0f, 1.0f, canvas.getWidth() - 1, canvas.getHeight() - 1, mStrokePaint);
        }
    }

}
