/*
 * Handles refresh messages whose object is a ListView, telling its BaseAdapter that the data
 * changed so the rows are rebuilt.
 */
package oz.client.shape.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class OZInputComponent$ListViewExtendsHandler extends Handler {
		OZInputComponent owner;
		public OZInputComponent$ListViewExtendsHandler(OZInputComponent owner) {
			// Binding to the main looper keeps adapter notifications on the UI thread, whichever
			// thread creates the handler.
			super(Looper.getMainLooper());
			this.owner = owner;
		}
		
		 public void handleMessage(Message msg) {
			// Messages without an object are ignored, as are lists whose adapter is missing or not
			// a BaseAdapter.
			if (msg.obj != null) {
				ListView view = (ListView) msg.obj;
				if (view.getAdapter() != null && view.getAdapter() instanceof BaseAdapter) {
					((BaseAdapter)view.getAdapter()).notifyDataSetChanged();
				}
			}
		 }
		
	}
