/*
 * Delayed task from onDown that shows the pressed state only if the listener still tracks this
 * view and the touch is down.
 */
package oz.viewer.ui.history.adapter;

import android.view.View;

class PressRunnable implements Runnable {

  final PressGestureListener listener;
  final View view;

  PressRunnable(PressGestureListener listener, View view) {
    this.listener = listener;
    this.view = view;
  }

  public void run() {
    if (listener.mView == view && listener.mView != null && listener.mNotUp) {
      listener.setPress(true);
    }
  }
}
