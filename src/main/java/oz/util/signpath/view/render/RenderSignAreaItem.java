/*
 * Paints the signing area's fill and border inside the render rectangle. invalidate must run
 * before draw, because the paint and the dp-to-pixel factor are created only there, on the first
 * call. The fill is drawn first and the border on top of it, and each is skipped when its color is
 * 0.
 */
package oz.util.signpath.view.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import oz.util.signpath.view.model.ISignPathValue;

public class RenderSignAreaItem implements RenderItem {
	private Paint	mRenderPaint;
	private float DpPerPx;

	public RenderSignAreaItem() {
	}

	@Override
	public void invalidate(RenderData renderData) {
		if (mRenderPaint == null) {
			mRenderPaint = new Paint();
			mRenderPaint.setAntiAlias(true);
			
			// Converts the border thickness setting from dp to pixels in draw.
			DpPerPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, renderData.view.getContext().getResources().getDisplayMetrics());
		}
	}

	@Override
	public void draw(RenderData renderData, Canvas canvas) {
		if (renderData.rect == null || renderData.rect.isEmpty()) {
			return;
		}
		
		int backgroundColor = renderData.setting.getSignAreaBackgroundColor();
		int borderColor = renderData.setting.getSignAreaBorderColor();
		float borderThick = renderData.setting.getSignAreaBorderThickness();

		if (backgroundColor != 0) {
			mRenderPaint.setColor(backgroundColor);
			mRenderPaint.setStyle(Paint.Style.FILL);
			canvas.drawRect(renderData.rect, mRenderPaint);

		}
		
		// A stroke is centred on the rectangle edge. The clip cuts off the outer half, so only the
		// inner half of the border stays visible.
		if (borderColor != 0 && borderThick > 0) {
			canvas.save();
			canvas.clipRect(renderData.rect);
			mRenderPaint.setColor(borderColor);
			mRenderPaint.setStrokeWidth(borderThick * DpPerPx);
			mRenderPaint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(renderData.rect, mRenderPaint);
			canvas.restore();
		}
	}

	@Override
	public void drawNewLine(RenderData renderData, ISignPathValue lineValue) {
		//	Nothing to do
	}
	
}
