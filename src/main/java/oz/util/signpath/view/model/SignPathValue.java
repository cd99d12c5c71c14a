/*
 * Holds a signature value that is either a bitmap, a sign path or nothing, with mType naming the
 * kind and mObj pointing at the same object as the typed field. Static factories build values from
 * a base64 string or by copying another value's path through its string form and reshaping the
 * copy, returning null when the input is unusable or reshaping fails. For editing,
 * createEditableSignPath derives a second path at a requested ratio and caches it until commit()
 * swaps it in as the main path. recycle() frees every held bitmap and path and resets the value to
 * empty.
 */
package oz.util.signpath.view.model;

import android.graphics.Bitmap;

import oz.util.signpath.OZSignPath;
import oz.util.signpath.OZSignPathMeta;
import oz.util.signpath.view.util.OZBase64Loader;

public class SignPathValue implements ISignPathEditableValue {

    public static final int TYPE_BITMAP = 0x20;
    public static final int TYPE_EMPTY = 0x00;
    public static final int TYPE_SIGN_PATH = 0x10;

    private Bitmap mBitmap;
    private OZSignPath mEditablePath;
    /**
     * Ratio the cached editable path was built for; reset to 0 by commit().
     */
    private float mEditableRatio;
    private Object mObj;
    private OZSignPath mPath;
    private int mType = TYPE_EMPTY;

    public SignPathValue() {
    }

    /**
     * A null or already recycled bitmap leaves the value TYPE_EMPTY, so callers should check
     * getType() rather than assume the bitmap was taken.
     */
    public SignPathValue(Bitmap bitmap) {
        this();
        if (bitmap != null && !bitmap.isRecycled()) {
            mType = TYPE_BITMAP;
            mObj = mBitmap = bitmap;
        }
    }

    public SignPathValue(OZSignPath signPath) {
        this();
        if (signPath != null && !signPath.isRecycled()) {
            mType = TYPE_SIGN_PATH;
            mObj = mPath = signPath;
        }
    }

    /**
     * Returns null for a null or empty string or when the loader finds neither kind; a path wins
     * over an image when both are present.
     */
    public static SignPathValue parse(String base64) {
        if (base64 != null && !base64.isEmpty()) {
            OZBase64Loader loader = new OZBase64Loader();
            loader.parse(base64);
            if (loader.hasPath()) {
                return new SignPathValue(loader.getAsPath());
            } else if (loader.hasImage()) {
                return new SignPathValue(loader.getAsImage());
            }
        }
        return null;
    }

    public static SignPathValue saveAsFitToFrame(ISignPathValue value) {
        if (value != null) {
            OZSignPath signPath = value.getValueAsSignPath();
            if (signPath != null && !signPath.isRecycled() && !signPath.isEmptyPath()) {
                // Building a new OZSignPath from the string lets the copy be reshaped without
                // touching the source value's path.
                String pathString = signPath.getPathString("");
                OZSignPath copiedSignPath = new OZSignPath(pathString);
                // On failure the copy is recycled here, since no value takes ownership of it.
                if (copiedSignPath.toFitToFrame()) {
                    return new SignPathValue(copiedSignPath);
                } else {
                    copiedSignPath.recycle();
                }
            }
        }
        return null;
    }

    public static SignPathValue saveAsFrameInfoKeepRatio(ISignPathValue value, float frameW,
                                                         float frameH, float ratio) {
        if (value != null && frameW > 0 && frameH > 0 && ratio > 0) {
            OZSignPath signPath = value.getValueAsSignPath();
            if (signPath != null && !signPath.isRecycled() && !signPath.isEmptyPath()) {
                String pathString = signPath.getPathString();
                OZSignPath copiedSignPath = new OZSignPath(pathString);
                if (copiedSignPath.toFrameInfoFitToFrame(frameW, frameH, ratio, 1.0f)) {
                    return new SignPathValue(copiedSignPath);
                } else {
                    copiedSignPath.recycle();
                }
            }
        }
        return null;
    }

    public static SignPathValue saveAsKeepRatio(ISignPathValue value, float ratio) {
        if (value != null && ratio > 0) {
            OZSignPath signPath = value.getValueAsSignPath();
            if (signPath != null && !signPath.isRecycled() && !signPath.isEmptyPath()) {
                String pathString = signPath.getPathString("");
                OZSignPath copiedSignPath = new OZSignPath(pathString);
                // The copy is returned whatever toKeepRatio does, unlike the other two factories.
                copiedSignPath.toKeepRatio(ratio, 1.0f);
                return new SignPathValue(copiedSignPath);
            }
        }
        return null;
    }

    @Override
    public void commit() {
        // Without a pending editable path nothing changes; the held bitmap and mType are left as
        // they are in either case.
        if (mEditablePath != null) {
            if (mPath != null) {
                mPath.recycle();
            }
            mObj = mPath = mEditablePath;
            mEditablePath = null;
            mEditableRatio = 0;
        }
    }

    @Override
    public OZSignPath createEditableSignPath(float ratio) {

        // Ratios are compared after scaling by 10000 and truncating, so 1.33333 and 1.33334 both
        // give 13333 and count as equal.
        int editableRatioBase = (int) (ratio * 10000);
        int editableRatio = (int) (mEditableRatio * 10000);
        if (mEditablePath != null && mEditablePath.isRecycled() == false
                && editableRatioBase == editableRatio) {
            return mEditablePath;
        }

        if (mPath != null && mPath.isRecycled() == false) {
            // With no live main path or a ratio of 0 or less, the current mEditablePath is
            // returned unchanged, possibly null.
            if (ratio > 0) {
                if (mEditablePath != null && !mEditablePath.isRecycled()) {
                    mEditablePath.recycle();
                }

                float pathRatio = mPath.getMeta().getRatio();
                int pathRatioBase = (int) (pathRatio * 10000);
                // When the main path already carries the requested ratio, a plain copy is enough
                // and keeps the path's own ratio.
                if (editableRatioBase == pathRatioBase) {
                    mEditablePath = new OZSignPath(mPath.getPathString(null));
                    mEditableRatio = pathRatio;

                } else {
                    // A stored ratio of 0 means the path has no ratio to convert from, so the copy
                    // gets meta with the requested ratio instead of being rescaled.
                    if (pathRatio == 0.0f) {
                        OZSignPathMeta meta =  new OZSignPathMeta();
                        meta.setRatio(ratio);
                        mEditablePath = new OZSignPath(mPath.getPathString(null), meta);

                    } else {
                        mEditablePath = new OZSignPath(mPath.getPathString(null));
                        mEditablePath.toKeepRatio(ratio, 1.0f);
                    }
                    mEditableRatio = ratio;
                }
            }
        }
        return mEditablePath;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Frees the held bitmaps and paths if the value is collected without an explicit
        // recycle().
        recycle();
    }

    @Override
    public OZSignPath getEditableSignPath() {
        return mEditablePath;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public Object getValue() {
        return mObj;
    }

    @Override
    public Bitmap getValueAsBitmap() {
        return mBitmap;
    }

    @Override
    public OZSignPath getValueAsSignPath() {
        return mPath;
    }

    @Override
    public void recycle() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mPath != null) {
            mPath.recycle();
            mPath = null;
        }
        if (mEditablePath != null) {
            mEditablePath.recycle();
            mEditablePath = null;
        }
        mObj = null;
        mType = TYPE_EMPTY;
    }

    @Override
    public ISignPathEditableValue toEditable() {
        // Only values holding a sign path can be edited; bitmap-only and empty values give null.
        return mPath != null ? this : null;
    }
}
