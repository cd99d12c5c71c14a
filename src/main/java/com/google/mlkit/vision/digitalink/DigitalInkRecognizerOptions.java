/*
 * Holds the settings passed to DigitalInkRecognition.getClient: a model, an int and an Executor,
 * assembled through Builder.
 */
package com.google.mlkit.vision.digitalink;

import java.util.concurrent.Executor;

public abstract class DigitalInkRecognizerOptions {
  public abstract DigitalInkRecognitionModel zza();

  public abstract int zzb();

  public abstract Executor zzc();

  public static Builder builder(DigitalInkRecognitionModel model) {
    // The builder starts as a new zzd with the model set, and the max result count defaults to 10
    // until setMaxResultCount overrides it.
    return new zzd()
            .zza(model)
            .setMaxResultCount(10);
  }

  public abstract static class Builder {
    abstract Builder zza(DigitalInkRecognitionModel model);

    public abstract Builder setMaxResultCount(int maxResultCount);

    public abstract Builder setExecutor(Executor executor);

    public abstract DigitalInkRecognizerOptions build();
  }
}
