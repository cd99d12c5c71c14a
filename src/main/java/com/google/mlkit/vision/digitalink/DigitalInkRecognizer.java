/*
 * recognize returns a Task of candidate results, optionally guided by a RecognitionContext. When
 * the recognizer is added as an observer to a Lifecycle, close runs on ON_DESTROY.
 */
package com.google.mlkit.vision.digitalink;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;

public interface DigitalInkRecognizer extends LifecycleObserver, Closeable {
  Task<RecognitionResult> recognize(Ink ink);
  Task<RecognitionResult> recognize(Ink ink, RecognitionContext context);
  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  void close();
}
