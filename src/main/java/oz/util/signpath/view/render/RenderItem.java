/*
 * Contract for one drawing layer: invalidate rebuilds cached state, draw paints onto a canvas, and
 * drawNewLine receives a just-finished stroke.
 */
package oz.util.signpath.view.render;

import android.graphics.Canvas;

import oz.util.signpath.view.model.ISignPathValue;

public interface RenderItem {
	void invalidate(RenderData renderData);
	
	void draw(RenderData renderData, Canvas canvas);
	
	void drawNewLine(RenderData renderData, ISignPathValue lineValue);
}
