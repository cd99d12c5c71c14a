/*
 * Stand-in for com.google.android.gms.internal.mlkit_vision_digital_ink.zzaqx of ML Kit
 * digital-ink-recognition, which no registry serves: a parsed BCP 47 language tag. zza(String)
 * parses (through java.util.Locale), then zza() is the language, zzb() the script, zzc() the
 * region, zzd() tells whether there is a region, zze() whether there is a script.
 */
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.IllformedLocaleException;
import java.util.Locale;

public final class zzaqx {
  private final Locale locale;

  private zzaqx(Locale locale) {
    this.locale = locale;
  }

  /** Throws zzarb for an ill-formed tag and zzara for a tag without a language. */
  public static zzaqx zza(String languageTag) throws zzarb, zzara {
    Locale locale;
    try {
      locale = new Locale.Builder().setLanguageTag(languageTag).build();
    } catch (IllformedLocaleException | NullPointerException e) {
      throw new zzarb("Ill-formed language tag: " + languageTag);
    }
    if (locale.getLanguage().isEmpty()) {
      throw new zzara("No language in tag: " + languageTag);
    }
    return new zzaqx(locale);
  }

  public String zza() {
    return locale.getLanguage();
  }

  public String zzb() {
    return locale.getScript();
  }

  public String zzc() {
    return locale.getCountry();
  }

  public boolean zzd() {
    return !locale.getCountry().isEmpty();
  }

  public boolean zze() {
    return !locale.getScript().isEmpty();
  }
}
