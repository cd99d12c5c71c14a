/*
 * Stand-in for com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerImpl of ML Kit
 * digital-ink-recognition, which no registry serves. The real one runs a downloaded handwriting
 * model; this build has none, so a recognizer recognizes nothing: each request completes with a
 * result that holds no candidate. zza is the factory that DigitalInkRecognition asks MlKitContext
 * for.
 */
package com.google.mlkit.vision.digitalink.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizerOptions;
import com.google.mlkit.vision.digitalink.Ink;
import com.google.mlkit.vision.digitalink.RecognitionCandidate;
import com.google.mlkit.vision.digitalink.RecognitionContext;
import com.google.mlkit.vision.digitalink.RecognitionResult;

import java.util.ArrayList;

public class DigitalInkRecognizerImpl implements DigitalInkRecognizer {
  @Override
  public Task<RecognitionResult> recognize(Ink ink) {
    return recognize(ink, null);
  }

  @Override
  public Task<RecognitionResult> recognize(Ink ink, RecognitionContext context) {
    return Tasks.forResult(new RecognitionResult(new ArrayList<RecognitionCandidate>()));
  }

  @Override
  public void close() {
  }

  public static class zza {
    public DigitalInkRecognizerImpl zza(DigitalInkRecognizerOptions options) {
      return new DigitalInkRecognizerImpl();
    }
  }
}
