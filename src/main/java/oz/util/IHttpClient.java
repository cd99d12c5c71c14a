/*
 * The HTTP contract HttpClient delegates to, implemented by HttpGeneralClient or the class named
 * in USER_HTTP_CLIENT.
 */
package oz.util;

public interface IHttpClient {

    boolean Download(String strUrl);
    boolean DoGet(String url);
    boolean DoPost(String url, String postParam);
    String GetResponseBodyAsString();
    void close();
    int readBytes(byte[] bytes);
}
