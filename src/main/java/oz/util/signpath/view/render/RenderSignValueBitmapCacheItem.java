/*
 * Keeps a signature rendered into an offscreen ARGB bitmap matching the target rect, shrunk to
 * stay under a byte budget and 15000 pixels per side, and stretches that bitmap over the rect on
 * each draw. draw recreates the bitmap when the rect size changes and repaints it from the stored
 * value when invalidate or recreation flags it, then draws in-progress strokes from
 * currentLineValue directly on top. drawNewLine adds a finished line to the existing bitmap
 * without clearing it. invalidate also picks the pen thickness from the path's meta or from the
 * setting's meta thickness.
 */
package oz.util.signpath.view.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import oz.util.signpath.OZSignPath;
import oz.util.signpath.view.model.ISignPathSetting;
import oz.util.signpath.view.model.ISignPathValue;

public class RenderSignValueBitmapCacheItem extends RenderSignPathItem {
	/**
	 * Byte budget of 20,971,520, checked against 4 bytes per ARGB_8888 pixel.
	 */
	private static final long BITMAP_MAX_SIZE = 1024 * 1024 * 20;
	private static final int BITMAP_MAX_WIDTH = 15000;
	private static final int BITMAP_MAX_HEIGHT = 15000;
	private Bitmap	mCacheBitmap;
	private int		mCacheWidth;
	private int		mCacheHeight;
	private Rect	mCacheRect;
	private float	mCacheScale;
	private boolean mRedrawCacheBitmap;
	
	public RenderSignValueBitmapCacheItem() {
		mCacheRect = new Rect();
	}
	
	private static float getBitmapScale(int width, int height) {
		float scale = 1.0f;
		// The product is computed in long, so very large sizes do not overflow.
		long outputByteSize = (long) width * height * 4;
		if (outputByteSize > BITMAP_MAX_SIZE) {
			// Example: 4000x3000 needs 48,000,000 bytes, so the scale is about 2.289 and the
			// bitmap about 1747x1310; since both sides are divided, the bytes drop by the square
			// of the scale, to about 9.2 MB.
			scale = (float) (outputByteSize / (double) BITMAP_MAX_SIZE);
		}
		if (scale > 0) {
			// Grows the scale by 5% until both sides fit; 20000x100 is under budget at scale 1 but
			// needs six steps (about 1.340) to bring the width to about 14924.
			while (((int)(width / scale) > BITMAP_MAX_WIDTH) ||
				((int)(height / scale) > BITMAP_MAX_HEIGHT)) {
				scale *= 1.05f;
			}
		}
		return scale;
	}
	
	private void updateBitmapCache(int width, int height, ISignPathValue value) {
		// No value or a zero side drops the bitmap reference, and draw then skips the cached
		// image.
		if (value == null || width == 0 || height == 0) {
			mCacheBitmap = null;
			mCacheWidth = 0;
			mCacheHeight = 0;
			mRedrawCacheBitmap = false;
			return;
		}
		// Only a size change builds a new bitmap; the same size reuses the old one and keeps its
		// pixels.
		if (mCacheBitmap == null || mCacheWidth != width || mCacheHeight != height) {
			if (mCacheBitmap != null) {
				mCacheBitmap.recycle();
			}
			// The scale is computed from the new width and height.
			mCacheScale = getBitmapScale(width, height);
			int outputWidth = Math.max(1, (int) (width / mCacheScale));
			int outputHeight = Math.max(1, (int) (height / mCacheScale));
			mCacheBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
			mCacheWidth = width;
			mCacheHeight = height;
			mRedrawCacheBitmap = true;
		}
	}

	@Override
	public void invalidate(RenderData renderData) {
		super.invalidate(renderData);
		// Forces a full clear and repaint of the cache on the next draw.
		mRedrawCacheBitmap = true;
		float width = 0;
		if (renderData.value == null || renderData.value.getValueAsSignPath() == null) {
			width = renderData.setting.getMetaThickness();
		}
		else {
			OZSignPath path = renderData.value.getValueAsSignPath();
			if (path.isRecycled()) {
				// Returns before setRenderThick, so the previous thickness stays in effect.
				return;
			}
			width = path.getMeta().getPenThick();
		}
		setRenderThick(width);
	}

