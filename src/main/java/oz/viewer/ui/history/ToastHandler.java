/*
 * Cancels the manager's toast when it receives MESSAGE_CANCEL_TOAST, which requestToastCancel
 * posts 1500 ms after each show; other message codes are ignored.
 */
package oz.viewer.ui.history;

import android.os.Handler;
import android.os.Message;

class ToastHandler extends Handler
{
	final HistoryNavigationManager manager;
	public static final int MESSAGE_CANCEL_TOAST = 0;
	ToastHandler(HistoryNavigationManager manager)
	{
		this.manager = manager;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_CANCEL_TOAST:
			manager.mToast.cancel();
			break;

		default:
			break;
		}
	}
}
