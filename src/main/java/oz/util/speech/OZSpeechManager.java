/*
 * Runs speech requests one at a time, in mode 1 (speech-to-text) or mode 3 (text-to-speech), from
 * a single shared instance obtained through getInstance. addRequest queues a request, and
 * runSpeech takes it from the queue, marks it current and posts start messages to OZSpeechHandler.
 * The Android recognizer and utterance callbacks built here report back through the onRequest*
 * methods, which forward to the listener held by each request. isEnable is false while a request
 * runs; onRequestEnd clears the current request, re-enables, and starts the next queued one before
 * notifying the finished request's listener.
 */
package oz.util.speech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oz.viewer.ui.df.DFUtils;

public class OZSpeechManager implements OZSpeechListener {
	
	private static OZSpeechManager thisInstance = null;
	

	/**
	 * The handler is created first, and the two listeners are built before setListener, so it
	 * receives non-null objects.
	 */
	private OZSpeechManager(Context context) {
		mContext = context;

    ozSpeechHandler = new OZSpeechHandler(this, mContext);
		requestInfos = new LinkedList();
    setRecognitionListener();
    setUtteranceProgressListener();
    ozSpeechHandler.setListener(mRecognitionListener, mUtteranceProgressListener);
	}

	public final static int OZSPEECH_STATUS_NONE = 0;
	public final static int OZSPEECH_STATUS_STT = 1;
	public final static int OZSPEECH_STATUS_TTS = 2;

	private Context mContext;

	private boolean isEnable = true;

  private Queue requestInfos;

	private OZLocaleListener mOZLocaleListener;
	private Locale targetLocale = null;
	private RecognitionListener mRecognitionListener;
  private UtteranceProgressListener mUtteranceProgressListener;

  OZSpeechHandler ozSpeechHandler;
  OZSpeechRequestInfo currentRequestInfo;

  // request modes: 1 = STT, 3 = TTS
  public int getSpeechStatus() {
    int status = OZSPEECH_STATUS_NONE;
    if(currentRequestInfo == null) status = OZSPEECH_STATUS_NONE;
    else if(currentRequestInfo != null && currentRequestInfo.mode == 1) status = OZSPEECH_STATUS_STT;
    else if(currentRequestInfo != null && currentRequestInfo.mode == 3) status = OZSPEECH_STATUS_TTS;
    else status = -1;
    return status;
  }

	/**
	 * Drops the shared instance, so the next getInstance builds a fresh manager with its own queue
	 * and handler.
	 */
	public void clearInstance(){
		thisInstance.mContext = null;
		thisInstance = null;
	}

	public static OZSpeechManager getInstance(Context context){
		if(thisInstance == null){
			thisInstance = new OZSpeechManager(context);
		} else if(context != null && thisInstance.mContext != null && thisInstance.mContext != context){
			thisInstance.setContext(context);
		}
		return thisInstance;
	}

	private void setContext(Context context){
    this.mContext = context;
    ozSpeechHandler.setContext(this.mContext);
  }

	public void setDFLocaleListener(OZLocaleListener listener){
		mOZLocaleListener = listener;
		setTargetLocale();
	}

	public void setTargetLocale(){
		if(mOZLocaleListener != null){
			String mLocale = mOZLocaleListener.getLocale();
			// Matches substrings in either all-lower or all-upper case, so "ko_KR" selects
			// Locale.KOREA and "en_us" selects Locale.US; anything else falls back to the device
			// default.
			if(mLocale.contains("kr") || mLocale.contains("KR")){
				targetLocale = Locale.KOREA;
			} else if(mLocale.contains("us") || mLocale.contains("US")){
				targetLocale = Locale.US;
			} else {
				targetLocale = Locale.getDefault();
			}
		} else {
			targetLocale = Locale.getDefault();
		}
	}


  public Locale getTTSLanguage() {
    return targetLocale == null ? Locale.getDefault() : targetLocale;
  }

  public String getSTTLanguage() {
    // Gives the Locale string form, for example "ko_KR".
    return targetLocale == null ? Locale.getDefault().toString() : targetLocale.toString();
  }


