/*
 * Stand-in for com.google.android.gms.internal.mlkit_vision_digital_ink.zzsq of ML Kit
 * digital-ink-recognition, which no registry serves: joins parts with a separator
 * (zzsq.zza("-").zza(parts)).
 */
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class zzsq {
  private final String separator;

  private zzsq(String separator) {
    this.separator = separator;
  }

  public static zzsq zza(String separator) {
    return new zzsq(separator);
  }

  public String zza(Iterable<?> parts) {
    StringBuilder sb = new StringBuilder();
    for (Object part : parts) {
      if (sb.length() > 0) {
        sb.append(separator);
      }
      sb.append(part);
    }
    return sb.toString();
  }
}
