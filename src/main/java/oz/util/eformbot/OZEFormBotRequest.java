/*
 * Base request carrying the public id that getRequestId returns.
 */
package oz.util.eformbot;

public class OZEFormBotRequest implements IOZEFormBotRequest {
    public long id;

    public long getRequestId() {
        return this.id;
    }
}
