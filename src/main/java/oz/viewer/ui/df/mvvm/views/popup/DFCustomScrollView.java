/*
 * A ScrollView whose scrolling can be switched off: while disabled, it neither intercepts touches
 * from its children nor handles them itself, so the content stays put and the children still
 * receive events.
 */
package oz.viewer.ui.df.mvvm.views.popup;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DFCustomScrollView extends ScrollView {
	private boolean isScrollable = true;

	public DFCustomScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isScrollable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isScrollable && super.onTouchEvent(ev);
	}

	public void setScrollingEnabled(boolean enabled) {
		isScrollable = enabled;
	}
}
