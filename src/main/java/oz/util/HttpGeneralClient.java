/*
 * Sends simple GET and POST requests and keeps either the response body or an error text in
 * returnMsg, which GetResponseBodyAsString returns afterwards. Download instead keeps its
 * connection and response stream in fields, so readBytes can pull the body in chunks until close
 * disconnects it. All three calls take their connect and read timeouts from the
 * OZ_HTTP_REQUEST_TIMEOUT system property, falling back to 5000 ms.
 */
package oz.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGeneralClient implements IHttpClient {

    private static final int DEF_TIMEOUT = 5000;
    private HttpURLConnection conn = null;
    private InputStream input = null;
    private String				returnMsg	= "";

    /**
     * A property of "2000" gives 2000 ms, and a missing, unparsable or negative value gives
     * defTimeout. "0" passes through, and HttpURLConnection treats a zero timeout as no timeout.
     */
    private int getConnectionTimeout(int defTimeout){
        String pval = System.getProperty("OZ_HTTP_REQUEST_TIMEOUT");
        int val = -1;
        try{
            if(pval != null){
                val = Integer.parseInt(pval);
            }
        }catch (Throwable e){

        }

        if(val < 0){
           return defTimeout;
        }else{
           return val;
        }
    }

    /**
     * For a 200 response the body becomes returnMsg and true is returned. Otherwise returnMsg
     * starts with the code, for example "Http Connection Error! ResponseCode : 404" and a newline,
     * followed by the error body when the server sent one.
     */
    private boolean getResponseData(HttpURLConnection conn) throws IOException {
        int resCode = conn.getResponseCode();
        if (resCode == HttpURLConnection.HTTP_OK) {
            returnMsg = readBuffer(conn.getInputStream()).toString();
            return true;
        }else{
            String buf = "Http Connection Error! ResponseCode : "+resCode+"\n";
            InputStream err = conn.getErrorStream();
            if (err != null) {
                buf += readBuffer(err).toString();
            }
            returnMsg = buf;
        }

        return false;
    }

    private StringBuffer readBuffer(InputStream inputStream) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer stringBuffer = new StringBuffer();

        String line = null;
        // readLine strips line terminators, so the lines of a multi-line body are joined with
        // nothing between them.
        while ((line = in.readLine()) != null) {
            stringBuffer.append(line);
        }

        in.close();
        return stringBuffer;
    }

    @Override
    public boolean DoGet(String url) {
        try{
            int timeout = getConnectionTimeout(DEF_TIMEOUT); //5초

            URL oURL = new URL(url);
            // This connection is local, so close and readBytes act only on the one that Download
            // stores.
            HttpURLConnection conn = (HttpURLConnection)oURL.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            return getResponseData(conn);
        }catch(Throwable e){
            // Failures such as a bad URL or a timeout land here; their message becomes returnMsg
            // and may be null.
            returnMsg = e.getLocalizedMessage();
        }

        return false;
    }

    @Override
    public boolean DoPost(String url, String postParam){
        try{
            int timeout = getConnectionTimeout(DEF_TIMEOUT); //5초

            URL oURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)oURL.openConnection();

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            // postParam is written exactly as given, so it must already be form-encoded, for
            // example "a=1&b=x%20y".
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            OutputStreamWriter output = new OutputStreamWriter(conn.getOutputStream());

            output.write(postParam);
            output.flush();
            output.close();

            return getResponseData(conn);

        }catch(Throwable e){
            returnMsg = e.getLocalizedMessage();
        }

        return false;
    }

    @Override
    public boolean Download(String strUrl){
        try {
            URL url = new URL(strUrl);

            close();
            input = null;
            conn = (HttpURLConnection) url.openConnection();
            if (conn != null) {
                int timeout = getConnectionTimeout(DEF_TIMEOUT); //5초
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setUseCaches(false);

                // A non-200 status still returns true but leaves input null, so readBytes then
                // returns -999.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    input = conn.getInputStream();
                }

                return true;
            }
        } catch (Exception e) {
            Log.d("OZViewer", "error download", e);
        }

        return false;
    }

    @Override
    public String GetResponseBodyAsString() {
        return returnMsg;
    }

    @Override
    public void close() {
        if (conn != null)
            conn.disconnect();
    }

    @Override
    public int readBytes(byte[] bytes) {
        // Returns the number of bytes read, -1 at end of stream, or -999 when no download stream
        // is open or the read fails.
        if (conn != null && input != null) {
            try {
                return input.read(bytes, 0, bytes.length);
            } catch (IOException e) {
                Log.e("OZViewer", "readByte error : " + e.getLocalizedMessage(), e);
                return -999;
            }
        }
        return -999;
    }
}
