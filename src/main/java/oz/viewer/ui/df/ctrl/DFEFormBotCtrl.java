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
    private String mServiceURL;

    public DFEFormBotCtrl(DFManager manager) {
        mManager = manager;
    }

    /**
     * Asks for the recognition of text (the request JSON the engine built) for the object at
     * objectAddress; the service is set up on the first request. A service at an address answers
     * only with its token, so the recognition follows the token (off the UI thread).
     */
    public void eformRequestRecognition(final String text, final long objectAddress) {
        if (mBotManager == null) {
            mServiceURL = mManager.getConnector().getEformServiceURL();
            mBotManager = new OZEFormBotManager(this, mServiceURL, mManager.getConnector().getEformAuthorizedKey());
        }
        final OZEFormBotManager bot = mBotManager;
        new Thread() {
            @Override
            public void run() {
                awaitToken(bot);
                bot.requestRecognition(text, objectAddress);
            }
        }.start();
    }

    /**
     * Without a token yet, asks the service for one and waits until it comes, at most as long as
     * the core's connect and read timeouts (5 s each); a refused one leaves none.
     */
    private synchronized void awaitToken(OZEFormBotManager bot) {
        if (mServiceURL == null || mServiceURL.isEmpty() || !bot.getToken().isEmpty())
            return;
        bot.requestAuthToken();
        try {
            for (int i = 0; i < 100 && bot.getToken().isEmpty(); i++)
                Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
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
