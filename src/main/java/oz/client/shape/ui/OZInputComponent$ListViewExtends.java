/*
 * Provides a ListView that asks its main-looper handler to refresh the adapter after every size
 * change.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.widget.ListView;

public class OZInputComponent$ListViewExtends extends ListView {
		OZInputComponent owner;
		protected OZInputComponent$ListViewExtendsHandler handler;
		
		 public OZInputComponent$ListViewExtends(OZInputComponent owner, Context context) {
			 super(context);
			 this.owner = owner;
			 handler = new OZInputComponent$ListViewExtendsHandler(owner);
		 }
		
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// Dropping pending what-0 messages first collapses a burst of resizes into a single
			// refresh, with this list carried as the message object.
			handler.removeMessages(0);
			handler.sendMessage(handler.obtainMessage(0, this));
		}
		
	}
