/*
 * Puts requests for the DF dialog onto the main thread and dispatches them to DFManager's
 * component, speech and connector parts. Each request method first removes pending messages of its
 * own kind, so only the newest request of each kind stays queued. For example, a next move delayed
 * 500 ms and then a prev move sent at once leave only the prev move. All messages are dropped
 * while the manager has no dialog.
 */
package oz.viewer.ui.df;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import oz.viewer.ui.df.ctrl.DFEFormBotCtrl;

public class DFHandler extends Handler {

    private DFManager mManager;

    public static final int MSG_MOVE = 1;
    public static final int MSG_USE_TTS = 2;
    public static final int MSG_USE_STT = 4;
    public static final int MSG_REQUEST_STT = 8;
    public static final int MSG_REQUEST_TTS = 16;
    /**
     * arg1 and arg2 carry the create-and-move and move-prev flags as 1 or 0.
     */
    public static final int MSG_CREATE_COMP = 17;
    public static final int MSG_REQUEST_HANDLE_DF_MSG = 18;
    public static final int MSG_CALL_EFORMBOT_RESULT = 19;
    
    // 이동 이벤트 인자 값
    public static final int MSG_ARGS_MOVE_PREV = 0;
    public static final int MSG_ARGS_MOVE_NEXT = 1;
    
    public DFHandler(DFManager manager) { 
        // The main looper makes every handler run on the UI thread, whichever thread sent the
        // request.
        super(Looper.getMainLooper());
        mManager = manager;
    }
        
    @Override
    public void handleMessage(Message msg) {
        // A message dropped here is not queued again.
        if (mManager.getDialog() == null) return; // 다이얼로그가 없으면 메시지를 처리하지 않는다
        switch (msg.what) {
        case MSG_CREATE_COMP:
            mManager.getCompCtrl().createComp(msg.arg1 == 1, msg.arg2 == 1);
            break;
        case MSG_CALL_EFORMBOT_RESULT:
            mManager.callOnResult((DFEFormBotCtrl.FromSTTInfo)msg.obj);
            break;
        case MSG_REQUEST_TTS:
            mManager.getSpeechCtrl().requestTTS((String)msg.obj);
            break;
        case MSG_REQUEST_STT:
            mManager.getSpeechCtrl().requestSTT();
            break;
        case MSG_USE_TTS:
            mManager.getSpeechCtrl().OnUseTTSChanged(msg.arg1 == 1);
            break;
        case MSG_USE_STT:
            mManager.getSpeechCtrl().OnUseSTTChanged(msg.arg1 == 1);
            break;
            
        case MSG_REQUEST_HANDLE_DF_MSG:
        	mManager.getConnector().callNextDFMessage();
            break;
            
        // arg1 gives the direction and arg2 the orientation passed through. The move is skipped
        // when the connector reports getIsNotDFList as true.
        case MSG_MOVE:
            if (!mManager.getConnector().getIsNotDFList()) {
                if (msg.arg1 == MSG_ARGS_MOVE_NEXT) {
                    mManager.getCompCtrl().OnNextComp(msg.arg2);
                } else if (msg.arg1 == MSG_ARGS_MOVE_PREV) {
                    mManager.getCompCtrl().OnPrevComp(msg.arg2);
                }
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Also counts delayed moves that are still waiting.
     */
    public boolean hasMoveRequest() {
        return hasMessages(MSG_MOVE);
    }
    public void requestCreateComp(boolean isCreateAndMove, boolean isMovePrev) {
        removeMessages(MSG_CREATE_COMP);
        sendMessage(obtainMessage(MSG_CREATE_COMP, isCreateAndMove ? 1 : 0, isMovePrev ? 1 : 0));
    }
    public void requestMoveNextComp(int orientation) {
        removeMessages(MSG_MOVE);
        sendMessage(obtainMessage(MSG_MOVE, MSG_ARGS_MOVE_NEXT, orientation));
    }

    /**
     * The delay is in milliseconds and replaces any pending move in either direction.
     */
    public void requestMoveNextComp(int orientation, int delay) {
        removeMessages(MSG_MOVE);
        sendMessageDelayed(obtainMessage(MSG_MOVE, MSG_ARGS_MOVE_NEXT, orientation), delay);
    }

    public void requestMovePrevComp(int orientation) {
        removeMessages(MSG_MOVE);
        sendMessage(obtainMessage(MSG_MOVE, MSG_ARGS_MOVE_PREV, orientation));
    }
    public void requestMovePrevComp(int orientation, int delay) {
        removeMessages(MSG_MOVE);
        sendMessageDelayed(obtainMessage(MSG_MOVE, MSG_ARGS_MOVE_PREV, orientation), delay);
    }
    
    
    public void requestSTT() {
        removeMessages(MSG_REQUEST_STT);
        sendMessage(obtainMessage(MSG_REQUEST_STT));
    }
    
    /**
     * Waits 300 ms, and any STT request already pending is cancelled first.
     */
    public void requestSTTDelay() {
        removeMessages(MSG_REQUEST_STT);
        sendMessageDelayed(obtainMessage(MSG_REQUEST_STT), 300);
    }
    
    public void requestTTS(String text) {
        removeMessages(MSG_REQUEST_TTS);
        sendMessage(obtainMessage(MSG_REQUEST_TTS, text));
    }

    public void requestTryHandleDFMessage() {
        removeMessages(MSG_REQUEST_HANDLE_DF_MSG);
        sendMessage(obtainMessage(MSG_REQUEST_HANDLE_DF_MSG));
    }
    public void requestUseSTTChanged(boolean enable) {
        removeMessages(MSG_USE_STT);
        sendMessage(obtainMessage(MSG_USE_STT, enable ? 1 : 0, 0));
    }

    public void requestUseTTSChanged(boolean enable) {
        removeMessages(MSG_USE_TTS);
        sendMessage(obtainMessage(MSG_USE_TTS, enable ? 1 : 0, 0));
    }
}
