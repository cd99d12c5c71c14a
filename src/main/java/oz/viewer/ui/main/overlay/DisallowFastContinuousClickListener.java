/*
 * Calls onClickEvent only for a visible, enabled, clickable view, then makes the view unclickable
 * for a delay (300 ms by default) so that fast repeated clicks are dropped.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

public abstract class DisallowFastContinuousClickListener implements android.view.View.OnClickListener {

	private static int DEFAULT = 300;
	private int mClickDelay;

	public DisallowFastContinuousClickListener(int clickDelay) {
		setClickDelay(clickDelay);
	}

	public DisallowFastContinuousClickListener() {
		setClickDelay(DEFAULT);
	}

	private int getClickDelay() {
		return mClickDelay;
	}

	private void setClickDelay(int delay) {
		mClickDelay = delay;
	}

	@Override
	public void onClick(final View view) {
		if (view.getVisibility() == View.VISIBLE && view.isEnabled() && view.isClickable()) {
			view.setClickable(false);
			onClickEvent(view);
			// Clickability is restored by a runnable posted on the view itself.
			view.postDelayed(new Runnable() {
				public void run() {
					view.setClickable(true);
				}
			}, getClickDelay());
		}
	}

	public abstract void onClickEvent(View v);
}
