/*
 * Draws an optional signing guide, either a bottom line or a rectangle, inside the render
 * rectangle. invalidate sets up the paint from the guide data first, and then lays out the guide
 * rectangle, which may use that paint's stroke width. draw only reads the paint, data and
 * rectangle prepared by the last invalidate. For dashed guides, the rectangle is trimmed so that
 * each edge starts and ends on a full dash, and the rectangle's vertical sides are drawn as
 * separate pieces so that the corners stay solid.
 */
package oz.util.signpath.view.render;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

import oz.client.shape.ui.data.OZSignPadGuideLineData;
import oz.util.signpath.view.model.ISignPathValue;

public class RenderGuideLineItem implements RenderItem {
	private OZSignPadGuideLineData mGuideLineData;
	private Paint mGuideLinePaint;
	private RectF mGuideLineRect;
	private float DpPerPx;
	
	/**
	 * The dash is 12 dp long but never shorter than the stroke width, and the gap is half a dash.
	 * For example, with 2 px per dp and a 2 px stroke, the dash is 24 px, the gap is 12 px and one
	 * pattern is 36 px.
	 */
	private float getGuideLineDashWidth() {
		return Math.max(DpPerPx * 12, mGuideLinePaint.getStrokeWidth());
	}
	
	private float getGuideLineBlankWidth() {
		return getGuideLineDashWidth() * 0.5f;
	}
	
	private void initGuideLineOptions(OZSignPadGuideLineData guideLineData) {
		mGuideLineData = guideLineData;
		if (mGuideLineData != null) {
			// shape types 2 (horizontal line) and 3 (rectangle) are drawn; line type 1 is dashed
			if (mGuideLineData.getShapeType() > 1 &&
					mGuideLineData.isValid()) {
				mGuideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mGuideLinePaint.setColor(mGuideLineData.getColor());
				mGuideLinePaint.setStyle(Paint.Style.STROKE);
				mGuideLinePaint.setStrokeWidth(mGuideLineData.getThickness() * DpPerPx);
				if (mGuideLineData.getLineType() == 1) {
					mGuideLinePaint.setPathEffect(new DashPathEffect(new float[] {
							getGuideLineDashWidth(), getGuideLineBlankWidth()}, 0));
				}
			}
			else {
				// Clearing the data here makes both updateGuideLineRect and draw skip the guide
				// entirely.
				mGuideLineData = null;
			}
		}
	}
	
	private void updateGuideLineRect(int width, int height) {
		if (mGuideLineData == null) {
			return;
		}
		// The guide spans the middle half vertically (height/4 uses integer division) and leaves a
		// 5% margin on each side horizontally.
		int margin = (int) (width * 0.05f);
		float top = height / 4;
		float bottom = top * 3;
		float left = margin;
		float right = width - margin;
		if (mGuideLineData.getLineType() == 1) {
			float dashWidth = getGuideLineDashWidth();
			float totalPatternWidth = dashWidth + getGuideLineBlankWidth();
			// The remainders are the leftover lengths beyond one dash plus whole patterns. For a
			// 400x200 rect with a 36 px pattern: (360-24)%36 = 12 and (100-24+2)%36 = 6.
			float splitWidth = (right - left - dashWidth) % totalPatternWidth;
			float rot = (bottom - top - dashWidth + mGuideLinePaint.getStrokeWidth()) % totalPatternWidth;
			float shift = totalPatternWidth;
			// A leftover of more than half a pattern is rounded by one full pattern. The rectangle
			// grows outward when the left margin holds at least two patterns; otherwise it shrinks
			// inward, so it never overruns a small margin.
			if (left < totalPatternWidth * 2) {
				shift = -totalPatternWidth;
			}
			float margin2 = totalPatternWidth / 2;
			if (splitWidth > margin2) {
				splitWidth -= shift;
			}
			if (rot > margin2) {
				rot -= shift;
			}
			// Half the leftover is trimmed from each side. In the example above this gives left
			// 26, right 374, top 53, bottom 147, so the width is 348 = 24 + 9*36 and starts and
			// ends on a dash.
			left += splitWidth / 2;
			right -= splitWidth / 2;
			top += rot / 2;
			bottom -= rot / 2;
		}
		
		mGuideLineRect.set(left, top, right, bottom);
	}

