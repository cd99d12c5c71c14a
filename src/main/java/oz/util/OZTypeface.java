package oz.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * The typeface an input component draws its text with, as the page hands it to realDraw together
 * with the canvas being drawn.
 */
public class OZTypeface
{
	private final Typeface mTypeface;

	public OZTypeface(Canvas canvas, Typeface typeface)
	{
		mTypeface = typeface;
	}

	public Typeface getAndroidTypeface()
	{
		return mTypeface;
	}

	public void setTypefaceToPaint(Paint paint)
	{
		paint.setTypeface(mTypeface);
	}
}
