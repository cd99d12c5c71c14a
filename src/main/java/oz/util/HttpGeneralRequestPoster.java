/*
 * Runs one POST exchange in steps. OpenRequest creates and configures the connection,
 * SetRequestHeader adds headers, SendRequest or SendRequestFile writes the body and records the
 * status code, getBytes reads the response, and CloseInput closes it. The connection, the response
 * stream and the status code live in fields shared by these calls, so the calls must run in that
 * order, one exchange at a time. Timeouts default to 30000 ms unless the OZ_HTTP_REQUEST_TIMEOUT
 * system property holds a non-negative number.
 */
package oz.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;

public class HttpGeneralRequestPoster implements IHttpRequestPoster, IHttpRequestPosterHeader {

    private static final int DEF_TIMEOUT = 30000;
    private HttpURLConnection	mHttpConnection;
    private InputStream			input = null;
    /**
     * Reset to 0 at the start of each send, so it stays 0 when the send fails before a response
     * arrives.
     */
    private int					mQueryStatusCode = 0;


    private void CloseHttpConnection() {
        if (mHttpConnection != null) {
            try {
                mHttpConnection.disconnect();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        mHttpConnection = null;
    }

    /**
     * Reads the whole stream into memory in 10000-byte chunks and closes it; any read failure
     * yields null rather than partial data.
     */
    private byte[] getBytes(InputStream inputStream) {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[10000];
        try {
            int nRead;
            while ((nRead = bufferedInputStream.read(buffer)) >= 0) {
                byteArrayOutputStream.write(buffer, 0, nRead);
            }
            bufferedInputStream.close();
        } catch (Throwable e) {
            return null;
        }

        return byteArrayOutputStream.toByteArray();
    }

    private int getConnectionTimeout(int defTimeout){

        int val = -1;
        String pval = System.getProperty("OZ_HTTP_REQUEST_TIMEOUT");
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

    @Override
    public void CloseInput() {
        // When there is no response stream, as after a non-200 reply, this returns without
        // disconnecting.
        if (input == null)
            return;

        try {
            input.close();
        } catch (IOException e) {
            Log.d("OZViewer", "HttpRequestPoster : error input close", e);
        } finally {
            CloseHttpConnection();
        }
    }

    @Override
    public boolean OpenRequest(String strUrl, boolean startBrowser) {
        CloseHttpConnection();
        try {
            int timeout = getConnectionTimeout(DEF_TIMEOUT);
            // A malformed URL makes URI.create or toURL throw; the throw is caught below and
            // reported as false.
            URL url = URI.create(strUrl).toURL();

            mHttpConnection = (HttpURLConnection)url.openConnection();
            mHttpConnection.setConnectTimeout(timeout);
            mHttpConnection.setReadTimeout(timeout);
            mHttpConnection.setRequestMethod("POST");
            mHttpConnection.setDoOutput(true);
            mHttpConnection.setDoInput(true);

            return true;
        } catch (Throwable e) {

        }
        return false;
    }

    @Override
    public int QueryStatusCode() {
        return mQueryStatusCode;
    }

    @Override
    public boolean SendRequest(byte[] bytes, int byteslen) {
        try {
            if (mHttpConnection == null)
                return false;

            mQueryStatusCode = 0;

            // Opening the output stream connects, so headers must be set before this point;
            // setRequestProperty on a connected URLConnection throws IllegalStateException.
            OutputStream outputStream = mHttpConnection.getOutputStream();
            outputStream.write(bytes, 0, byteslen);
            outputStream.flush();
            outputStream.close();

            mQueryStatusCode = mHttpConnection.getResponseCode();
            if (mQueryStatusCode == HttpURLConnection.HTTP_OK) {
                input = mHttpConnection.getInputStream();
            }

        } catch (Exception e) {
            Log.d("OZViewer", "HttpRequestPoster : error SendRequest", e);
            // A timeout escapes as a RuntimeException with the message "timeout". Any other
            // failure is only logged and the method still returns true, so callers judge success
            // by QueryStatusCode.
            if(e instanceof SocketTimeoutException){
                throw new RuntimeException("timeout");
            }
        }

        return true;
    }

    @Override
    public boolean SendRequestFile(String filePath) {
        byte[] bytes;

        try {
            // A missing or unreadable file returns false without touching the connection.
            bytes = getBytes(new FileInputStream(filePath));
        } catch (Exception e) {
            return false;
        }

        if (bytes == null)
            return false;
        else
            return SendRequest(bytes, bytes.length);
    }

    @Override
    public boolean SetRequestHeader(String name, String property) {
        if (mHttpConnection != null) {
            mHttpConnection.setRequestProperty(name, property);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean SetRequestMethod(String method) {
        // The method is always POST; only reports whether a connection is open
        if (mHttpConnection != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getBytes(byte[] bytes, int byteslen) {
        if (input == null)
            return -1;

        try {
            // Returns up to byteslen bytes, or -1 at end of stream, when no stream exists or when
            // the read fails.
            return input.read(bytes, 0, byteslen);
        } catch (Exception e) {
            Log.d("OZViewer", "HttpRequestPoster : error getInputStream", e);
        }

        return -1;
    }

    @Override
    public String getResponseHeader(String name) {
        // Headers are reported only after a 200 reply; any other status, including 0 before a
        // send, gives null.
        if( QueryStatusCode() != HttpURLConnection.HTTP_OK || mHttpConnection == null){
            return null;
        }

        // An empty name is looked up the same way as null.
        if(name == null || name.isEmpty())
            name = null;

        return mHttpConnection.getHeaderField(name);
    }
}
