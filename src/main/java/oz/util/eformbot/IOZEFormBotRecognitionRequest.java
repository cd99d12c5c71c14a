/*
 * Recognition request: the text to send, its id, and the listener that receives the result.
 */
package oz.util.eformbot;

public interface IOZEFormBotRecognitionRequest extends IOZEFormBotRequest {

    OZEFormBotListener getListener();

    long getRequestId();

    String getText();

}
