package oz.util;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws text lines centred in a box at the largest size at which every line fits, one line under
 * the other. A positive limit caps that size (a sign group draws all its pads at the smallest fit).
 */
public class AutoSizeTextDrawHelper
{
	private final Paint mMeasurePaint = new Paint();

	public float getTextFullAutoSize(String[] texts, float left, float top, float right, float bottom)
	{
		return fitSize(mMeasurePaint, texts, right - left, bottom - top);
	}

	public void drawTextFullAutoSize(Canvas canvas, Paint paint, String[] texts, float left, float top, float right, float bottom, float limit)
	{
		drawTextFullAutoSize(canvas, paint, texts, left, top, right, bottom, limit, 1.0f);
	}

	public void drawTextFullAutoSize(Canvas canvas, Paint paint, String[] texts, float left, float top, float right, float bottom, float limit, float scale)
	{
		if (canvas == null || paint == null || texts == null || texts.length == 0)
			return;
		float size = fitSize(paint, texts, right - left, bottom - top);
		if (limit > 0 && limit < size)
			size = limit;
		size *= scale;
		if (size <= 0)
			return;
		float oldSize = paint.getTextSize();
		paint.setTextSize(size);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		float y = top + ((bottom - top) - lineHeight * texts.length) / 2.0f - fm.ascent;
		for (String text : texts) {
			canvas.drawText(text, left + ((right - left) - paint.measureText(text)) / 2.0f, y, paint);
			y += lineHeight;
		}
		paint.setTextSize(oldSize);
	}

	/** The size at which the widest line fills the width and all lines together fit the height. */
	private float fitSize(Paint paint, String[] texts, float width, float height)
	{
		if (texts == null || texts.length == 0 || width <= 0 || height <= 0)
			return 0;
		Paint p = new Paint(paint);
		p.setTextSize(100.0f);
		Paint.FontMetrics fm = p.getFontMetrics();
		float maxWidth = 0;
		for (String text : texts)
			maxWidth = Math.max(maxWidth, p.measureText(text));
		float byHeight = 100.0f * height / ((fm.descent - fm.ascent) * texts.length);
		if (maxWidth <= 0)
			return byHeight;
		return Math.min(byHeight, 100.0f * width / maxWidth);
	}
}
