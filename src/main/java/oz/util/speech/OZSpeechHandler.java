/*
 * Executes speech commands that OZSpeechManager posts as messages, holding at most one recognizer
 * reference and one synthesizer reference at a time. Each start builds a fresh OZSpeechSTT or
 * OZSpeechTTS from the context and listeners supplied by the manager and from the language the
 * manager reports at that moment.
 */
package oz.util.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.tts.UtteranceProgressListener;

public class OZSpeechHandler extends Handler {
  private OZSpeechManager mManager = null;
  public static final int MSG_STT_START = 1;
  public static final int MSG_STT_STOP = 2;
  public static final int MSG_TTS_START = 3;
  public static final int MSG_TTS_STOP = 4;
  public static final int MSG_STT_RESTART = 5;

  private OZSpeechSTT ozSpeechSTT = null;
  private OZSpeechTTS ozSpeechTTS;
  private RecognitionListener mRecognitionListener;
  private UtteranceProgressListener mUtteranceProgressListener;
  private Context mContext;

  OZSpeechHandler(OZSpeechManager manager, Context context) {
    mManager = manager;
    mContext = context;
  }

  public void setContext(Context mContext) {
    this.mContext = mContext;
  }

  public void setListener(RecognitionListener mRecognitionListener,
      UtteranceProgressListener mUtteranceProgressListener) {
    this.mRecognitionListener = mRecognitionListener;
    this.mUtteranceProgressListener = mUtteranceProgressListener;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_STT_START: {
        // Stopping any earlier recognizer first keeps a single listening session alive.
        clearSTT();
        ozSpeechSTT = new OZSpeechSTT(mContext);
        ozSpeechSTT.setRecognitionListener(mRecognitionListener);

        ozSpeechSTT.startListening(mManager.getSTTLanguage());
        break;
      }

      case MSG_STT_RESTART:
        // A restart is skipped once STT_STOP has cleared the recognizer, so a stop handled during
        // the 300 ms delay wins.
        if(ozSpeechSTT != null) {
          clearSTT();
          ozSpeechSTT = new OZSpeechSTT (mContext);
          ozSpeechSTT.setRecognitionListener (mRecognitionListener);
          ozSpeechSTT.startListening (mManager.getSTTLanguage ());
        }
        break;

      case MSG_STT_STOP: {
        clearSTT();
        break;
      }
      case MSG_TTS_START: {
        // Speaking ends any listening session; msg.obj must be the String to speak.
        clearSTT();

        ozSpeechTTS = new OZSpeechTTS(mContext);
        ozSpeechTTS.setOnUtteranceProgressListener(mUtteranceProgressListener);

        ozSpeechTTS.speak((String) msg.obj, mManager.getTTSLanguage());
        break;
      }
      case MSG_TTS_STOP: {
        if(ozSpeechTTS != null) {
          ozSpeechTTS.stop();
        }
        break;
      }
    }
  }

  private void clearSTT() {
    if (ozSpeechSTT != null) {
      ozSpeechSTT.stopListening();
      ozSpeechSTT = null;
    }
  }
  public OZSpeechSTT getOZSpeechSTT() {
    return ozSpeechSTT;
  }
  /**
   * The restart runs 300 ms later through the message queue, after the current callback has
   * returned.
   */
  public void restartSTT() {
    sendEmptyMessageDelayed(MSG_STT_RESTART, 300);
  }
}