	private void setRecognitionListener(){
    mRecognitionListener = new RecognitionListener() {
    	// Allows one automatic restart per recognition attempt; it is reset whenever a request
    	// ends through onError or onResults.
    	boolean isFirst = true;
      public void onReadyForSpeech(Bundle params) {
        DFUtils.d("STTT onReadyForSpeech " + params);

        onRequestReadyForSpeech(currentRequestInfo);
      }

      @Override
      public void onBeginningOfSpeech() {
        DFUtils.d("STTT onBeginningOfSpeech ");
      }

      @Override
      public void onRmsChanged(float rmsdB) {
      }

      @Override
      public void onBufferReceived(byte[] buffer) {
        DFUtils.d("STTT onBufferReceived ");
      }

      @Override
      public void onEndOfSpeech() {
        DFUtils.d("STTT onEndOfSpeech ");
      }

      @Override
      public void onError(int error) {
        DFUtils.d("STTT onError  : " + error);
        String errorMsg = "";
        // Trace: a first network error restarts recognition and clears isFirst; a second error
        // then ends the request. A first speech timeout ends the request at once.
        if (isFirst) {
          DFUtils.d("STTT onError is First");
          isFirst = false;
          if(error != SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
            ozSpeechHandler.restartSTT();
            return;
          }
        } else {
        	DFUtils.d("STTT onError is not first request end");
        }
        isFirst = true;
        errorMsg = "OZ STT error ..." + error;
        onRequestEnd(getResultInfo(currentRequestInfo, OZSpeechResultInfo.RESULT_MODE_STT_ERROR, errorMsg));
      }

      @Override
      public void onResults(Bundle results) {
        DFUtils.d("STTT onResults@! ");
        // Resets the retry flag so the next request gets its own restart.
        isFirst = true;
        try {
          float[] confidences = getSTTConfidences(results);
          String[] sttResults = getSTTResults(results);
          String candidatesResultString = getCandidatesJsonString(sttResults, confidences);

          // An empty result list ends the request with an STT error.
          if (sttResults.length == 0) {
            onRequestEnd(getResultInfo(currentRequestInfo, OZSpeechResultInfo.RESULT_MODE_STT_ERROR, "OZ STT error ..." + SpeechRecognizer.ERROR_NO_MATCH));
            return;
          }
          String result = sttResults[0];
          // Listeners hear end-of-speech before the success result.
          onRequestEndOfSpeech(currentRequestInfo);

          OZSpeechResultInfo speechResultInfo = getResultInfo(currentRequestInfo, OZSpeechResultInfo.RESULT_MODE_STT_SUCCESS, result);
          speechResultInfo.candidates = candidatesResultString;
          onRequestEnd(speechResultInfo);

          DFUtils.d("STTT onResults " + result);
          DFUtils.d("STT candidates : " + candidatesResultString);
        }catch(Exception e) {
        }
      }

      @Override
      public void onPartialResults(Bundle partialResults) {
        ArrayList partialResult = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Only the top partial hypothesis is forwarded, and an empty one is skipped.
        if (partialResult == null || partialResult.isEmpty()) return;
        String[] result = new String[partialResult.size()];
        partialResult.toArray(result);
        String parialResultKey = result[0];

        if(!parialResultKey.equals(""))
          onRequestPartialResult(getResultInfo(currentRequestInfo, OZSpeechResultInfo.RESULT_MODE_STT_PARTIAL_RESULT, parialResultKey));
        DFUtils.d("STTT onPartialResults " + parialResultKey);
      }

      @Override
      public void onEvent(int eventType, Bundle params) {
        DFUtils.d("STTT onEvent ");
      }
    };
	}

    final float[] getSTTConfidences(Bundle results) {
        // May be null when the recognizer supplies no scores.
        return results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
    }

    final String[] getSTTResults(Bundle results) {
        ArrayList resultList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // A missing result list becomes an empty array, which onResults turns into an
        // ERROR_NO_MATCH error.
        if (resultList == null) return new String[0];
        String[] result = new String[resultList.size()];
        resultList.toArray(result);
        return result;
    }

