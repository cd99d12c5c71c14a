/*
 * Per-pointer snapshot handed to a touch work: x and y are normalized to the sign area, p is the
 * pressure or 0.5, and the erase work fills in eraseCount.
 */
package oz.util.signpath.view.touch;

import android.view.MotionEvent;

import oz.util.signpath.OZSignPath;

public class SignTouchData {
	public MotionEvent event;
	public int id;
	public int action;
	public float x;
	public float y;
	public long t;
	public boolean active;
	public int renderType;
	public boolean erase;
	public int eraseCount;
	public OZSignPath erasePath;
	public float p;
}
