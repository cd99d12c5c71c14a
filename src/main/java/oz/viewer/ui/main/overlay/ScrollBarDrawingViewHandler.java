/*
 * Main-looper handler that delays scroll-bar redraws. requestUpdate queues MSG_UPDATE with a 20
 * delay. handleMessage calls manager.updateView only while the bar view is shown, and updateView
 * then removes any other pending MSG_UPDATE.
 */
package oz.viewer.ui.main.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ScrollBarDrawingViewHandler extends Handler {

    public static final int MSG_UPDATE = 1;
    final AScrollManager manager;

    public ScrollBarDrawingViewHandler(AScrollManager aScrollBarManager) {
        super(Looper.getMainLooper());
        manager = aScrollBarManager;
    }

    public void handleMessage(Message msg){
        switch (msg.what) {
        case MSG_UPDATE: {
            // If the view is not shown, control falls into default and the message is dropped.
            if (manager.mView.isShown()){
                manager.updateView();
                return;
            }
        }
        default:
            return;
        }       
    }

    public void requestUpdate(){
        sendEmptyMessageDelayed(MSG_UPDATE, 20);
    }
}
