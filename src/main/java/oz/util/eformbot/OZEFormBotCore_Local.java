/*
 * Runs recognition on the device through a native dialogue engine instead of a server. The static
 * ready() check prepares the engine's resources, and once it succeeds it is never repeated.
 * recognition() then starts one worker thread per request, and that thread calls the native engine
 * and answers the request's listener. Auth is a no-op: authToken returns -1 and the token is a
 * fixed string.
 */
package oz.util.eformbot;

import com.ralreto.eformbot.dialogueflow.lib.DFJNI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oz.main.OZStorage;

public class OZEFormBotCore_Local implements IOZEFormBotCore {
    private static final int WORK_RECOGNITION = 2;
    /**
     * Set only after native setup succeeds; any failure leaves it false, so the next ready() call
     * tries again.
     */
    private static boolean ready;
    /**
     * Worker threads now running; each thread adds itself on start and removes itself when done,
     * under this list's lock.
     */
    List mWorks = new ArrayList();

    public static boolean ready() {
        // Setup needs the native library loaded and an Android context for the cache directory and
        // assets; without either, it returns false without trying.
        if (!ready && DFJNI.isLoaded() && OZStorage.applicationContext != null) {
            try {
                DFJNI.copy_resources_and_init(OZStorage.applicationContext.getCacheDir(), OZStorage.applicationContext.getAssets(), "resource/eformbot/tzdata");
                ready = true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Error e2) {
                e2.printStackTrace();
            } catch (Throwable e3) {
                e3.printStackTrace();
            }
        }
        return ready;
    }

    class WorkThread extends Thread {
        private int work;
        private IOZEFormBotRequest workRequest;

        public WorkThread(int work, IOZEFormBotRequest workRequest) {
            this.work = work;
            this.workRequest = workRequest;
        }

        public void run() {
            synchronized (OZEFormBotCore_Local.this.mWorks) {
                OZEFormBotCore_Local.this.mWorks.add(this);
            }
            if (this.work == 2) {
                OZEFormBotCore_Local.this.recognitionWork((IOZEFormBotRecognitionRequest) this.workRequest);
            }
            synchronized (OZEFormBotCore_Local.this.mWorks) {
                OZEFormBotCore_Local.this.mWorks.remove(this);
            }
        }
    }

    public long authToken(IOZEFormBotAuthRequest ozeFormBotAuthRequest) {
        return -1;
    }

    public String getAuthToken() {
        return "local";
    }

    public void init(IOZEFormBotCoreInitRequest ozeFormBotRequest) {
    }

    public long recognition(IOZEFormBotRecognitionRequest ozeFormBotRecognitionRequest) {
        if (ozeFormBotRecognitionRequest != null) {
            long requestId = ozeFormBotRecognitionRequest.getRequestId();
            // Returns the id at once; the result arrives later through the listener, called on the
            // worker thread.
            new WorkThread(2, ozeFormBotRecognitionRequest).start();
            return requestId;
        }
        return -1;
    }

    final void recognitionWork(IOZEFormBotRecognitionRequest ozeFormBotRecognitionRequest) {
        String strText = null;
        try {
            // Native errors are caught and logged, leaving strText null so the fallback below
            // still answers the listener.
            strText = DFJNI.call(ozeFormBotRecognitionRequest.getText());
        } catch (Error e2) {
            e2.printStackTrace();
        } catch (Throwable e3) {
            e3.printStackTrace();
        }
        OZEFormBotListener listener = ozeFormBotRecognitionRequest.getListener();
        if (listener != null) {
            // Fall back to the raw "input" value when the engine gives no answer
            if (strText == null || strText.isEmpty()) {
                strText = OZEFormBotRecognitionRequest.getSTTInputValue(ozeFormBotRecognitionRequest.getText());
            }
            listener.onResponseResult(strText, ozeFormBotRecognitionRequest.getRequestId());
        }
    }
}
