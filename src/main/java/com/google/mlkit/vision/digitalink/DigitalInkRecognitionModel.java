/*
 * Holds one DigitalInkRecognitionModelIdentifier, obtained through builder(identifier) and
 * Builder.build(), which throws IllegalArgumentException when the identifier is null. zza()
 * exposes the identifier's isSpecial flag, and equality and hashing combine the RemoteModel base
 * state with the identifier.
 */
package com.google.mlkit.vision.digitalink;

import com.google.android.gms.common.internal.Objects;
import com.google.mlkit.common.model.RemoteModel;

/**
 * Remote model whose name is "digital_ink_recognition_model_" followed by the identifier's language
 * tag.
 */
public class DigitalInkRecognitionModel extends RemoteModel {
  private final DigitalInkRecognitionModelIdentifier zza;

  DigitalInkRecognitionModel(DigitalInkRecognitionModelIdentifier modelIdentifier) {
    // For example, a language tag of en-US gives digital_ink_recognition_model_en-US. The
    // identifier must be non-null, because getLanguageTag is called while the super arguments are
    // built, before the field is assigned.
    super("digital_ink_recognition_model_" + modelIdentifier.getLanguageTag(),
            null,
            null);
    this.zza = modelIdentifier;
  }

  public final boolean zza() {
    return zza.isSpecial();
  }

  public DigitalInkRecognitionModelIdentifier getModelIdentifier() {
    return zza;
  }

  public static Builder builder(DigitalInkRecognitionModelIdentifier modelIdentifier) {
    return new Builder().zza(modelIdentifier);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof DigitalInkRecognitionModel)) {
      return false;
    }
    // Both the RemoteModel base fields and the identifier must match, which keeps equals
    // consistent with hashCode below.
    if (!super.equals(obj)) {
      return false;
    }
    DigitalInkRecognitionModel model = (DigitalInkRecognitionModel) obj;
    return Objects.equal(zza, model.zza);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(super.hashCode(), zza);
  }

  public static class Builder {
    private DigitalInkRecognitionModelIdentifier zza;

    final Builder zza(DigitalInkRecognitionModelIdentifier modelIdentifier) {
      this.zza = modelIdentifier;
      return this;
    }

    public DigitalInkRecognitionModel build() {
      if (this.zza == null) {
        throw new IllegalArgumentException("No model identifier set for model");
      }
      return new DigitalInkRecognitionModel(this.zza);
    }
  }
}
