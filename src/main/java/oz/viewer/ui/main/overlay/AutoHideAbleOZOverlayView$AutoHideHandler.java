/*
 * Runs an overlay's auto-hide steps on the handler's thread and debounces reset requests, so the
 * fade restarts at most once per 1500 ms.
 */
package oz.viewer.ui.main.overlay;

import android.os.Handler;
import android.os.Message;

class AutoHideAbleOZOverlayView$AutoHideHandler extends Handler {
	public static final int MESSAGE_AUTO_HIDE = 0, MESSAGE_AUTO_HIDE_CANCEL = 1,
			MESSAGE_AUTO_HIDE_TIME_RESET = 2;
	final AutoHideAbleOZOverlayView owner;
	private long mLastResetTime;

	AutoHideAbleOZOverlayView$AutoHideHandler(
			AutoHideAbleOZOverlayView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) { 
		switch (msg.what) {
		case MESSAGE_AUTO_HIDE_CANCEL:
			mLastResetTime = System.currentTimeMillis();
			owner.autoHideCancel();
			break;
		case MESSAGE_AUTO_HIDE:
			mLastResetTime = System.currentTimeMillis();
			owner.autoHide();
			break;
		case MESSAGE_AUTO_HIDE_TIME_RESET:
			long currentTime = System.currentTimeMillis();
			// If the last reset was more than 1500 ms ago, the fade restarts now by cancelling and
			// then hiding. Otherwise the check repeats 500 ms later. If the clock has gone
			// backwards, the stored time is set to 0 so the next check passes.
			if (currentTime - mLastResetTime > 1500) {
				mLastResetTime = currentTime;
				sendEmptyMessage(MESSAGE_AUTO_HIDE_CANCEL);
				sendEmptyMessage(MESSAGE_AUTO_HIDE);
				removeMessages(MESSAGE_AUTO_HIDE_TIME_RESET);
			} else {
				if (currentTime < mLastResetTime)
					mLastResetTime = 0;
				removeMessages(MESSAGE_AUTO_HIDE_TIME_RESET);
				sendEmptyMessageDelayed(MESSAGE_AUTO_HIDE_TIME_RESET, 500);
			}
			break;
		}
	}
}
