/*
 * Mutable init settings: callers assign the public fields directly, and engines read them back
 * through the getters.
 */
package oz.util.eformbot;

public class OZEFormBotCoreInitRequest implements IOZEFormBotCoreInitRequest {
    public String client;
    public String key;
    public String url;

    public String getClient() {
        return this.client;
    }

    public String getKey() {
        return this.key;
    }

    public String getUrl() {
        return this.url;
    }
}
