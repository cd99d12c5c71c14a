/*
 * The contract HttpRequestPoster delegates to: open a request, set headers, send a body, read the
 * status and response bytes, then close.
 */
package oz.util;

public interface IHttpRequestPoster {

    void CloseInput();
    boolean OpenRequest(String strUrl, boolean startBrowser);
    int QueryStatusCode();
    boolean SendRequest(byte[] bytes, int byteslen);
    boolean SendRequestFile(String filePath);
    boolean SetRequestHeader(String name, String property);
    boolean SetRequestMethod(String method);
    int getBytes(byte[] bytes, final int byteslen);
}
