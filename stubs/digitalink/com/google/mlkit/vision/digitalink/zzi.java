/*
 * Stand-in for the builder of RecognitionContext in ML Kit digital-ink-recognition (no registry
 * serves it; the project's RecognitionContext names it zzi): keeps the writing area and the text
 * written before the ink.
 */
package com.google.mlkit.vision.digitalink;

final class zzi extends RecognitionContext.Builder {
  private WritingArea writingArea;
  private String preContext;

  @Override
  public RecognitionContext.Builder setWritingArea(WritingArea writingArea) {
    this.writingArea = writingArea;
    return this;
  }

  @Override
  public RecognitionContext.Builder setPreContext(String preContext) {
    this.preContext = preContext;
    return this;
  }

  @Override
  public RecognitionContext build() {
    final WritingArea writingArea = this.writingArea;
    final String preContext = this.preContext;
    return new RecognitionContext() {
      @Override
      public WritingArea getWritingArea() {
        return writingArea;
      }

      @Override
      public String getPreContext() {
        return preContext;
      }
    };
  }
}
