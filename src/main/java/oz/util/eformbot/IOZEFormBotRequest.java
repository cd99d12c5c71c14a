package oz.util.eformbot;

/**
 * A request handed to a core; the id links it to its result.
 */
public interface IOZEFormBotRequest {

    long getRequestId();

}
