/*
 * Fades an overlay out after a period of no activity. An alpha animation from 1 to 0 starts after
 * 3000 ms, runs for 2000 ms, and when it ends hides the overlay unless the fade was cancelled.
 * Hide, cancel and time-reset requests are sent as handler messages, so they run in queue order.
 * mIsAutoHiding tracks a running fade, and mIsAutoHideCancel marks a cancel in progress.
 */
package oz.viewer.ui.main.overlay;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AutoHideAbleOZOverlayView extends OZOverlayView implements
		OverlayView.AutoHideAble {
	/**
	 * True from the start of a fade until its end callback runs. show reads it to choose between a
	 * time reset and a new hide request.
	 */
	boolean mIsAutoHiding;

	private Animation mDefaultAnimation;

	private Handler mAutoHideHandler;

	private boolean mIsAutoHideCancel;

	private boolean mIsIgnoreAutoHide;

	AutoHideAbleOZOverlayView(OverlayLayout parent, int type) {
		super(parent, type);
		mAutoHideHandler = new AutoHideAbleOZOverlayView$AutoHideHandler(this);
		// The animation is built once and reused by every autoHide call. Its end callback is what
		// actually hides the overlay.
		mDefaultAnimation = getHideAnimation();
		mDefaultAnimation.setStartOffset(getHideStartOffset());
		mDefaultAnimation.setDuration(getHideDuration());
		mDefaultAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {
				mIsAutoHiding = false;
				OnHideAnimationEnd();
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				OnHideAnimationRepeat();
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				OnHideAnimationStart();
			}

		});
	}

	protected void OnHideAnimationEnd() {
		if (!isAutoHideCancel())
			hide();
		// Opacity is restored to 1 because the fade may have stopped partway.
		if (getView() != null)
			getView().setAlpha(1);
	}

	protected void OnHideAnimationRepeat() {
	}

	protected void OnHideAnimationStart() {
	}

	@Override
	public void autoHide() {
		// Nothing happens without a view or while auto-hide is being ignored.
		if (getView() != null && !getIsIgnoreAutoHide()) {
			mIsAutoHiding = true;
			getView().startAnimation(mDefaultAnimation);
		}
	}

	@Override
	public void autoHideCancel() {
		mDefaultAnimation.reset();
		// The flag is raised only while clearAnimation runs. Any end callback fired during the
		// clear sees it and skips hide, and the flag is then lowered so a fade that later finishes
		// normally does hide.
		mIsAutoHideCancel = true;
		getView().clearAnimation();
		mIsAutoHideCancel = false;
	}

	AlphaAnimation getHideAnimation() {
		return new AlphaAnimation(1.0f, 0.0f);
	}

	long getHideDuration() {
		return 2000;
	}

	long getHideInterval() {
		// Total time from the start of a fade to full transparency: 3000 + 2000 = 5000 ms.
		return getHideStartOffset() + getHideDuration();
	}

	long getHideStartOffset() {
		return 3000;
	}

	public boolean getIsIgnoreAutoHide() {
		return mIsIgnoreAutoHide;
	}

	public boolean hasRequestAutoHideTimeReset() {
		return mAutoHideHandler.hasMessages(AutoHideAbleOZOverlayView$AutoHideHandler.MESSAGE_AUTO_HIDE_TIME_RESET);
	}

	@Override
	public void hide() {
		super.hide();
		// Queued hide, cancel and reset messages are dropped so none of them can restart the fade
		// on a hidden overlay. A fade that is already running is cancelled.
		if (isAutoHideEnable() || isAutoHiding()) {
			mAutoHideHandler.removeMessages(AutoHideAbleOZOverlayView$AutoHideHandler.MESSAGE_AUTO_HIDE);
			mAutoHideHandler.removeMessages(AutoHideAbleOZOverlayView$AutoHideHandler.MESSAGE_AUTO_HIDE_CANCEL);
			mAutoHideHandler
					.removeMessages(AutoHideAbleOZOverlayView$AutoHideHandler.MESSAGE_AUTO_HIDE_TIME_RESET);
			if (isAutoHiding())
				autoHideCancel();
		}
	}

	public boolean isAutoHideCancel() {
		return mIsAutoHideCancel;
	}

	@Override
	public boolean isAutoHiding() {
		return mIsAutoHiding;
	}

	public void requestAutoHide() {
		if (isShowing() && isAutoHideEnable())
			mAutoHideHandler
					.sendEmptyMessage(AutoHideAbleOZOverlayView$AutoHideHandler.MESSAGE_AUTO_HIDE);
	}

	public void requestAutoHideCancel() {
		if (isShowing() && isAutoHideEnable()) {
			mAutoHideHandler
					.removeMessages(AutoHideAbleOZOverlayView$AutoHideHandler.MESSAGE_AUTO_HIDE);
			mAutoHideHandler
					.removeMessages(AutoHideAbleOZOverlayView$AutoHideHandler.MESSAGE_AUTO_HIDE_TIME_RESET);
			mAutoHideHandler
					.sendEmptyMessage(AutoHideAbleOZOverlayView$AutoHideHandler.MESSAGE_AUTO_HIDE_CANCEL);
		}
	}

	public void requestAutoHideTimeReset() {
		// Only one time reset is queued at a time; requests made while one is pending are dropped.
		if (isShowing() && isAutoHideEnable() && !hasRequestAutoHideTimeReset())
			mAutoHideHandler
					.sendEmptyMessage(AutoHideAbleOZOverlayView$AutoHideHandler.MESSAGE_AUTO_HIDE_TIME_RESET);
	}

	public void setIgnoreAutoHide(boolean ignoreAutoHide) {
		if (getIsIgnoreAutoHide() != ignoreAutoHide) {
			mIsIgnoreAutoHide = ignoreAutoHide;
			if (getIsIgnoreAutoHide())
				requestAutoHideCancel();
		}
	}

	@Override
	public void show(boolean autoHide) {
		if (isEnable()) {
			requestUpdateView();
			if (!isShowing()) {
				getView().setVisibility(View.VISIBLE);
				getOZParent().requestLayout();
			}
			// show(false) only makes the overlay visible. show(true) also starts the hide
			// countdown, or requests a time reset if a fade is already running.
			if (!autoHide)
				return;
			if (isAutoHideEnable()) {
				if (isAutoHiding())
					requestAutoHideTimeReset();
				else
					requestAutoHide();
			}
		}
	}

}
