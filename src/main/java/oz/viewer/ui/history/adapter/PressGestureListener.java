/*
 * Turns touches on one view at a time into a delayed pressed highlight and a tap callback on the
 * adapter. onTouch picks the tracked view and feeds its events to a GestureDetector. onDown posts
 * a PressRunnable, and onSingleTapUp calls adapter.onClick. UP, CANCEL, a second pointer or a
 * touch on another view clears the press. mView and mNotUp are shared with PressRunnable.
 */
package oz.viewer.ui.history.adapter;

import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class PressGestureListener extends SimpleOnGestureListener implements OnTouchListener {

  final Adapter adapter;

  public PressGestureListener(Adapter adapter) {
    this.adapter = adapter;
    mGestureDetector.setIsLongpressEnabled(false);
  }

  /**
   * Field initialisers run before the constructor body, so this detector already exists when the
   * constructor disables long press.
   */
  private GestureDetector mGestureDetector = new GestureDetector(this);

  View mView;
  /**
   * True from a single-pointer down until up, cancel or a reset; taps and the delayed press only
   * count while it holds.
   */
  boolean mNotUp;

  /**
   * Ids 11002 and 10001 also press a related view; any other id changes nothing.
   */
  final void setPress(boolean pressed) {
    switch (mView.getId()) {
      case 10000:
        mView.setPressed(pressed);
        break;
      case 11002:
      case 10001:
        View view = null;
        if (mView.getId() != 10001) {
          // The grandparent's tag must be a View, which is pressed too only when its tag is the
          // same object as this view's tag.
          view = (View) mView.getParent().getParent();
          view = (View) view.getTag();
          if (view.getTag() != mView.getTag()) {
            view = null;
          }
        } else {
          view = (View) mView.getParent();
          view = view.findViewById(11010);
          if (view != null) {
            view = (View) view.getParent();
          }
        }
        mView.setPressed(pressed);
        if (view != null) {
          view.setPressed(pressed);
        }
    }
  }

  public boolean onDoubleTap(MotionEvent e) {
    return false;
  }

  public boolean onDoubleTapEvent(MotionEvent e) {
    return false;
  }

  public boolean onDown(MotionEvent e) {
    if (e.getPointerCount() == 1) {
      mNotUp = true;
      // Shows the pressed state after a short delay if the touch is still down.
      mView.postDelayed(new PressRunnable(this, mView), 80);
      return true;
    }
    return false;
  }

  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return false;
  }

  public void onLongPress(MotionEvent e) {}

  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }

  public void onShowPress(MotionEvent e) {}

  public boolean onSingleTapConfirmed(MotionEvent e) {
    return false;
  }

  public boolean onSingleTapUp(MotionEvent e) {
    if (mNotUp) {
      adapter.onClick(mView);
      return true;
    }
    return false;
  }

  public boolean onTouch(View v, MotionEvent event) {
    boolean reset;
    if (mView == null) {
      mView = v;
      reset = false;
    } else {
      // A touch on a different view, or a second finger joining a live press, ends the current
      // press.
      reset = mView != v || mNotUp && event.getPointerCount() > 1;
    }
    if (reset && mNotUp && mView != null) {
      mNotUp = false;
      if (mView.isPressed()) {
        setPress(false);
      }
    }

    if (mView == v) {
      boolean handled = mGestureDetector.onTouchEvent(event);
      switch (event.getAction()) {
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          if (mNotUp) {
            mNotUp = false;
            if (mView.isPressed()) {
              setPress(false);
            }
          }
          // Clearing the view frees the listener for the next gesture and turns any pending
          // PressRunnable into a no-op.
          mView = null;
      }
      return handled;
    }

    return false;
  }
}
