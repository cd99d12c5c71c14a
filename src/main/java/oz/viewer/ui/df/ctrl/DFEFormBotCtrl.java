package oz.viewer.ui.df.ctrl;

import oz.util.eformbot.OZEFormBotListener;
import oz.util.eformbot.OZEFormBotManager;
import oz.viewer.ui.df.DFHandler;
import oz.viewer.ui.df.DFManager;

/**
 * Sends what the user said (speech to text) to the eFormBot recognition service and hands its
 * answer back to the manager on the UI thread.
 */
public class DFEFormBotCtrl implements OZEFormBotListener {

    /**
     * One recognition answer: result is the service's answer for the engine object id.
     */
    public static class FromSTTInfo {
        public String result;
        public long id;

        public FromSTTInfo(String result, long id) {
            this.result = result;
            this.id = id;
        }
    }

    private DFManager mManager;
    private OZEFormBotManager mBotManager;

    public DFEFormBotCtrl(DFManager manager) {
        mManager = manager;
    }

    /**
     * Asks for the recognition of text (the request JSON the engine built) for the object at
     * objectAddress; the service is set up on the first request.
     */
    public void eformRequestRecognition(String text, long objectAddress) {
        if (mBotManager == null) {
            mBotManager = new OZEFormBotManager(this, mManager.getConnector().getEformServiceURL(), mManager.getConnector().getEformAuthorizedKey());
        }
        mBotManager.requestRecognition(text, objectAddress);
    }

    @Override
    public void onResponseResult(String result, long requestId) {
        DFHandler handler = mManager.getDFHandler();
        handler.sendMessage(handler.obtainMessage(DFHandler.MSG_CALL_EFORMBOT_RESULT, new FromSTTInfo(result, requestId)));
    }

    public void cancelAll() {
        if (mBotManager != null) {
            mBotManager.cancelAllRequest();
        }
    }
}
