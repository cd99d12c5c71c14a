/*
 * The recognizer is created from the context when the object is built; the caller sets the
 * listener, starts one session with a language and later stops it. Stopping also destroys the
 * recognizer, so the next session needs a new OZSpeechSTT.
 */
package oz.util.speech;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

/**
 * One speech-to-text session on the platform recognizer; results go to the recognition listener.
 */
public class OZSpeechSTT {
  private SpeechRecognizer mRecognizer;

  public OZSpeechSTT(Context context) {
    mRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
  }

  public void setRecognitionListener(RecognitionListener listener) {
    mRecognizer.setRecognitionListener(listener);
  }

  public void startListening(String language) {
    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
    // Partial results make the recognizer report text while the user is still speaking, besides
    // the final result.
    intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
    mRecognizer.startListening(intent);
  }

  // The session is over: no callback follows.
  public void stopListening() {
    mRecognizer.stopListening();
    mRecognizer.destroy();
  }
}
