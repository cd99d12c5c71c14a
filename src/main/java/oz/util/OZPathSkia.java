/*
 * Keeps an Android Path and, when the page view's graphic type is 1, a native Skia path side by
 * side, sending each supported edit to both. The native path is created in the constructor and
 * freed in finalize, and the same flag guards every native call. moveTo, lineTo, quadTo, close,
 * reset, set, transform(Matrix) and setNative update the native side. Most other edits only log
 * through NotYet and then change the Java path, so after them the two shapes differ. Queries and
 * fill-type calls read only the Java path.
 */
package oz.util;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import oz.main.OZPageView;

public class OZPathSkia extends Path {
    /**
     * Allocates the native path; the constructor calls it once, and only when the native mirror is
     * enabled.
     */
    private native void createNativePath();

    private native void disposeNativePath();

    /**
     * Set only in the constructor, so it stays fixed for the object's life; when false, every
     * override acts like a plain Path and no native method runs.
     */
    private boolean isIncludeSkiaPath = false;

    // Logs a stack trace for operations the native Skia path does not mirror yet
    private void NotYet() {
        Log.e("OZViewer", "Not Yet");
        try {
            // The stack trace comes from a NullPointerException raised by calling toString on
            // null, which is caught and printed, so the caller carries on normally.
            String test = null;
            test.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OZPathSkia() {
        super();
        // The graphic type is read once here, so a later change to it does not affect paths that
        // already exist.
        if (OZPageView.getGraphicType() == 1)
            isIncludeSkiaPath = true;
        if (isIncludeSkiaPath)
            createNativePath();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Native memory is freed only when the garbage collector finalizes this object, and only
        // if the constructor created it.
        if (isIncludeSkiaPath)
            disposeNativePath();
    }

    @Override
    public void addArc(RectF oval, float startAngle, float sweepAngle) {
        // The native path is not updated by this call, so from here on the native shape no longer
        // matches the Java shape; the same holds for every override that calls NotYet.
        if (isIncludeSkiaPath)
            NotYet();
        super.addArc(oval, startAngle, sweepAngle);
    }

    @Override
    public void addCircle(float x, float y, float radius, Direction dir) {
        if (isIncludeSkiaPath)
            NotYet();
        super.addCircle(x, y, radius, dir);
    }

    @Override
    public void addOval(RectF oval, Direction dir) {
        if (isIncludeSkiaPath)
            NotYet();
        super.addOval(oval, dir);
    }

    @Override
    public void addPath(Path src) {
        if (isIncludeSkiaPath)
            NotYet();
        super.addPath(src);
    }

    @Override
    public void addPath(Path src, float dx, float dy) {
        if (isIncludeSkiaPath)
            NotYet();
        super.addPath(src, dx, dy);
    }

    @Override
    public void addPath(Path src, Matrix matrix) {
        if (isIncludeSkiaPath)
            NotYet();
        super.addPath(src, matrix);
    }

    @Override
    public void addRect(float left, float top, float right, float bottom, Direction dir) {
        if (isIncludeSkiaPath)
            NotYet();
        super.addRect(left, top, right, bottom, dir);
    }

    @Override
    public void addRect(RectF rect, Direction dir) {
        if (isIncludeSkiaPath)
            NotYet();
        super.addRect(rect, dir);
    }

    @Override
    public void addRoundRect(RectF rect, float rx, float ry, Direction dir) {
        if (isIncludeSkiaPath)
            NotYet();
        super.addRoundRect(rect, rx, ry, dir);
    }

    @Override
    public void addRoundRect(RectF rect, float[] radii, Direction dir) {
        if (isIncludeSkiaPath)
            NotYet();
        super.addRoundRect(rect, radii, dir);
    }

    @Override
    public void arcTo(RectF oval, float startAngle, float sweepAngle) {
        if (isIncludeSkiaPath)
            NotYet();
        super.arcTo(oval, startAngle, sweepAngle);
    }

    @Override
    public void arcTo(RectF oval, float startAngle, float sweepAngle, boolean forceMoveTo) {
        if (isIncludeSkiaPath)
            NotYet();
        super.arcTo(oval, startAngle, sweepAngle, forceMoveTo);
    }

    private native void nativeClose();

    @Override
    public void close() {
        // The native subpath is closed before the Java one, keeping both in the same order of
        // operations.
        if (isIncludeSkiaPath)
            nativeClose();
        super.close();
    }

    @Override
    public void computeBounds(RectF bounds, boolean exact) {
        if (isIncludeSkiaPath)
            NotYet();
        super.computeBounds(bounds, exact);
    }

    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        if (isIncludeSkiaPath)
            NotYet();
        super.cubicTo(x1, y1, x2, y2, x3, y3);
    }

    @Override
    public FillType getFillType() {
        // Fill type lives only in the Java path; neither this getter nor setFillType touches the
        // native side.
        return super.getFillType();
    }

    @Override
    public void incReserve(int extraPtCount) {
        if (isIncludeSkiaPath)
            NotYet();
        super.incReserve(extraPtCount);
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public boolean isInverseFillType() {
        return super.isInverseFillType();
    }

    @Override
    public boolean isRect(RectF rect) {
        return super.isRect(rect);
    }

    private native void nativeLineTo(float x, float y);

    @Override
    public void lineTo(float x, float y) {
        // The native side gets the same absolute point first, then the Java path does.
        if (isIncludeSkiaPath)
            nativeLineTo(x, y);
        super.lineTo(x, y);
    }

    private native void nativeMoveTo(float x, float y);

    @Override
    public void moveTo(float x, float y) {
        if (isIncludeSkiaPath)
            nativeMoveTo(x, y);
        super.moveTo(x, y);
    }

    @Override
    public void offset(float dx, float dy) {
        if (isIncludeSkiaPath)
            NotYet();
        super.offset(dx, dy);
    }

    @Override
    public void offset(float dx, float dy, Path dst) {
        if (isIncludeSkiaPath)
            NotYet();
        super.offset(dx, dy, dst);
    }

    private native void nativeQuadTo(float x1, float y1, float x2, float y2);

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        if (isIncludeSkiaPath)
            nativeQuadTo(x1, y1, x2, y2);
        super.quadTo(x1, y1, x2, y2);
    }

    @Override
    public void rCubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        if (isIncludeSkiaPath)
            NotYet();
        super.rCubicTo(x1, y1, x2, y2, x3, y3);
    }

