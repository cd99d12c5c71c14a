/*
 * Wraps a paint object that lives in native code behind the standard Android Paint API, so code
 * written against Paint can drive it. Instances come only from create(), which also builds the
 * native object, and finalize releases it. Overrides that have a native counterpart forward to JNI
 * methods, converting enum arguments to small integer codes first. All other overrides call NotYet
 * to log the unsupported call and then fall back to the inherited Paint, whose state the native
 * setters never update.
 */
package oz.util;

import android.graphics.ColorFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.util.Log;

public class OZPaintSkia extends Paint
{
	/**
	 * Native paint handle kept as a plain long; written only by setNativePaint and read by
	 * getNativePaint, and zero until something sets it.
	 */
	private long mNativePaintSkia;

	/**
	 * Private so that every instance goes through create(), which pairs construction with
	 * createNativePaint.
	 */
	private OZPaintSkia()
	{ }

	/**
	 * Called once per instance from create(); disposeNativePaint is its counterpart and runs from
	 * finalize.
	 */
	private native void createNativePaint();
	private native void disposeNativePaint();

	// JNI
	private native void nativeSetAlpha(int a);
	/**
	 * Each native setter below replaces the inherited Paint setter without calling super, so the
	 * Java-side Paint state keeps its defaults.
	 */
	private native void nativeSetAntiAlias(boolean b);
	private native void nativeSetColor(int color);
	private native void nativeSetDither(boolean b);
	private native void nativeSetFakeBoldText(boolean b);
	private native void nativeSetFilterBitmap(boolean b);
	private native void nativeSetStyle(int style);
	private native void nativeReset();
	private native void nativeSetStrokeWidth(float w);
	private native float nativeGetStrokeWidth();
	private native void nativeSetStrokeCap(int cap);
	private native void nativeSetStrokeJoin(int join);
	private native void nativeSetTextSize(float textSize);
	private native float nativeGetTextSize();
	private native void nativeSetTypeface(long typeface);
	private native float nativeMeasureText(String text);
	private native float nativeDescent();

	private native void nativeSetLinearGradientShader(float x0, float y0, float x1, float y1, int startColor, int endColor, float startPosition, float endPosition, int tileMode);
	