    private String getTotalSTTResult(ArrayList resultList) {
        String total = "";
        if(resultList != null) {
            // With several entries each is followed by a space, so ["a","b"] gives "a b "; a
            // single entry is returned as is.
            if(resultList.size() > 1) {
                for(int i = 0; i < resultList.size(); i++) {
                    total = total + (String) resultList.get(i) + " ";
                }
            } else {
                total = (String) resultList.get(0);
            }
        }
        return total;
    }

    final String getCandidatesJsonString(String[] sttResults, float[] confidences) {
        JSONArray candidateJSONArray = new JSONArray();
        if(sttResults != null && confidences != null) {
            // Pairs items only up to the shorter array; 3 results with 2 scores give two objects
            // of the form {"value":...,"confidence":...}.
            int length = Math.min(sttResults.length, confidences.length);
            for(int i = 0; i < length; i++) {
                JSONObject item = new JSONObject();
                try {
                    item.put("value", sttResults[i]);
                    item.put("confidence", confidences[i]);
                    candidateJSONArray.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return candidateJSONArray.toString();
    }
	
	@SuppressLint("NewApi")
	private void setUtteranceProgressListener(){
		mUtteranceProgressListener = new UtteranceProgressListener() {
			
			@Override
			public void onStart(String s) {
        // For text-to-speech the start of an utterance plays the role of ready-for-speech.
        onRequestReadyForSpeech(currentRequestInfo);
			}
			
			@Override
			public void onError(String s) {

				// Both the error and done callbacks end the current request, passing the
				// callback's string as the result.
				onRequestEnd(getResultInfo(currentRequestInfo, OZSpeechResultInfo.RESULT_MODE_TTS_ERROR, s));
			}
			
			@Override
			public void onDone(String s) {

				onRequestEnd(getResultInfo(currentRequestInfo, OZSpeechResultInfo.RESULT_MODE_TTS_SUCCESS, s));
			}
		};
	}
	
  public void addRequest(OZSpeechRequestInfo request) {
    // A request is accepted outright only when the queue is empty and nothing is running.
    if (!requestInfos.isEmpty() || getSpeechStatus() != OZSPEECH_STATUS_NONE) {
      if (requestInfos.isEmpty() && !isEnable) {
        // While a request runs with an empty queue, a new speech-to-text request stops the current
        // one, whether STT or TTS, and then takes its place; a new TTS request is dropped.
        if ((getSpeechStatus() == OZSPEECH_STATUS_STT && request.mode == 1) ||
            (getSpeechStatus() == OZSPEECH_STATUS_TTS && request.mode == 1)) {
          this.stop(currentRequestInfo);
        } else {
          return;
        }
      } else {
      	DFUtils.d("33 ######### addRequest logic error #############");
        return;
      }
    }
    requestInfos.offer(request);
    runSpeech();
  }
	
	public void stop(OZSpeechRequestInfo rInfo) {
		if(rInfo != null){
      // Stopping the current request re-enables the queue and cancels it, but does not start a
      // queued request; any other request is only removed from the queue.
      if (rInfo == currentRequestInfo) {
        isEnable = true;
        requestStop();
        stopCurrent();
      } else {
        Iterator iterator = requestInfos.iterator();
        while (iterator.hasNext()) {
          OZSpeechRequestInfo info = (OZSpeechRequestInfo) iterator.next();
          if (info == rInfo) {
            requestInfos.remove(info);
            break;
          }
        }
      }
		}
	}
	
	private void requestStop() {
    // Both stop messages are sent whatever the current mode; the recognizer stop is delayed 300 ms
    // while the TTS stop goes out at once.
    ozSpeechHandler.sendEmptyMessageDelayed(OZSpeechHandler.MSG_STT_STOP, 300);

    ozSpeechHandler.sendEmptyMessage(OZSpeechHandler.MSG_TTS_STOP);
	}
	
	private void runSpeech() {
		// isEnable is false from onRequestStart until the request ends or is stopped, so extra
		// calls cannot start a second request.
		if (requestInfos == null || requestInfos.isEmpty() || !isEnable) return;
    currentRequestInfo = (OZSpeechRequestInfo) requestInfos.poll();
    onRequestStart(currentRequestInfo);

    switch (currentRequestInfo.mode) {
      case 1:
        // Removing pending starts first keeps at most one delayed recognizer start queued.
        ozSpeechHandler.removeMessages(OZSpeechHandler.MSG_STT_START);
        ozSpeechHandler.sendEmptyMessageDelayed(OZSpeechHandler.MSG_STT_START, 300);
        break;
      case 3:
        if (currentRequestInfo.text.equals("")) {
          // An empty text ends the request immediately through onRequestEnd, which in turn starts
          // the next queued request.
          onRequestEnd(getResultInfo(currentRequestInfo, OZSpeechResultInfo.RESULT_MODE_TTS_ERROR, "Invalid Text"));
        } else {
          ozSpeechHandler.removeMessages(OZSpeechHandler.MSG_TTS_START);
          ozSpeechHandler.sendMessage(ozSpeechHandler.obtainMessage(OZSpeechHandler.MSG_TTS_START, currentRequestInfo.text));
        }
        break;
    }
	}
	
	private void stopCurrent(){
		if(currentRequestInfo != null){
			// onRequestCancel also clears currentRequestInfo, so the listener is told before the
			// slot is emptied here as well.
			onRequestCancel(currentRequestInfo);
      currentRequestInfo = null;
		}
	}
	
	public void dispose(){
    // The queue is cleared first so that nothing is started after the current request is
    // cancelled.
    requestInfos.clear();
		isEnable = true;
		requestStop();
		stopCurrent();
	}
	
	public void onRequestEnd(OZSpeechResultInfo resultInfo){
    currentRequestInfo = null;
		isEnable = true;
		// The next request starts before this result reaches its listener, so the listener is read
		// from resultInfo and not from currentRequestInfo.
		runSpeech();
    if(resultInfo.ozSpeechRequestInfo != null && resultInfo.ozSpeechRequestInfo.listener != null){
      resultInfo.ozSpeechRequestInfo.listener.onRequestEnd(resultInfo);
    }
	}

	public void onRequestStart(OZSpeechRequestInfo resultInfo){
		// Blocks runSpeech until onRequestEnd or stop sets isEnable again.
		isEnable = false;
		if(resultInfo.listener != null){
      resultInfo.listener.onRequestStart(resultInfo);
		}
	}
	
	public void onRequestCancel(OZSpeechRequestInfo resultInfo){
    currentRequestInfo = null;
		if(resultInfo.listener != null){
      resultInfo.listener.onRequestCancel(resultInfo);
		}
	}
	
	public void onRequestPartialResult(OZSpeechResultInfo resultInfo){
    if(resultInfo.ozSpeechRequestInfo != null && resultInfo.ozSpeechRequestInfo.listener != null){
      resultInfo.ozSpeechRequestInfo.listener.onRequestPartialResult(resultInfo);
    }
	}

	public void onRequestReadyForSpeech(OZSpeechRequestInfo requestInfo){
		if(requestInfo != null && requestInfo.listener != null){
      requestInfo.listener.onRequestReadyForSpeech(requestInfo);
		}
	}

	public void onRequestEndOfSpeech(OZSpeechRequestInfo requestInfo) {
		if(requestInfo != null && requestInfo.listener != null){
			requestInfo.listener.onRequestEndOfSpeech(requestInfo);
		}
	}

  /**
   * Attaches the request so that result callbacks can reach its listener even after
   * currentRequestInfo has moved on.
   */
  final OZSpeechResultInfo getResultInfo(OZSpeechRequestInfo rInfo, int resultMode, String result){
    OZSpeechResultInfo info = new OZSpeechResultInfo();
    info.ozSpeechRequestInfo = rInfo;
    info.mode = resultMode;
    info.result = result;
    return info;
  }
}
