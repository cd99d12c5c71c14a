/*
 * Wraps the recognition candidates, keeping the list reference given to the constructor and
 * returning that same list without copying it.
 */
package com.google.mlkit.vision.digitalink;

import java.util.List;

public class RecognitionResult {
  private final List<RecognitionCandidate> zza;

  public RecognitionResult(List<RecognitionCandidate> candidates) {
    this.zza = candidates;
  }

  public List<RecognitionCandidate> getCandidates() {
    return zza;
  }
}
