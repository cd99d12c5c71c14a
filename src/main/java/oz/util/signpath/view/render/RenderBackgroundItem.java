/*
 * Fills the entire canvas with the setting's background color on each draw. It keeps no state, so
 * invalidate and new-line notifications do nothing.
 */
package oz.util.signpath.view.render;

import android.graphics.Canvas;

import oz.util.signpath.view.model.ISignPathValue;

public class RenderBackgroundItem implements RenderItem {
	@Override
	public void invalidate(RenderData renderData) {
	}

	@Override
	public void draw(RenderData renderData, Canvas canvas) {
		int color = renderData.setting.getBackgroundColor();
		// Color 0 is fully transparent, so the fill is skipped rather than done.
		if (color != 0) {
			canvas.drawColor(color);
		}
	}

	@Override
	public void drawNewLine(RenderData renderData, ISignPathValue lineValue) {
	}
}
