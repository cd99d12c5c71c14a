/*
 * Sends authentication and text-recognition requests to an HTTP service, each on its own
 * background thread, and reports recognition results to the request's listener. authToken and
 * recognition check the request and the URL set by init, start a WorkThread and return the request
 * id at once. The thread runs authWork or recognitionWork, which POST to the base URL plus "/auth"
 * or "/instant". A successful auth stores the returned token in mToken, and later recognition
 * calls send it as the Authorization header, so auth must finish before recognition can carry a
 * token.
 */
package oz.util.eformbot;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class OZEFormBotCore_Server implements IOZEFormBotCore {
    private static final String SERVICE_AUTH = "/auth";
    private static final String SERVICE_RECOGNITION = "/instant";
    private static final int WORK_AUTH = 1;
    private static final int WORK_RECOGNITION = 2;
    private String mToken;
    private String mUrl;
    /**
     * Holds the threads that are running now; each WorkThread adds itself at start and removes
     * itself when done, both under a lock on this list.
     */
    List mWorks = new ArrayList();

    /**
     * work selects the job: 1 calls authWork and 2 calls recognitionWork, matching WORK_AUTH and
     * WORK_RECOGNITION; any other value only adds and removes the thread.
     */
    class WorkThread extends Thread {
        private int work;
        private IOZEFormBotRequest workRequest;

        public WorkThread(int work, IOZEFormBotRequest workRequest) {
            this.work = work;
            this.workRequest = workRequest;
        }

        public void run() {
            synchronized (OZEFormBotCore_Server.this.mWorks) {
                OZEFormBotCore_Server.this.mWorks.add(this);
            }
            if (this.work == 1) {
                OZEFormBotCore_Server.this.authWork((IOZEFormBotAuthRequest) this.workRequest);
            } else if (this.work == 2) {
                OZEFormBotCore_Server.this.recognitionWork((IOZEFormBotRecognitionRequest) this.workRequest);
            }
            synchronized (OZEFormBotCore_Server.this.mWorks) {
                OZEFormBotCore_Server.this.mWorks.remove(this);
            }
        }
    }

    /**
     * Returns -1 without starting anything when the request is null or init set no non-empty URL.
     * Otherwise it returns the request's id before the network call has begun, so the caller
     * learns the outcome only through the stored token.
     */
    public long authToken(IOZEFormBotAuthRequest ozeFormBotAuthRequest) {
        if (ozeFormBotAuthRequest != null) {
            String mUrl = this.mUrl;
            if (mUrl != null && !mUrl.isEmpty()) {
                long requestId = ozeFormBotAuthRequest.getRequestId();
                new WorkThread(1, ozeFormBotAuthRequest).start();
                return requestId;
            }
        }
        return -1;
    }

    public String getAuthToken() {
        return this.mToken;
    }

    /**
     * A null request leaves the previous URL in place; the URL is the only field this class reads
     * from the init request.
     */
    public void init(IOZEFormBotCoreInitRequest ozeFormBotCoreInitRequest) {
        if (ozeFormBotCoreInitRequest != null) {
            this.mUrl = ozeFormBotCoreInitRequest.getUrl();
        }
    }

    /**
     * Uses the same guard as authToken: -1 means no thread was started and no callback will
     * follow. Any other return means recognitionWork will later report to the request's listener,
     * if it has one, from the worker thread.
     */
    public long recognition(IOZEFormBotRecognitionRequest ozeFormBotRecognitionRequest) {
        if (ozeFormBotRecognitionRequest != null) {
            String mUrl = this.mUrl;
            if (mUrl != null && !mUrl.isEmpty()) {
                long requestId = ozeFormBotRecognitionRequest.getRequestId();
                new WorkThread(2, ozeFormBotRecognitionRequest).start();
                return requestId;
            }
        }
        return -1;
    }

    /**
     * Builds the URL by plain concatenation, so a base of "X" gives "X/auth". If building or
     * opening the URL throws, the stack trace is printed and null is returned, which the work
     * methods treat as failure. Read and connect timeouts are 5000 ms each.
     */
    private static HttpURLConnection createConnection(String url, String service) {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url + service).openConnection();
            if (httpURLConnection != null) {
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setReadTimeout(5000);
                httpURLConnection.setConnectTimeout(5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpURLConnection;
    }

    private HttpURLConnection createAuthConnection() {
        HttpURLConnection connection = createConnection(this.mUrl, "/auth");
        if (connection != null) {
            connection.setRequestProperty("Content-Type", "application/json");
        }
        return connection;
    }

    /**
     * Sends mToken as the Authorization value exactly as stored, with no prefix, so it holds
     * whatever the last successful auth returned.
     */
    private HttpURLConnection createRecognitionConnection() {
        HttpURLConnection connection = createConnection(this.mUrl, SERVICE_RECOGNITION);
        if (connection != null) {
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Authorization", this.mToken);
        }
        return connection;
    }

    /**
     * The token replaces the previous one for every later recognition call; the request argument
     * is not used.
     */
    private void callAuthSuccess(IOZEFormBotAuthRequest ozeFormBotAuthRequest, String token) {
        this.mToken = token;
    }

    /**
     * Leaves mToken unchanged, so a failed auth keeps any earlier token.
     */
    private void callAuthFailed(IOZEFormBotAuthRequest ozeFormBotAuthRequest) {
    }

    /**
     * The JSON body carries client, timestamp and an HMAC signature computed here from the
     * request's key. A put failure is only printed, and the body is sent with whatever fields were
     * set. A missing "token" field, a parse error or an I/O error lands in the catch; after the
     * finally disconnects, control falls through to callAuthFailed.
     */
    final void authWork(IOZEFormBotAuthRequest ozeFormBotAuthRequest) {
        String response;
        HttpURLConnection authConnection = createAuthConnection();
        if (authConnection != null) {
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("client", ozeFormBotAuthRequest.getClient());
                requestBody.put("timestamp", ozeFormBotAuthRequest.getTimestamp());
                requestBody.put("signature", makeSignatureSha256(ozeFormBotAuthRequest.getClient(), ozeFormBotAuthRequest.getKey(), ozeFormBotAuthRequest.getTimestamp()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                DataOutputStream dataOutputStream = new DataOutputStream(authConnection.getOutputStream());
                dataOutputStream.writeBytes(requestBody.toString());
                dataOutputStream.flush();
                dataOutputStream.close();
                // Any status other than 200 counts as failure, and the body is not read.
                if (authConnection.getResponseCode() == 200) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(authConnection.getInputStream()));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    response = stringBuffer.toString();
                } else {
                    response = null;
                }
                if (response != null) {
                    callAuthSuccess(ozeFormBotAuthRequest, new JSONObject(response).getString("token"));
                    return;
                }
                callAuthFailed(ozeFormBotAuthRequest);
                return;
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                authConnection.disconnect();
            }
        }
        callAuthFailed(ozeFormBotAuthRequest);
    }

    /**
     * Sends the request text as raw UTF-8 bytes and forwards a 200 body unparsed to the listener.
     * Exceptions are swallowed silently here and fall through to the final callRecognitionFailed,
     * so an error still produces the fallback result.
     */
    final void recognitionWork(IOZEFormBotRecognitionRequest ozeFormBotRecognitionRequest) {
        String response;
        HttpURLConnection recognitionConnection = createRecognitionConnection();
        if (recognitionConnection != null) {
            try {
                DataOutputStream dataOutputStream = new DataOutputStream(recognitionConnection.getOutputStream());
                dataOutputStream.write(ozeFormBotRecognitionRequest.getText().getBytes("UTF-8"));
                dataOutputStream.close();
                if (recognitionConnection.getResponseCode() == 200) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(recognitionConnection.getInputStream()));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line;
                    // readLine drops line breaks, so a multi-line body reaches the listener as one
                    // joined line.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    response = stringBuffer.toString();
                } else {
                    response = null;
                }
                if (response != null) {
                    callRecognitionSuccess(ozeFormBotRecognitionRequest, response);
                    return;
                } else {
                    callRecognitionFailed(ozeFormBotRecognitionRequest);
                    return;
                }
            } catch (Throwable th) {
            } finally {
                recognitionConnection.disconnect();
            }
        }
        callRecognitionFailed(ozeFormBotRecognitionRequest);
    }

    /**
     * The listener is the one set on the request; with no listener the result is dropped.
     */
    private void callRecognitionSuccess(IOZEFormBotRecognitionRequest ozeFormBotRecognitionRequest, String result) {
        OZEFormBotListener listener = ozeFormBotRecognitionRequest.getListener();
        if (listener != null) {
            listener.onResponseResult(result, ozeFormBotRecognitionRequest.getRequestId());
        }
    }

    /**
     * Failure still reports through onResponseResult rather than a separate error call. It passes
     * the value getSTTInputValue derives from the original text, so a listener cannot tell a
     * server result from the fallback by the method alone.
     */
    private void callRecognitionFailed(IOZEFormBotRecognitionRequest ozeFormBotRecognitionRequest) {
        OZEFormBotListener listener = ozeFormBotRecognitionRequest.getListener();
        if (listener != null) {
            listener.onResponseResult(OZEFormBotRecognitionRequest.getSTTInputValue(ozeFormBotRecognitionRequest.getText()), ozeFormBotRecognitionRequest.getRequestId());
        }
    }

    /**
     * Signs the message "client::timestamp" with HMAC-SHA256 under the key's bytes and returns it
     * Base64-encoded. The timestamp is parsed as an int, and null, empty, non-numeric or
     * out-of-int-range input becomes 0. So client "develop" with timestamp "abc" signs
     * "develop::0", and "42" signs "develop::42". Any error in signing, such as a null key,
     * returns an empty string.
     */
    private static String makeSignatureSha256(String client, String key, String timestamp) {
        String message;
        int timestampValue;
        String failed = "";
        if (timestamp == null || timestamp.isEmpty()) {
            timestampValue = 0;
        } else {
            try {
                timestampValue = Integer.valueOf(timestamp).intValue();
            } catch (Throwable th) {
                th.printStackTrace();
                timestampValue = 0;
            }
        }
        try {
            message = String.format("%s::%d", client, Integer.valueOf(timestampValue));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA256"));
            // getBytes() without a charset uses the platform default for both the key and the
            // message.
            return Base64.encodeToString(mac.doFinal(message.getBytes()), 2);
        } catch (Throwable unused) {
            System.out.println("timestamp Error");
            return failed;
        }
    }
}
