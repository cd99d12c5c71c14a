/*
 * Erase tool for one pointer: each down or move erases along the path segment from the last stored
 * point to the new one. The number eraseTo returns goes into touch.eraseCount, which
 * SignTouchProcess adds up.
 */
package oz.util.signpath.view.touch;

import android.graphics.PointF;

import oz.util.signpath.OZSignPath;
import oz.util.signpath.view.model.ISignPathEditableValue;
import oz.util.signpath.view.model.ISignPathValue;

/**
 * Erases along the segment between the previous touched point and the current one; it never produces
 * a value.
 */
public class SignTouchEraseWork implements ISignTouchWork {
	private PointF mErasePrevPoint;

	@Override
	public void onDown(SignTouchData touch) {
		touch.eraseCount = erase(touch.erasePath, touch.x, touch.y);
	}

	@Override
	public void onMove(SignTouchData touch) {
		touch.eraseCount = erase(touch.erasePath, touch.x, touch.y);
	}

	@Override
	public void onUp(SignTouchData touch) {
	}

	@Override
	public void onCancel(SignTouchData touch) {
	}
	
	/**
	 * The first call only stores the point and returns 0. Later calls erase from the stored point
	 * and then move it to the new point. A null or recycled path returns 0 and leaves the stored
	 * point as it was.
	 */
	private int erase(OZSignPath path, float x, float y) {
		if (mErasePrevPoint == null)
			mErasePrevPoint = new PointF(x, y);
		else if (path == null || path.isRecycled())
			return 0;
		else {
			int count = path.eraseTo(mErasePrevPoint.x, mErasePrevPoint.y, x, y);
			mErasePrevPoint.set(x, y);
			return count;
		}
		return 0;
	}

	@Override
	public void onApplyValue(ISignPathEditableValue editableValue) {
	}

	@Override
	public boolean canApplyValue() {
		return false;
	}

	@Override
	public ISignPathValue getValue() {
		return null;
	}

	@Override
	public void onRemoved() {
	}

}
