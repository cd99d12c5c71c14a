/*
 * Stand-in for com.google.mlkit.vision.digitalink.internal.zzj of ML Kit digital-ink-recognition,
 * which no registry serves: the language-tag rules that DigitalInkRecognitionModelIdentifier uses
 * to match a tag to a model. The real one carries locale data tables; this plain one knows only
 * what is written here (the usual script of some languages, the Han script variants, the
 * Norwegian fallback, and that the world region "001" holds every region).
 */
package com.google.mlkit.vision.digitalink.internal;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class zzj {
  private static final Map<String, String> SCRIPTS = new HashMap<>();

  static {
    String[] pairs = {"ar", "Arab", "bg", "Cyrl", "bn", "Beng", "el", "Grek", "en", "Latn", "fa", "Arab",
        "gu", "Gujr", "he", "Hebr", "hi", "Deva", "ja", "Jpan", "kn", "Knda", "ko", "Kore", "ml", "Mlym",
        "mr", "Deva", "ne", "Deva", "or", "Orya", "pa", "Guru", "ru", "Cyrl", "sr", "Cyrl", "ta", "Taml",
        "te", "Telu", "th", "Thai", "uk", "Cyrl", "ur", "Arab", "zh", "Hani"};
    for (int i = 0; i < pairs.length; i += 2) {
      SCRIPTS.put(pairs[i], pairs[i + 1]);
    }
  }

  private zzj() {
  }

  /** The script that may stand for the given one, or null. */
  public static String zza(String script) {
    if ("Hans".equals(script) || "Hant".equals(script)) {
      return "Hani";
    }
    return null;
  }

  /** True when region parent holds region child. */
  public static boolean zza(String parent, String child) {
    return parent != null && child != null && "001".equals(parent);
  }

  /** The script a language is written in when its tag names none, or null when not known. */
  public static String zzb(String language) {
    return SCRIPTS.get(language);
  }

  /** The language subtag in its usual form. */
  public static String zzc(String language) {
    return language.toLowerCase(Locale.ROOT);
  }

  /** The language whose models may serve this one, or null. */
  public static String zzd(String language) {
    return "nb".equals(language) || "nn".equals(language) ? "no" : null;
  }
}
