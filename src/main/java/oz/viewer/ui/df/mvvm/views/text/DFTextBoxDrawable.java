package oz.viewer.ui.df.mvvm.views.text;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Background of a DF text box: the subclasses draw the fill (mFillPaint) and the border
 * (mStrokePaint) they set up. The background is used when its colour is not fully transparent, the
 * border when it has a thickness.
 */
public abstract class DFTextBoxDrawable extends Drawable {
    protected int mBackgroundColor;
    protected int mBorderColor;
    protected int mBorderThick;
    protected boolean mIsUseBackgroundColor;
    protected boolean mIsUseBorderColor;
    protected Paint mFillPaint;
    protected Paint mStrokePaint;

    public DFTextBoxDrawable(int backgroundColor, int borderColor, int borderThick) {
        mBackgroundColor = backgroundColor;
        mBorderColor = borderColor;
        mBorderThick = borderThick;
        mIsUseBackgroundColor = Color.alpha(backgroundColor) != 0;
        mIsUseBorderColor = borderThick > 0;
    }

    @Override
    public void setAlpha(int alpha) {
        if (mFillPaint != null)
            mFillPaint.setAlpha(alpha);
        if (mStrokePaint != null)
            mStrokePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mFillPaint != null)
            mFillPaint.setColorFilter(colorFilter);
        if (mStrokePaint != null)
            mStrokePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