	/**
	 * Logs under the "OZViewer" tag, then dereferences a null string to raise a
	 * NullPointerException that is caught at once; printStackTrace thus records the call path that
	 * reached the unsupported member, and nothing is thrown to the caller.
	 */
	private void NotYet()
	{
		Log.e("OZViewer", "Not Yet");

		try {
			String ex = null;
			ex.toString();
		} catch (Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the stored handle only; the previous handle is not passed to disposeNativePaint
	 * here.
	 */
	private void setNativePaint(long nativePaint)
	{
		this.mNativePaintSkia = nativePaint;
	}

	@Override
	public float ascent()
	{
		// The result comes from the inherited Paint, which never sees setTextSize or
		// setTypeface(long), so it reflects the default Java text settings rather than the native
		// ones.
		NotYet();
		return super.ascent();
	}

	@Override
	public int breakText(CharSequence text, int start, int end, boolean measureForwards, float maxWidth, float[] measuredWidth)
	{
		NotYet();
		return super.breakText(text, start, end, measureForwards, maxWidth, measuredWidth);
	}

	@Override
	public int breakText(String text, boolean measureForwards, float maxWidth, float[] measuredWidth)
	{
		NotYet();
		return super.breakText(text, measureForwards, maxWidth, measuredWidth);
	}

	@Override
	public int breakText(char[] text, int index, int count, float maxWidth, float[] measuredWidth)
	{
		NotYet();
		return super.breakText(text, index, count, maxWidth, measuredWidth);
	}

	@Override
	public void clearShadowLayer()
	{
		NotYet();
		super.clearShadowLayer();
	}

	@Override
	public float descent()
	{
		// Read from the native paint, so unlike ascent() it follows the native text size and
		// typeface.
		return nativeDescent();
	}

	@Override
	protected void finalize() throws Throwable
	{
		// The native paint is freed only here, when the garbage collector finalizes the object;
		// there is no explicit release method.
		disposeNativePaint();
		super.finalize();
	}

	@Override
	public int getAlpha()
	{
		NotYet();
		return super.getAlpha();
	}

	@Override
	public int getColor()
	{
		NotYet();
		return super.getColor();
	}

	@Override
	public ColorFilter getColorFilter()
	{
		NotYet();
		return super.getColorFilter();
	}

	@Override
	public boolean getFillPath(Path src, Path dst)
	{
		NotYet();
		return super.getFillPath(src, dst);
	}

	@Override
	public int getFlags()
	{
		NotYet();
		return super.getFlags();
	}

	@Override
	public float getFontMetrics(FontMetrics metrics)
	{
		NotYet();
		return super.getFontMetrics(metrics);
	}

	@Override
	public FontMetrics getFontMetrics()
	{
		NotYet();
		return super.getFontMetrics();
	}

	@Override
	public int getFontMetricsInt(FontMetricsInt fmi)
	{
		NotYet();
		return super.getFontMetricsInt(fmi);
	}

	@Override
	public FontMetricsInt getFontMetricsInt()
	{
		NotYet();
		return super.getFontMetricsInt();
	}

	@Override
	public float getFontSpacing()
	{
		NotYet();
		return super.getFontSpacing();
	}

	@Override
	public int getHinting()
	{
		NotYet();
		return super.getHinting();
	}

	@Override
	public MaskFilter getMaskFilter()
	{
		NotYet();
		return super.getMaskFilter();
	}

	/**
	 * Exposes the raw handle for code that draws with the native paint directly.
	 */
	public long getNativePaint()
	{
		return mNativePaintSkia;
	}

	@Override
	public PathEffect getPathEffect()
	{
		NotYet();
		return super.getPathEffect();
	}

	@Override
	public Shader getShader()
	{
		NotYet();
		return super.getShader();
	}

	@Override
	public Cap getStrokeCap()
	{
		NotYet();
		return super.getStrokeCap();
	}

	@Override
	public Join getStrokeJoin()
	{
		NotYet();
		return super.getStrokeJoin();
	}

	@Override
	public float getStrokeMiter()
	{
		NotYet();
		return super.getStrokeMiter();
	}

	@Override
	public float getStrokeWidth()
	{
		// Reads back from the native side, so it matches what setStrokeWidth stored.
		return nativeGetStrokeWidth();
	}

	@Override
	public Style getStyle()
	{
		NotYet();
		return super.getStyle();
	}

	@Override
	public Align getTextAlign()
	{
		NotYet();
		return super.getTextAlign();
	}

	@Override
	public void getTextBounds(String text, int start, int end, Rect bounds)
	{
		NotYet();
		super.getTextBounds(text, start, end, bounds);
	}

	@Override
	public void getTextBounds(char[] text, int index, int count, Rect bounds)
	{
		NotYet();
		super.getTextBounds(text, index, count, bounds);
	}

	@Override
	public void getTextPath(String text, int start, int end, float x, float y, Path path)
	{
		NotYet();
		super.getTextPath(text, start, end, x, y, path);
	}

	@Override
	public void getTextPath(char[] text, int index, int count, float x, float y, Path path)
	{
		NotYet();
		super.getTextPath(text, index, count, x, y, path);
	}

	@Override
	public float getTextScaleX()
	{
		NotYet();
		return super.getTextScaleX();
	}

	@Override
	public float getTextSize()
	{
		// Reads the native text size, the only place setTextSize writes.
		return nativeGetTextSize();
	}

	@Override
	public float getTextSkewX()
	{
		NotYet();
		return super.getTextSkewX();
	}

	@Override
	public int getTextWidths(CharSequence text, int start, int end, float[] widths)
	{
		NotYet();
		return super.getTextWidths(text, start, end, widths);
	}

	@Override
	public int getTextWidths(String text, int start, int end, float[] widths)
	{
		NotYet();
		return super.getTextWidths(text, start, end, widths);
	}

	@Override
	public int getTextWidths(String text, float[] widths)
	{
		NotYet();
		return super.getTextWidths(text, widths);
	}

	@Override
	public int getTextWidths(char[] text, int index, int count, float[] widths)
	{
		NotYet();
		return super.getTextWidths(text, index, count, widths);
	}

	@Override
	public Typeface getTypeface()
	{
		NotYet();
		return super.getTypeface();
	}

	@Override
	public Xfermode getXfermode()
	{
		NotYet();
		return super.getXfermode();
	}

	@Override
	public float measureText(CharSequence text, int start, int end)
	{
		NotYet();
		return super.measureText(text, start, end);
	}

	@Override
	public float measureText(String text)
	{
		// A null string measures as 0 instead of being passed to the native method.
		if (text != null) {
			return nativeMeasureText(text);
		}
		return 0;
	}

	@Override
	public float measureText(String text, int start, int end)
	{
		// Cuts the range out and measures it through the String overload; for "Hello" with start 1
		// and end 3 it measures "el". A null text throws NullPointerException and a bad range
		// throws StringIndexOutOfBoundsException.
		return measureText(text.substring(start, end));
	}

	@Override
	public float measureText(char[] text, int index, int count)
	{
		NotYet();
		return super.measureText(text, index, count);
	}

	@Override
	public void reset()
	{
		// Resets only the native paint; values held by the inherited Paint, such as those from
		// setFlags, stay as they were.
		nativeReset();
	}

	@Override
	public void set(Paint src)
	{
		NotYet();
		super.set(src);
	}

	@Override
	public void setARGB(int a, int r, int g, int b)
	{
		NotYet();
		super.setARGB(a, r, g, b);
	}

	@Override
	public void setAlpha(int a)
	{
		nativeSetAlpha(a);
	}

	@Override
	public void setAntiAlias(boolean aa)
	{
		nativeSetAntiAlias(aa);
	}

	@Override
	public void setColor(int color)
	{
		nativeSetColor(color);
	}

	@Override
	public ColorFilter setColorFilter(ColorFilter filter)
	{
		NotYet();
		return super.setColorFilter(filter);
	}

	@Override
	public void setDither(boolean dither)
	{
		nativeSetDither(dither);
	}

	@Override
	public void setFakeBoldText(boolean b)
	{
		nativeSetFakeBoldText(b);
	}

	@Override
	public void setFilterBitmap(boolean filter)
	{
		nativeSetFilterBitmap(filter);
	}

	@Override
	public void setFlags(int flags)
	{
		// Flags are stored by the inherited Paint only; nothing is forwarded to the native methods
		// here, and NotYet is not called.
		super.setFlags(flags);
	}

	@Override
	public void setHinting(int mode)
	{
		NotYet();
		super.setHinting(mode);
	}

	// OZ Only
	public void setLinearGradientShader(float x0, float y0, float x1, float y1, int startColor, int endColor, float startPosition, float endPosition, Shader.TileMode tileModeToBe)
	{
		// CLAMP and null both stay 0; REPEAT becomes 1 and MIRROR becomes 2, the codes the native
		// method takes for tile mode.
		int tileMode = 0;

		if (tileModeToBe == Shader.TileMode.REPEAT) {
			tileMode = 1;
		} else if (tileModeToBe == Shader.TileMode.MIRROR) {
			tileMode = 2;
		}


		// Sets the gradient on the native side only; getShader still returns the inherited Paint's
		// shader.
		nativeSetLinearGradientShader(x0, y0, x1, y1, startColor, endColor, startPosition, endPosition, tileMode);
	}

	@Override
	public void setLinearText(boolean linearText)
	{
		NotYet();
		super.setLinearText(linearText);
	}

	@Override
	public MaskFilter setMaskFilter(MaskFilter maskfilter)
	{
		NotYet();
		return super.setMaskFilter(maskfilter);
	}

	@Override
	public PathEffect setPathEffect(PathEffect effect)
	{
		NotYet();
		return super.setPathEffect(effect);
	}

	@Override
	public Shader setShader(Shader shader)
	{
		NotYet();
		return super.setShader(shader);
	}

	@Override
	public void setShadowLayer(float radius, float dx, float dy, int color)
	{
		NotYet();
		super.setShadowLayer(radius, dx, dy, color);
	}

	@Override
	public void setStrikeThruText(boolean strikeThruText)
	{
		NotYet();
		super.setStrikeThruText(strikeThruText);
	}

	@Override
	public void setStrokeCap(Cap cap)
	{
		// BUTT and null map to 0, ROUND to 1, SQUARE to 2; getStrokeCap does not read this back,
		// since it returns the inherited value.
		int capToBe = 0;

		if (cap == Paint.Cap.ROUND) {
			capToBe = 1;
		} else if (cap == Paint.Cap.SQUARE) {
			capToBe = 2;
		}

		nativeSetStrokeCap(capToBe);
	}

	@Override
	public void setStrokeJoin(Join join)
	{
		// MITER and null map to 0, ROUND to 1, BEVEL to 2.
		int joinTobe = 0;

		if (join == Paint.Join.ROUND) {
			joinTobe = 1;
		} else if (join == Paint.Join.BEVEL) {
			joinTobe = 2;
		}

		nativeSetStrokeJoin(joinTobe);
	}

	@Override
	public void setStrokeMiter(float miter)
	{
		NotYet();
		super.setStrokeMiter(miter);
	}

	@Override
	public void setStrokeWidth(float width)
	{
		nativeSetStrokeWidth(width);
	}

	@Override
	public void setStyle(Style style)
	{
		// FILL and null map to 0, STROKE to 1, FILL_AND_STROKE to 2; getStyle still reports the
		// inherited style.
		int styleTobe = 0;

		if (style == Paint.Style.STROKE) {
			styleTobe = 1;
		} else if (style == Paint.Style.FILL_AND_STROKE) {
			styleTobe = 2;
		}

		nativeSetStyle(styleTobe);
	}

	@Override
	public void setSubpixelText(boolean subpixelText)
	{
		NotYet();
		super.setSubpixelText(subpixelText);
	}

	@Override
	public void setTextAlign(Align align)
	{
		NotYet();
		super.setTextAlign(align);
	}

	@Override
	public void setTextScaleX(float _scaleX)
	{
		NotYet();
		super.setTextScaleX(_scaleX);
	}

	@Override
	public void setTextSize(float textSize)
	{
		// Text size is stored natively, and measureText(String) and descent() use it.
		nativeSetTextSize(textSize);
	}

	@Override
	public void setTextSkewX(float _skewX)
	{
		NotYet();
		super.setTextSkewX(_skewX);
	}

	@Override
	public Typeface setTypeface(Typeface typeface)
	{
		// A Java Typeface reaches only the inherited Paint; the native paint takes its typeface
		// from the long overload below.
		NotYet();
		return super.setTypeface(typeface);
	}

	// OZ Only
	public void setTypeface(long nativeSkTypeface)
	{
		// Takes a native typeface handle directly, so callers must supply a handle the native side
		// understands.
		nativeSetTypeface(nativeSkTypeface);
	}

	@Override
	public void setUnderlineText(boolean underlineText)
	{
		NotYet();
		super.setUnderlineText(underlineText);
	}

	@Override
	public Xfermode setXfermode(Xfermode xfermode)
	{
		NotYet();
		return super.setXfermode(xfermode);
	}

	public static OZPaintSkia create()
	{
		// The private constructor leaves the native paint unbuilt; createNativePaint must run
		// before any forwarding method is used.
		OZPaintSkia newSK = new OZPaintSkia();
		newSK.createNativePaint();

		return newSK;
	}
}
