/*
 * Chooses a recognition core at construction and routes auth and recognition requests to it,
 * keeping a session list of outstanding recognition ids. requestRecognition records the id before
 * handing the request to the core, with this manager as listener. onResponseResult removes the id
 * and passes the result on only if the id was still present, so cancelRequest and cancelAllRequest
 * suppress later results. The token from requestAuthToken is read back through getToken.
 */
package oz.util.eformbot;

import java.util.ArrayList;

import oz.viewer.ui.df.DFUtils;

public class OZEFormBotManager implements OZEFormBotListener {
    private static final String DEVELOPER_CLIENT = "develop";
    private static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";
    private static final String EFORMBOT_DEFAULT_SERVICE_URL = "";
    private ArrayList alSession;
    private IOZEFormBotCore mCore;
    private String mClient;
    private String mKey;
    private String mUrl;
    private OZEFormBotListener ozEFormBotListener;

    public OZEFormBotManager(OZEFormBotListener listener, String url, String key) {
        this.ozEFormBotListener = listener;
        this.alSession = new ArrayList();
        if (url == null || url.isEmpty()) {
            url = "";
        }
        this.mUrl = url;
        // The client name is fixed and is not taken from the constructor.
        this.mClient = "develop";
        // Without a key of the caller's, the built-in developer key is used.
        if (key == null || key.isEmpty()) {
            key = DEVELOPER_KEY;
        }
        this.mKey = key;
        createCore(this.mUrl, key);
    }

    /**
     * An empty URL selects the local core when OZEFormBotCore_Local.ready() reports true.
     * Otherwise a server core is created even with an empty URL, and its authToken and recognition
     * then return -1 for every request.
     */
    private void createCore(String url, String key) {
        DFUtils.d("EFormBot server url : " + url);
        if (url == null || url.isEmpty()) {
            if (OZEFormBotCore_Local.ready()) {
                DFUtils.d("EFormBot server local");
                this.mCore = new OZEFormBotCore_Local();
            } else {
                this.mCore = new OZEFormBotCore_Server();
            }
        } else {
            this.mCore = new OZEFormBotCore_Server();
        }
        if (this.mCore != null) {
            OZEFormBotCoreInitRequest ozeFormBotCoreInitRequest = new OZEFormBotCoreInitRequest();
            ozeFormBotCoreInitRequest.url = this.mUrl;
            ozeFormBotCoreInitRequest.client = this.mClient;
            ozeFormBotCoreInitRequest.key = this.mKey;
            this.mCore.init(ozeFormBotCoreInitRequest);
        }
    }

    public void cancelAllRequest() {
        if (this.alSession != null) {
            synchronized (this.alSession) {
                this.alSession.clear();
            }
        }
    }

    /**
     * The int id is boxed to Long so it equals the Long ids stored by requestRecognition; removing
     * it makes onResponseResult drop a result that arrives later.
     */
    public void cancelRequest(int id) {
        if (this.alSession != null) {
            synchronized (this.alSession) {
                this.alSession.remove(Long.valueOf(id));
            }
        }
    }

    /**
     * Returns "" instead of null when no token has been received.
     */
    public String getToken() {
        String authToken = this.mCore != null ? this.mCore.getAuthToken() : null;
        return authToken == null ? "" : authToken;
    }

    /**
     * The core calls this, from its worker thread in the server core's case. Removing the id also
     * means a second result for the same id is ignored.
     */
    public void onResponseResult(String result, long requestId) {
        boolean removed;
        synchronized (this.alSession) {
            removed = this.alSession.remove(Long.valueOf(requestId));
        }
        if (removed && this.ozEFormBotListener != null) {
            this.ozEFormBotListener.onResponseResult(result, requestId);
        }
    }

    public void requestAuthToken() {
        // The timestamp is the current time in whole seconds cast to int, e.g. 5000 ms gives "5".
        // No signature is supplied; the server core computes its own from the key.
        this.requestAuthToken(this.mClient, String.valueOf((int) (System.currentTimeMillis() / 1000)), null);
    }

    public void requestAuthToken(String client, String timeStamp, String signature) {
        if (this.mCore != null) {
            OZEFormBotAuthRequest ozeFormBotAuthRequest = new OZEFormBotAuthRequest();
            ozeFormBotAuthRequest.id = 0;
            ozeFormBotAuthRequest.client = client;
            ozeFormBotAuthRequest.key = this.mKey;
            ozeFormBotAuthRequest.timeStamp = timeStamp;
            ozeFormBotAuthRequest.signature = signature;
            this.mCore.authToken(ozeFormBotAuthRequest);
        }
    }

    /**
     * Removing before adding keeps a reused id in the list only once. The id is registered before
     * the core starts its thread, so a quick result still finds it. A -1 return means no thread
     * started, so the id is removed again.
     */
    public void requestRecognition(String text, long id) {
        if (this.mCore != null) {
            OZEFormBotRecognitionRequest ozeFormBotRecognitionRequest = new OZEFormBotRecognitionRequest();
            ozeFormBotRecognitionRequest.text = text;
            ozeFormBotRecognitionRequest.id = id;
            ozeFormBotRecognitionRequest.listener = this;
            synchronized (this.alSession) {
                this.alSession.remove(id);
                this.alSession.add(id);
            }
            if (this.mCore.recognition(ozeFormBotRecognitionRequest) == -1) {
                synchronized (this.alSession) {
                    this.alSession.remove(id);
                }
            }
        }
    }
}
