/*
 * Brings m_et to the front, makes it focusable by key and in touch mode, then requests focus; the
 * request comes last because a view that cannot take focus does not get it.
 */
package oz.viewer.ui.main.overlay;

class AMemoController$SizeFieldTouchListener$FocusSizeFieldRunnable implements Runnable {
  final AMemoController$SizeFieldTouchListener listener;
  
  AMemoController$SizeFieldTouchListener$FocusSizeFieldRunnable(AMemoController$SizeFieldTouchListener listener) {
    this.listener = listener;
  }
  
  public void run() {
    this.listener.controller.m_et.bringToFront();
    this.listener.controller.m_et.setFocusable(true);
    this.listener.controller.m_et.setFocusableInTouchMode(true);
    this.listener.controller.m_et.requestFocus();
  }
}
