/*
 * Mutable auth request: callers assign the public fields directly and engines read them through
 * the getters, with timeStamp backing getTimestamp and the id coming from the base request.
 */
package oz.util.eformbot;

public class OZEFormBotAuthRequest extends OZEFormBotRequest implements IOZEFormBotAuthRequest {
    public String client;
    public String key;
    public String signature;
    public String timeStamp;

    public String getClient() {
        return this.client;
    }

    public String getKey() {
        return this.key;
    }

    public String getSignature() {
        return this.signature;
    }

    public String getTimestamp() {
        return this.timeStamp;
    }
}
