/*
 * Shared, mutable bundle that is handed to every render item: the host view, its settings, the
 * target rectangle, the stored value and any in-progress line values.
 */
package oz.util.signpath.view.render;

import android.graphics.Rect;
import android.view.View;

import oz.util.signpath.view.model.ISignPathSetting;
import oz.util.signpath.view.model.ISignPathValue;

public class RenderData {
	public View					view;
	public ISignPathSetting		setting;
	public Rect					rect;
	public ISignPathValue		value;
	public ISignPathValue[]		currentLineValue;
}