	@Override
	public void draw(RenderData renderData, Canvas canvas) {
		updateBitmapCache(renderData.rect.width(), renderData.rect.height(), renderData.value);
		Bitmap bmp = mCacheBitmap;
		//
		//	Keep the transparency of the layer.
		//
		boolean saveLayer = false;
		// A layer is needed only for a translucent colour with live strokes: it gathers the bitmap
		// and strokes, so SRC-mode strokes replace pixels within the layer, and the result is
		// blended onto the canvas once.
		if (Color.alpha(renderData.setting.getThicknessColor()) < 0xff && renderData.currentLineValue != null) {
			saveLayer = true;
		}
		if (saveLayer) {
			canvas.saveLayer(renderData.rect.left, renderData.rect.top, renderData.rect.right, renderData.rect.bottom, null);
		}
		//
		//	dump bitmap to canvas
		//
		if (bmp != null) {
			if (mRedrawCacheBitmap) {
				mRedrawCacheBitmap = false;
				// Passing true clears the bitmap before the full value is redrawn.
				drawCacheBitmap(renderData.setting, renderData.value, renderData.rect, mCacheBitmap, true);
			}
			mCacheRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
			// Stretches the reduced bitmap back to the full target rect.
			canvas.drawBitmap(bmp, mCacheRect, renderData.rect, null);
		}
		//
		//	dump current line value
		//
		if (renderData.currentLineValue != null) {
			for (ISignPathValue item : renderData.currentLineValue) {
				if (item == null) {
					continue;
				}
				drawPath(renderData.setting, canvas, item.getValueAsSignPath(), renderData.rect);
			}
		}
		//
		//	Restore transparency of the layer.
		//
		if (saveLayer) {
			canvas.restore();
		}
	}

	@Override
	public void drawNewLine(RenderData renderData, ISignPathValue lineValue) {
		// Draws onto the existing bitmap without clearing; nothing happens while no bitmap exists.
		drawCacheBitmap(renderData.setting, lineValue, renderData.rect, mCacheBitmap, false);
	}
	
	public void drawBitmap(Canvas canvas, Bitmap value, Rect drawRect) {
		if (canvas == null || value == null || value.isRecycled()) {
			return;
		}
		RectF rect = new RectF(drawRect);
		Rect srcRect = new Rect(0, 0, value.getWidth(), value.getHeight());
		
		// Fits the bitmap by aspect ratio, centred: a 100x100 bitmap in a 200x100 rect at the
		// origin gives wScale 2 and hScale 1, an offset of 50, and a destination of 50..150.
		float wScale = rect.width() / value.getWidth();
		float hScale = rect.height() / value.getHeight();
		if (wScale > hScale) {
			float offset = (rect.right - hScale * srcRect.right) / 2;
			rect.left += offset;
			rect.right -= offset;
		}
		else {
			float offset = (rect.bottom - wScale * srcRect.bottom) / 2;
			rect.top += offset;
			rect.bottom -= offset;
		}
		
		canvas.drawBitmap(value, srcRect, rect, null);
	}
	
	public void drawCacheBitmap(ISignPathSetting setting, ISignPathValue value, Rect drawRect, Bitmap cacheBitmap, boolean createRect) {
		if (value == null || cacheBitmap == null) {
			return;
		}
		Canvas cacheCanvas = new Canvas(cacheBitmap);
		Rect rect = new Rect(drawRect);
		// The cache bitmap starts at (0,0), so the rect is moved there.
		rect.offset(-rect.left, -rect.top);
		if (createRect) {
			cacheCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		}
		if (mCacheScale != 1.0f) {
			// Dividing by the cache scale maps full-size coordinates into the reduced bitmap; a
			// scale of 2 halves them.
			cacheCanvas.scale(1.0f / mCacheScale, 1.0f / mCacheScale);
		}
		
		// value type 32 holds a bitmap, anything else a sign path
		if (value.getType() == 32) {
			drawBitmap(cacheCanvas, value.getValueAsBitmap(), rect);
		}
		else {
			drawPath(setting, cacheCanvas, value.getValueAsSignPath(), rect);
		}
	}
}
