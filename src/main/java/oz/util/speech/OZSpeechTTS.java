package oz.util.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

/**
 * One text-to-speech engine; the text is spoken once the engine is ready, and progress goes to the
 * utterance listener.
 */
public class OZSpeechTTS implements TextToSpeech.OnInitListener {
  private static final String UTTERANCE_ID = "OZSpeechTTS";
  private TextToSpeech mTTS;
  private UtteranceProgressListener mListener;
  private Boolean mReady; // null until the engine has answered
  private String mText;
  private Locale mLocale;

  public OZSpeechTTS(Context context) {
    mTTS = new TextToSpeech(context, this);
  }

  public void setOnUtteranceProgressListener(UtteranceProgressListener listener) {
    mListener = listener;
    mTTS.setOnUtteranceProgressListener(listener);
  }

  @Override
  public void onInit(int status) {
    mReady = status == TextToSpeech.SUCCESS;
    if (mText != null) {
      speakNow();
    }
  }

  public void speak(String text, Locale locale) {
    mText = text;
    mLocale = locale;
    if (mReady != null) {
      speakNow();
    }
  }

  private void speakNow() {
    String text = mText;
    mText = null;
    if (!mReady) {
      // An engine that did not start ends the request as an error.
      if (mListener != null) {
        mListener.onError(UTTERANCE_ID);
      }
      return;
    }
    mTTS.setLanguage(mLocale);
    mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
  }

  public void stop() {
    mText = null;
    mTTS.stop();
    mTTS.shutdown();
  }
}
