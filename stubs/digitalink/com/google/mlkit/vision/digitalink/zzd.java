/*
 * Stand-in for the builder of DigitalInkRecognizerOptions in ML Kit digital-ink-recognition (no
 * registry serves it; the project's DigitalInkRecognizerOptions names it zzd): keeps the model, the
 * most results wanted and the executor.
 */
package com.google.mlkit.vision.digitalink;

import java.util.concurrent.Executor;

final class zzd extends DigitalInkRecognizerOptions.Builder {
  private DigitalInkRecognitionModel model;
  private int maxResultCount;
  private Executor executor;

  @Override
  DigitalInkRecognizerOptions.Builder zza(DigitalInkRecognitionModel model) {
    this.model = model;
    return this;
  }

  @Override
  public DigitalInkRecognizerOptions.Builder setMaxResultCount(int maxResultCount) {
    this.maxResultCount = maxResultCount;
    return this;
  }

  @Override
  public DigitalInkRecognizerOptions.Builder setExecutor(Executor executor) {
    this.executor = executor;
    return this;
  }

  @Override
  public DigitalInkRecognizerOptions build() {
    final DigitalInkRecognitionModel model = this.model;
    final int maxResultCount = this.maxResultCount;
    final Executor executor = this.executor;
    return new DigitalInkRecognizerOptions() {
      @Override
      public DigitalInkRecognitionModel zza() {
        return model;
      }

      @Override
      public int zzb() {
        return maxResultCount;
      }

      @Override
      public Executor zzc() {
        return executor;
      }
    };
  }
}
