/*
 * Paints a single-line text field as a background fill with an underline beneath it. The fill
 * stops mBorderThick pixels above the bottom edge, and the underline is drawn at that height.
 */
package oz.viewer.ui.df.mvvm.views.text;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DFSingleLineDrawable extends DFTextBoxDrawable {

    public DFSingleLineDrawable(int backgroundColor, int borderColor, int borderThick, boolean useBackgroundColor) {
        super(backgroundColor, borderColor, borderThick);

        // The caller's argument replaces the background flag, while the border flag still comes
        // from the base constructor.
        mIsUseBackgroundColor = useBackgroundColor;

        if (mIsUseBorderColor) {
            mStrokePaint = new Paint();
            mStrokePaint.setStrokeWidth(borderThick);
            mStrokePaint.setColor(borderColor);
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
            // With a height of 40 and a border thickness of 2, the fill covers y from 0 to 38 and
            // the underline runs along y = 38.
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight() - mBorderThick, mFillPaint);
        }

        if (mStrokePaint != null) {
            canvas.drawLine(0, canvas.getHeight() - mBorderThick, canvas.getMaximumBitmapWidth(), canvas.getHeight() - mBorderThick, mStrokePaint);
        }
    }
}
