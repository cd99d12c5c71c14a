/*
 * Carries one captured image, as a bitmap and raw bytes, with twelve integer parameters for a
 * rectangle, the bitmap size, rotation, camera type and four flags. The PARAM_ constants number
 * those twelve from 0 to 11 in the same order as the constructor arguments and fields.
 */
package oz.viewer.ui.df.ctrl;

import android.graphics.Bitmap;

public class DFImageRecognitionData {

    /**
     * Equals the constructor's argument count: the bitmap, the byte array and the twelve integers.
     */
    public static final int COUNT = 14;

    public static final int PARAM_RECT_WIDTH        = 0;
    public static final int PARAM_RECT_HEIGHT       = 1;
    public static final int PARAM_RECT_LEFT         = 2;
    public static final int PARAM_RECT_TOP          = 3;
    public static final int PARAM_BITMAP_WIDTH      = 4;
    public static final int PARAM_BITMAP_HEIGHT     = 5;
    public static final int PARAM_ROTATION          = 6;
    public static final int PARAM_CAMERA_TYPE       = 7;
    public static final int PARAM_IS_FOCUSED        = 8;
    public static final int PARAM_IS_ONCE_FOCUSED   = 9;
    public static final int PARAM_IS_FORCE_SHUTTER  = 10;
    public static final int PARAM_IS_PREVIEW        = 11;

    /**
     * The constructor stores the bitmap and byte array as given, without copying them.
     */
    public Bitmap   mBitmap;
    public byte[]   mData;

    public int      mRectWidth;
    public int      mRectHeight;
    public int      mRectLeft;
    public int      mRectTop;
    public int      mBitmapWidth;
    public int      mBitmapHeight;
    public int      mRotation;
    public int      mCameraType;
    /**
     * Flags are kept as ints, not booleans.
     */
    public int      mIsFocused;
    public int      mIsOnceFocused;
    public int      mIsForceShutter;
    public int      mIsPreview;

    public DFImageRecognitionData(Bitmap bitmap, byte[] data, int rectWidth, int rectHeight, int rectLeft, int rectTop, int bitmapWidth, int bitmapHeight, int rotation, int cameraType, int isFocused, int isOnceFocused, int isForceShutter, int isPreview) {
        mBitmap = bitmap;
        mData   = data;
        mRectWidth      = rectWidth;
        mRectHeight     = rectHeight;
        mRectLeft       = rectLeft;
        mRectTop        = rectTop;
        mBitmapWidth    = bitmapWidth;
        mBitmapHeight   = bitmapHeight;
        mRotation       = rotation;
        mCameraType     = cameraType;
        mIsFocused      = isFocused;
        mIsOnceFocused  = isOnceFocused;
        mIsForceShutter = isForceShutter;
        mIsPreview      = isPreview;
    }
}
