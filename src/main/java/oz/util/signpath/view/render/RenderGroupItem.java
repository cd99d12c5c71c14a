/*
 * Composite render item that keeps child items in insertion order and forwards invalidate, draw
 * and drawNewLine to every child in that order. Children drawn earlier therefore end up underneath
 * later ones. Null children are refused on add, and get or remove with an out-of-range index
 * return null instead of throwing.
 */
package oz.util.signpath.view.render;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oz.util.signpath.view.model.ISignPathValue;

public class RenderGroupItem implements RenderItem {
	/**
	 * Raw list whose elements are all RenderItem instances, because add is the only way in; the
	 * casts below rely on that.
	 */
	private List mItems = new ArrayList();
	
	public void add(RenderItem item) {
		if (item != null) {
			mItems.add(item);
		}
	}
	
	public RenderItem get(int index) {
		if (index < 0 || mItems.size() <= index) {
			return null;
		}
		return (RenderItem) mItems.get(index);
	}
	
	public RenderItem remove(int index) {
		if (index < 0 || mItems.size() <= index) {
			return null;
		}
		return (RenderItem) mItems.remove(index);
	}
	
	public int size() {
		return mItems.size();
	}

	@Override
	public void invalidate(RenderData renderData) {
		for(Iterator iter = mItems.iterator(); iter.hasNext(); ) {
			RenderItem item = (RenderItem) iter.next();
			item.invalidate(renderData);
		}
	}

	@Override
	public void draw(RenderData renderData, Canvas canvas) {
		for(Iterator iter = mItems.iterator(); iter.hasNext(); ) {
			RenderItem item = (RenderItem) iter.next();
			item.draw(renderData, canvas);
		}
	}

	@Override
	public void drawNewLine(RenderData renderData, ISignPathValue lineValue) {
		for(Iterator iter = mItems.iterator(); iter.hasNext(); ) {
			RenderItem item = (RenderItem) iter.next();
			item.drawNewLine(renderData, lineValue);
		}
	}
}
