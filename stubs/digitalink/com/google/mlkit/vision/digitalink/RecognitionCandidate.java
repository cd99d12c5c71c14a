/*
 * Stand-in for com.google.mlkit.vision.digitalink.RecognitionCandidate of ML Kit
 * digital-ink-recognition, which no registry serves: one recognized text and its score (null when
 * the recognizer gives none). Only the members that the project calls.
 */
package com.google.mlkit.vision.digitalink;

public class RecognitionCandidate {
  private final String text;
  private final Float score;

  public RecognitionCandidate(String text, Float score) {
    this.text = text;
    this.score = score;
  }

  public String getText() {
    return text;
  }

  public Float getScore() {
    return score;
  }
}