	@Override
	public void invalidate(RenderData renderData) {
		// The rect and the dp scale are created once on the first invalidate; the view's context
		// is needed only then.
		if (mGuideLineRect == null) {
			mGuideLineRect = new RectF();
			DpPerPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, renderData.view.getContext().getResources().getDisplayMetrics());
		}
		initGuideLineOptions(renderData.setting.getGuideLineData());
		updateGuideLineRect(renderData.rect.width(), renderData.rect.height());
		// The layout is computed from the origin and then moved to the render rectangle's
		// position.
		mGuideLineRect.offset(renderData.rect.left, renderData.rect.top);
	}

	@Override
	public void draw(RenderData renderData, Canvas canvas) {
		if (mGuideLineData == null || mGuideLineRect.isEmpty()) {
			return;
		}
		switch(mGuideLineData.getShapeType()) {
		case 2:
			canvas.drawLine(mGuideLineRect.left, mGuideLineRect.bottom, mGuideLineRect.right, mGuideLineRect.bottom, mGuideLinePaint);
			break;
		case 3:
			if (mGuideLineData.getLineType() == 1) {
				canvas.drawLine(mGuideLineRect.left, mGuideLineRect.bottom, mGuideLineRect.right, mGuideLineRect.bottom, mGuideLinePaint);
				canvas.drawLine(mGuideLineRect.left, mGuideLineRect.top, mGuideLineRect.right, mGuideLineRect.top, mGuideLinePaint);
				// Dashed rectangle: the top and bottom edges are drawn whole, and the sides are
				// drawn only when the rect is taller than one pattern.
				float dashWidth = getGuideLineDashWidth();
				float blankWidth = getGuideLineBlankWidth();
				float totalPatternWidth = dashWidth + blankWidth;
				if (mGuideLineRect.height() > totalPatternWidth) {
					// Side lines are moved inward by half the stroke so that the whole stroke
					// stays inside the rect.
					float pathWidth = mGuideLinePaint.getStrokeWidth() / 2;
					// Because % binds tighter than -, this is dashWidth minus (stroke % pattern);
					// with a 24 px dash and a 2 px stroke it is 22.
					float rot = dashWidth - mGuideLinePaint.getStrokeWidth() % totalPatternWidth;
					// Each side starts one corner piece plus one gap away from the corner. With
					// half-stroke 1, rot 22 and gap 12, it runs from top+35 to bottom-35.
					canvas.drawLine(mGuideLineRect.left + pathWidth, mGuideLineRect.top + pathWidth + rot + blankWidth,
							mGuideLineRect.left + pathWidth, mGuideLineRect.bottom - pathWidth - rot - blankWidth, mGuideLinePaint);
					canvas.drawLine(mGuideLineRect.right - pathWidth, mGuideLineRect.top + pathWidth + rot + blankWidth,
							mGuideLineRect.right - pathWidth, mGuideLineRect.bottom - pathWidth - rot - blankWidth, mGuideLinePaint);
					// These four pieces fill each corner with a solid segment of length rot along
					// the sides.
					if (rot != 0) {
						canvas.drawLine(mGuideLineRect.left + pathWidth, mGuideLineRect.top + pathWidth, 
								mGuideLineRect.left + pathWidth, mGuideLineRect.top + pathWidth + rot, mGuideLinePaint);
						canvas.drawLine(mGuideLineRect.left + pathWidth, mGuideLineRect.bottom - pathWidth - rot, 
								mGuideLineRect.left + pathWidth, mGuideLineRect.bottom - pathWidth, mGuideLinePaint);
						canvas.drawLine(mGuideLineRect.right - pathWidth, mGuideLineRect.top + pathWidth, 
								mGuideLineRect.right - pathWidth, mGuideLineRect.top + pathWidth + rot, mGuideLinePaint);
						canvas.drawLine(mGuideLineRect.right - pathWidth, mGuideLineRect.bottom - pathWidth - rot, 
								mGuideLineRect.right - pathWidth, mGuideLineRect.bottom - pathWidth, mGuideLinePaint);
					}
				}
			}
			else {
				canvas.drawRect(mGuideLineRect, mGuideLinePaint);
			}
			break;
		}
	}

	@Override
	public void drawNewLine(RenderData renderData, ISignPathValue lineValue) {
	}
}
