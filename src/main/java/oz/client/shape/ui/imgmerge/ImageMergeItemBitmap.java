/*
 * Holds one picked image together with its display rotation in degrees and its ImageView scale
 * type, which default to 0 and FIT_CENTER. The bitmap stays unrotated, and the image view applies
 * the degree when showing it.
 */
package oz.client.shape.ui.imgmerge;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

public class ImageMergeItemBitmap
{
    private Bitmap mBitmap;
    private int mDegree;
    private ScaleType mAspectStyle;

    public ImageMergeItemBitmap(Bitmap bitmap)
    {
        this.mBitmap = bitmap;
        this.mDegree = 0;
        this.mAspectStyle = ScaleType.FIT_CENTER;
    }

    public ScaleType getAspectStyle()
    {
        return mAspectStyle;
    }
    public Bitmap getBitmap()
    {
        return mBitmap;
    }
    public int getDegree()
    {
        return mDegree;
    }
    /**
     * An item is valid only when it has a bitmap; the views and click handling treat an invalid
     * item like an empty slot.
     */
    public boolean isValid()
    {
        return this.mBitmap != null;
    }

    public void setAspectStyle(ScaleType aspectStyle)
    {
        this.mAspectStyle = aspectStyle;
    }
    public void setBitmap(Bitmap bitmap)
    {
        this.mBitmap = bitmap;
    }
    public void setDegree(int degree)
    {
        this.mDegree = degree;
    }
}
