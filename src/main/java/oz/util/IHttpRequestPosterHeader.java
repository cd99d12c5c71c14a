package oz.util;

/**
 * A request poster that can also give the response's header fields.
 */
public interface IHttpRequestPosterHeader {

    String getResponseHeader(String name);
}
