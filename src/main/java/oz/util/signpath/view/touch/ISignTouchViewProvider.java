/*
 * Gives the touch process the sign area and view, and receives its reports of touches, appended or
 * deleted lines, value changes and new strokes to draw.
 */
package oz.util.signpath.view.touch;

import android.graphics.Rect;

import oz.util.signpath.view.SignPathView;
import oz.util.signpath.view.model.ISignPathValue;

public interface ISignTouchViewProvider {
	Rect getSignArea();
	SignPathView getView();
	void callTouchDown(float x, float y);
	void callTouchUp(float x, float y);
	void callValueAppend();
	void callValueDeleted();
	void setChanged();
	void setSignValue(ISignPathValue signValue);
	void drawNewLine(ISignPathValue mFirstPathValue);
}
