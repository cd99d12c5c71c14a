/*
 * Creates digital ink recognizers by getting the DigitalInkRecognizerImpl.zza component from the
 * shared MlKitContext instance and passing it the caller's options.
 */
package com.google.mlkit.vision.digitalink;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerImpl;

public class DigitalInkRecognition {
  private DigitalInkRecognition() {
  }

  public static DigitalInkRecognizer getClient(DigitalInkRecognizerOptions options) {
    return MlKitContext.getInstance()
            .get(DigitalInkRecognizerImpl.zza.class)
            .zza(options);
  }
}