    @Override
    public void rLineTo(float dx, float dy) {
        if (isIncludeSkiaPath)
            NotYet();
        super.rLineTo(dx, dy);
    }

    @Override
    public void rMoveTo(float dx, float dy) {
        if (isIncludeSkiaPath)
            NotYet();
        super.rMoveTo(dx, dy);
    }

    @Override
    public void rQuadTo(float dx1, float dy1, float dx2, float dy2) {
        if (isIncludeSkiaPath)
            NotYet();
        super.rQuadTo(dx1, dy1, dx2, dy2);
    }

    private native void nativeReset();

    @Override
    public void reset() {
        // Clears the native path as well; rewind, by contrast, is not mirrored.
        if (isIncludeSkiaPath)
            nativeReset();
        super.reset();
    }

    @Override
    public void rewind() {
        if (isIncludeSkiaPath)
            NotYet();
        super.rewind();
    }

    private native void nativeSet(OZPathSkia src);

    @Override
    public void set(Path src) {
        // The native contents are copied only when the source is also an OZPathSkia; a plain Path
        // source, or null, updates the Java side alone, leaving the native path as it was.
        if (src != null && isIncludeSkiaPath && src instanceof OZPathSkia)
            nativeSet((OZPathSkia) src);
        super.set(src);
    }

    @Override
    public void setFillType(FillType ft) {
        super.setFillType(ft);
    }

    @Override
    public void setLastPoint(float dx, float dy) {
        if (isIncludeSkiaPath)
            NotYet();
        super.setLastPoint(dx, dy);
    }

    private native void nativeSetNative(long nativePath);

    /**
     * Only the native side changes here; the Java path keeps its old contents, and nothing happens
     * when the mirror is off.
     */
    public void setNative(long nativePath) {
        if (isIncludeSkiaPath)
            nativeSetNative(nativePath);
    }

    @Override
    public void toggleInverseFillType() {
        if (isIncludeSkiaPath)
            NotYet();
        super.toggleInverseFillType();
    }

    private native void nativeTransform(float a, float b, float c, float d, float e, float f, float g, float h, float i);

    @Override
    public void transform(Matrix matrix) {
        if (matrix != null && isIncludeSkiaPath) {
            // Matrix.getValues fills nine values in row-major order: scale X, skew X, translate X,
            // skew Y, scale Y, translate Y, then the three perspective values, and they are passed
            // on in that order.
            float[] data = new float[9];
            matrix.getValues(data);
            nativeTransform(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        }
        super.transform(matrix);
    }

    @Override
    public void transform(Matrix matrix, Path dst) {
        // Writing the transformed result to another path is not mirrored natively.
        if (isIncludeSkiaPath)
            NotYet();
        super.transform(matrix, dst);
    }

}
