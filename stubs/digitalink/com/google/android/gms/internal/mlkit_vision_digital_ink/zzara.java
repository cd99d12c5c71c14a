/*
 * Stand-in for com.google.android.gms.internal.mlkit_vision_digital_ink.zzara of ML Kit
 * digital-ink-recognition, which no registry serves: thrown by zzaqx for a tag that has no
 * language.
 */
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class zzara extends Exception {
  public zzara(String message) {
    super(message);
  }
}
