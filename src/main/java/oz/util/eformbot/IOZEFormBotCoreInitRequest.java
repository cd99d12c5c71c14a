/*
 * Settings handed to an engine's init: client, key and service URL.
 */
package oz.util.eformbot;

public interface IOZEFormBotCoreInitRequest {

    String getClient();

    String getKey();

    String getUrl();

}
