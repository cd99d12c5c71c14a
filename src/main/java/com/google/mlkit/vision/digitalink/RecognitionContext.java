/*
 * Holds optional hints that go with an Ink to recognize: the writing area and the text written
 * before it. They are assembled by the Builder that builder() gets from zzi.
 */
package com.google.mlkit.vision.digitalink;

public abstract class RecognitionContext {
  public abstract WritingArea getWritingArea();

  public abstract String getPreContext();

  public static Builder builder() {
    return new zzi();
  }

  public abstract static class Builder {
    public abstract Builder setWritingArea(WritingArea writingArea);

    public abstract Builder setPreContext(String preContext);

    public abstract RecognitionContext build();
  }
}
