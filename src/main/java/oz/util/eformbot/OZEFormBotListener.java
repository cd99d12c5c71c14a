package oz.util.eformbot;

/**
 * Receives a recognition result together with the id of the request it answers.
 */
public interface OZEFormBotListener {

    void onResponseResult(String result, long requestId);

}
