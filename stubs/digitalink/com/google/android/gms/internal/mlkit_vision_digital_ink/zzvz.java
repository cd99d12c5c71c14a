/*
 * Stand-in for com.google.android.gms.internal.mlkit_vision_digital_ink.zzvz of ML Kit
 * digital-ink-recognition, which no registry serves: zzo() makes an empty zzxt.
 */
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class zzvz {
  private zzvz() {
  }

  public static <K, V> zzxt<K, V> zzo() {
    return new zzxt<K, V>();
  }
}
