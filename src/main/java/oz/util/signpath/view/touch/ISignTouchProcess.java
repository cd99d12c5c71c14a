/*
 * Turns MotionEvents into strokes: handleTouchEvent prepares per-event state and reports whether
 * processTouchEvent should run next.
 */
package oz.util.signpath.view.touch;

import android.view.MotionEvent;

import oz.util.signpath.view.model.ISignPathValue;

public interface ISignTouchProcess {
	public ISignPathValue[] createCurrentLineValuesArray();
	public boolean handleTouchEvent(ISignTouchViewProvider provider, MotionEvent e);
	public boolean processTouchEvent(ISignTouchViewProvider provider, MotionEvent e);
	public void invalidateTouches();
}
