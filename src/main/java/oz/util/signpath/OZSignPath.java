/*
 * Wraps a native sign-path object that is reached through a long handle, and holds a cached,
 * immutable copy of its metadata. The path is built from a serialized sign string and optional
 * metadata JSON. It grows by moveTo/lineTo points, is changed by erasing or by frame and ratio
 * transforms, and is drawn into an Android Path. Every public operation checks the handle first,
 * so after recycle() they do nothing and return null, false, 0 or "empty". Only allocation and
 * successful transforms refresh the cached metadata.
 */
package oz.util.signpath;

import android.graphics.Path;

public class OZSignPath {

    /**
     * Native handle, where 0 means no path has been allocated or it has been freed. hasPath and
     * isRecycled are both just tests of this value.
     */
    private long pPath = 0;
    /**
     * Snapshot made by updateMeta. moveTo, lineTo and eraseTo don't refresh it, so it shows the
     * state as of the last allocation or successful transform.
     */
    private OZSignPathMeta mMeta = null;

    public OZSignPath(String signString) {
        this(signString, null);
    }

    /**
     * Only the attributes the meta reports as changed are sent to the native side, as JSON, and
     * null meta sends null.
     */
    public OZSignPath(String signString, OZSignPathMeta meta) {
        allocPath(signString, (meta != null) ? meta.getChangedAttrJSON() : null);
    }

    public OZSignPath(OZSignPathMeta meta) {
        this(null, meta);
    }

    /**
     * Metadata is read right after allocation, so getMeta is populated as soon as the constructor
     * returns.
     */
    private void allocPath(String signString, String json) {
        pPath = nativeAllocPath(signString, json);
        updateMeta();
    }

    /**
     * Freeing is guarded and the handle is then zeroed, so a second recycle(), including the one
     * from finalize, makes no second native free.
     */
    private void deallocPath() {
        if (hasPath()) {
            nativeDeallocPath(pPath);
        }
        pPath = 0;
        mMeta = null;
    }
    private native long nativeAllocPath(String signString, String json);
    private native void nativeDeallocPath(long pPath);

    private native boolean nativeEmptyPath(long pPath);
    private native void nativeRenderPath(long pPath, Path path, float x, float y, float w, float h, float ratio);
    private native String nativeGetPathString(long pPath, String base);
    private native String nativeGetPathMeta(long pPath);
    private native void nativeMoveTo(long pPath, float x, float y, float size, long time);
    private native void nativeLineTo(long pPath, float x, float y, float size, long time);
    private native boolean nativeMakeFrameInfoFitToFrame(long pPath, float frameX, float frameY, float frameW, float frameH);
    private native boolean nativeMakeFitToFrame(long pPath);
    private native boolean nativeRestoreFitToFrame(long pPath);
    private native boolean nativeMakeKeepRatio(long pPath, float ratio, float base);
    private native int nativeEraseTo(long pPath, float x, float y, float diameter, float ratio);

    /**
     * The parsed meta is made immutable, so callers can't edit the cached snapshot in place.
     */
    private void updateMeta() {
        mMeta = OZSignPathMeta.parse(nativeGetPathMeta(pPath)).setImmutable();
    }

    /**
     * Builds a separate native path from this one's serialized string (with a null base), so later
     * edits to either don't touch the other. Returns null once this path is recycled.
     */
    public OZSignPath copy() {
        return (pPath != 0) ?  new OZSignPath(getPathString()) : null;
    }

    public OZSignPath copyWithMeta(OZSignPathMeta meta) {
        return (pPath != 0) ?  new OZSignPath(getPathString(), meta) : null;
    }

    /**
     * Returns the native result unchanged, or 0 without calling native when the path is recycled.
     */
    public int eraseTo(float x, float y, float diameter, float ratio) {
        return pPath != 0 ? nativeEraseTo(pPath, x, y, diameter, ratio) : 0;
    }

    /**
     * Native memory is released at collection time when the owner never called recycle(), and
     * deallocPath makes the repeat harmless.
     */
    @Override
    protected void finalize() throws Throwable {
        recycle();
        super.finalize();
    }

    public OZSignPathMeta getMeta() {
        return mMeta;
    }
    public String getPathString() {
        return getPathString(null);
    }
    public String getPathString(String base) {
        return pPath != 0 ? nativeGetPathString(pPath, base) : null;
    }

    public boolean hasPath() {
        return pPath != 0;
    }

    /**
     * A recycled path counts as empty, so callers can test emptiness without checking hasPath
     * first.
     */
    public boolean isEmptyPath() {
        return pPath != 0 ? nativeEmptyPath(pPath) : true;
    }

    public boolean isRecycled() {
        return pPath == 0;
    }

    public void lineTo(float x, float y, float size, long time) {
        if (pPath != 0) {
            nativeLineTo(pPath, x, y, size, time);
        }
    }

    public void moveTo(float x, float y, float size, long time) {
        if (pPath != 0) {
            nativeMoveTo(pPath, x, y, size, time);
        }
    }

    public void recycle() {
        deallocPath();
    }

    public void renderPath(Path path, float x, float y, float w, float h, float ratio) {
        if (pPath != 0) {
            nativeRenderPath(pPath, path, x, y, w, h, ratio);
        }
    }

    /**
     * The transform methods share one pattern: call native, and only when it reports success
     * re-read the metadata and return true. On failure the cached meta keeps its previous value.
     */
    public boolean toFitToFrame() {
        if (pPath != 0 && nativeMakeFitToFrame(pPath)) {
            updateMeta();
            return true;
        }
        return false;
    }

    public boolean toFrameInfoFitToFrame(float frameX, float frameY, float frameW, float frameH) {
        if (pPath != 0 && nativeMakeFrameInfoFitToFrame(pPath, frameX, frameY, frameW, frameH)) {
            updateMeta();
            return true;
        }
        return false;
    }

    public boolean toKeepRatio(float ratio, float base) {
        if (pPath != 0 && nativeMakeKeepRatio(pPath, ratio, base)) {
            updateMeta();
            return true;
        }
        return false;
    }

    public boolean toRestoreFitToFrame() {
        if (pPath != 0 && nativeRestoreFitToFrame(pPath)) {
            updateMeta();
            return true;
        }
        return false;
    }
}
