/*
 * Auth request data: client, key, signature and timestamp, all kept as strings.
 */
package oz.util.eformbot;

public interface IOZEFormBotAuthRequest extends IOZEFormBotRequest {

    String getClient();

    String getKey();

    String getSignature();

    String getTimestamp();

}
