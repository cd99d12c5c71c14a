/*
 * Engine contract: call init first; authToken and recognition start async work and return the
 * request id, or -1 when nothing starts.
 */
package oz.util.eformbot;

public interface IOZEFormBotCore {
    public long authToken(IOZEFormBotAuthRequest coreRequest);
    public String getAuthToken();
    public void init(IOZEFormBotCoreInitRequest coreRequest);
    public long recognition(IOZEFormBotRecognitionRequest coreRequest);
}
