/*
 * Runs the side table's list refresh, width update and toggle animation on the handler's thread,
 * either by posting message codes or by calling handleMessage directly.
 */
package oz.viewer.ui.main.overlay;

import android.os.Handler;
import android.os.Message;

class ATableView$TableHandler extends Handler
{
	private static final int MESSAGE_LIST_CHANGED = 2;
	private static final int MESSAGE_SIZE_CHANGED = 3;
	private static final int MESSAGE_REQUEST_TOGGLE = 4;
	final ATableView tableView;

	ATableView$TableHandler(ATableView view) {
	    this.tableView = view;
	}

	public void changedListDelay(int delay) 
	{
		// Removing first coalesces bursts, so only the last request within the delay refreshes the
		// list.
		removeMessages(MESSAGE_LIST_CHANGED);
		sendEmptyMessageDelayed(MESSAGE_LIST_CHANGED, delay);
	}

	public void changedListNoDelay() 
	{
		// Runs synchronously on the caller's thread, without queuing.
		handleMessage(obtainMessage(MESSAGE_LIST_CHANGED));
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		switch (msg.what) 
		{
			case MESSAGE_LIST_CHANGED: // list 내 메시지 변경, 갱신 
				tableView.mTableListView.mAdapter.notifyDataSetChanged();
				break;
			case MESSAGE_SIZE_CHANGED: // 사이즈 변경
			    tableView.updateViewWidth();
				break;
			case MESSAGE_REQUEST_TOGGLE: // Toggle 애니메이션 시작
				tableView.mListLayout.startAnimation(tableView.getToggleTableAnimation(tableView.isShowTable()));
				break;
		}
	}

	public void requestToggleAnimation()
	{
		removeMessages(MESSAGE_REQUEST_TOGGLE);
		sendEmptyMessage(MESSAGE_REQUEST_TOGGLE);
	}

	public void sizeChanged()
	{
		// Off the UI thread the width change is posted, replacing any pending one, because layout
		// params may only be changed on the UI thread.
		if (AOverlayUtil.isUIThread()) {
            handleMessage(obtainMessage(MESSAGE_SIZE_CHANGED));
        } else {
            removeMessages(MESSAGE_SIZE_CHANGED);
            sendEmptyMessage(MESSAGE_SIZE_CHANGED);                
        }
	}
	
}
