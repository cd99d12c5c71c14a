/*
 * Draws one stored sign path onto a canvas, reusing one paint, path and rectangle between calls.
 * invalidate must run before the first draw, because initRender creates those three objects and
 * drawPath uses them without null checks. Each draw clips and translates the canvas to the target
 * rectangle, rebuilds the path at that rectangle's size, draws it, and restores the canvas. A
 * positive thickness from setRenderThick replaces the setting's thickness and switches to the
 * setting's meta thickness scale.
 */
package oz.util.signpath.view.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;

import oz.util.signpath.OZSignPath;
import oz.util.signpath.view.model.ISignPathSetting;
import oz.util.signpath.view.model.ISignPathValue;

public class RenderSignPathItem implements RenderItem {
	private Paint	mRenderPaint;
	private Path	mRenderPath;
	private Rect	mRenderRect;
	private OZSignPath mPath;
	/**
	 * When positive, this replaces the setting's thickness and selects getMetaThicknessScale; zero
	 * or negative falls back to the setting's own thickness and scale.
	 */
	private float	mRenderThick;
	
	public RenderSignPathItem() {
	}
	
	public void setPath(OZSignPath path) {
		if (mPath != path) {
			mPath = path;
		}
	}
	
	public void setRenderThick(float thick) {
		mRenderThick = thick;
	}
	
	private void initPaint(int color, float thick, int renderType) {
		mRenderPaint.setColor(color);
		// render type 1 is drawn filled, everything else as a stroke
		mRenderPaint.setStyle(renderType == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
		mRenderPaint.setStrokeWidth(thick);
	}
	
	private void initRender()
	{
		// The paint, path and rect are created together, so repeated invalidate calls keep the
		// existing objects.
		if (mRenderPath == null) {
			mRenderPath = new Path();
			
			mRenderPaint = new Paint();
			mRenderPaint.setAntiAlias(true);
			mRenderPaint.setStrokeJoin(Paint.Join.ROUND);
			mRenderPaint.setStrokeCap(Paint.Cap.ROUND);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// SRC makes each stroke replace the destination pixels instead of blending with
				// them; below API O no xfermode is set here.
				setRenderPaintBlendMode(PorterDuff.Mode.SRC);
			}

			mRenderRect = new Rect();
		}
	}
	
	public void setRenderPaintBlendMode(PorterDuff.Mode mode) {
		if(mRenderPaint != null) {
			mRenderPaint.setXfermode(new PorterDuffXfermode(mode));
		}
	}
	
	public void drawPath(ISignPathSetting settings, Canvas canvas, Rect drawRect) {
		OZSignPath path = mPath;
		if (settings == null || path == null || path.isRecycled()) {
			return;
		}
		
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		
		int signColor = settings.getThicknessColor();
		// Example: mRenderThick 3 with meta scale 2 gives a pen of 6; mRenderThick 0 with setting
		// thickness 4 and scale 1.5 also gives 6.
		float penThick = mRenderThick > 0 ? mRenderThick : settings.getThickness();
		float thicknessScale = mRenderThick > 0 ? settings.getMetaThicknessScale() : settings.getThicknessScale();
		penThick = penThick * thicknessScale;
		
		canvas.save();
		// A null or empty drawRect falls back to the whole canvas.
		if (drawRect != null && !drawRect.isEmpty()) {
			mRenderRect.set(drawRect);
		}
		else {
			mRenderRect.set(0, 0, width, height);
		}
		canvas.clipRect(mRenderRect);
		// The path is rendered from (0,0) at the rect's width and height, so this shift places it
		// inside the rect.
		canvas.translate(mRenderRect.left, mRenderRect.top);
		
		initPaint(signColor, penThick, path.getMeta().getRenderType());
		// Without the reset, segments from earlier draws would be drawn again.
		mRenderPath.reset();
		path.renderPath(mRenderPath, 0, 0, mRenderRect.width(), mRenderRect.height(), penThick);
		canvas.drawPath(mRenderPath, mRenderPaint);
		
		// Undoes the clip and translation made after save, leaving the caller's canvas state
		// unchanged.
		canvas.restore();
	}
	
	public void drawPath(ISignPathSetting settings, Canvas canvas, OZSignPath path, Rect drawRect) {
		// The new path stays stored, so later draw calls keep using the last path passed here.
		setPath(path);
		drawPath(settings, canvas, drawRect);
	}
	
	@Override
	public void invalidate(RenderData renderData) {
		initRender();
	}
	
	@Override
	public void draw(RenderData renderData, Canvas canvas) {
		drawPath(renderData.setting, canvas, renderData.rect);
	}

	@Override
	public void drawNewLine(RenderData renderData, ISignPathValue lineValue) {
	}
}
