/*
 * Draws the text lines from the settings inside the render rectangle, either fitted by the
 * auto-size helper or at a fixed size placed by gravity. invalidate must run before draw: on first
 * use it creates the paint, area and helper. On each call it copies the color, scaled size,
 * gravity and texts from the settings. draw then reads only those cached fields, apart from the
 * value checks.
 */
package oz.util.signpath.view.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;

import oz.util.AutoSizeTextDrawHelper;
import oz.util.signpath.view.model.ISignPathValue;

public class RenderTextItem implements RenderItem {
	private Rect mTextArea;
	private Paint mTextPaint;
	private String[] mTexts;
	private int mGravity;
	private AutoSizeTextDrawHelper mHelper;
	
	@Override
	public void invalidate(RenderData data) {
		// The paint, area and helper are created together, so a non-null mTextPaint means all
		// three exist.
		if (mTextPaint == null)
		{
			mTextPaint = new Paint();
			mTextPaint.setAntiAlias(true);
			mTextArea = new Rect();
			mHelper = new AutoSizeTextDrawHelper();
		}
		int textColor = data.setting.getTextColor();
		// The base size is multiplied by the scale, so size 20 with scale 1.5 gives 30.
		float textSize = data.setting.getTextSize() * data.setting.getTextSizeScale();
		mGravity = data.setting.getTextGravity();
		
		// A transparent color turns text off: with mTexts null, draw returns at once, and the area
		// and paint keep their old values.
		if (textColor == Color.TRANSPARENT)
			mTexts = null;
		else
		{
			mTextArea.set(data.rect);
			mTexts = data.setting.getTexts();
			
			mTextPaint.setColor(textColor);
			mTextPaint.setTextSize(textSize);
		}
	}
	
	@Override
	public void drawNewLine(RenderData data, ISignPathValue value) {
	}

	@Override
	public void draw(RenderData data, Canvas canvas) {
		if (mTexts == null || mTextArea == null || mTextArea.isEmpty())
			return;
		// With show-with-value off, the text is drawn only while there is neither a stored value
		// nor a line in progress.
		boolean drawText = data.setting.isShowTextWithValue() == true ? true : (data.value == null && data.currentLineValue == null);
		if (!drawText)
			return;
		// Gravity 0 or a size that is not positive falls back to the helper, which fits the lines
		// to the whole area.
		if (mGravity == 0 || !(mTextPaint.getTextSize() > 0))
			mHelper.drawTextFullAutoSize(canvas, mTextPaint, mTexts, mTextArea.left, mTextArea.top, mTextArea.right, mTextArea.bottom, mTextPaint.getTextSize());
		else
			drawTextFixedSize(canvas, mTextPaint, mTexts, mTextArea, mTextPaint.getTextSize(), mGravity);
	}

	public void drawTextFixedSize(
			Canvas canvas,
			Paint textPaint,
			String[] texts,
			Rect area,
			float textSize,
			int gravity) {
		if (canvas == null || textPaint == null || texts == null)
			return;
		
		int len = texts.length;
		
		int vgrav = (gravity & Gravity.VERTICAL_GRAVITY_MASK);
		int hgrav = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
		
		// The descent is the gap between lines, and textSize plus descent is the step from one
		// baseline to the next.
		float lineSpace = textPaint.descent();
		float baseline = textSize + textPaint.descent();
		// The left and right gravities are inset from the edge by two thirds of the descent.
		float outLength = lineSpace * 2 / 3;
		float x, y;
		
		switch (vgrav) {
		case Gravity.TOP:
			y = area.top + textSize;
			break;
			
		case Gravity.BOTTOM:
			// The first baseline is set so the last line's descent meets the bottom edge: with 3
			// lines, step 24 and descent 4, y is bottom minus 4 minus 48.
			y = area.bottom - textPaint.descent() - baseline * (len - 1);
			break;
			
		default:
			// This centers the block: with top 0, height 100, one line, size 20 and descent 4, y
			// is 50 - 0 - 4 + 10 = 56.
			y = area.top + area.height() / 2.0f - baseline * (len - 1) / 2.0f - textPaint.descent() + textSize / 2.0f;
			break;
		}
		
		for (String text : texts) {
			switch (hgrav) {
			case Gravity.LEFT:
				x = area.left + outLength;
				break;
				
			case Gravity.RIGHT:
				x = area.right - textPaint.measureText(text) - outLength;
				break;
				
			default:
				// Adding 0.0f makes the width sum float math, so odd widths do not lose half a
				// pixel.
				x = area.left + (0.0f + area.width() - textPaint.measureText(text)) / 2.0f;
				break;
			}
			canvas.drawText(text, x, y, textPaint);
			
			// Bottom gravity starts at the first baseline of the block that ends at the bottom edge
			// and walks downward, so lines are drawn in array order.
			switch (vgrav) {
			case Gravity.BOTTOM:
				y += baseline;
				break;
				
			default:
				y += baseline;
				break;
			}
		}
	}
}
