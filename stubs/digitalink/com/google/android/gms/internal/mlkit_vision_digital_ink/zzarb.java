/*
 * Stand-in for com.google.android.gms.internal.mlkit_vision_digital_ink.zzarb of ML Kit
 * digital-ink-recognition, which no registry serves: thrown by zzaqx for an ill-formed tag.
 */
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class zzarb extends Exception {
  public zzarb(String message) {
    super(message);
  }
}
