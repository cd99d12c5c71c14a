/*
 * Runnable that brings m_et above its siblings and makes it focusable by key and by touch before
 * it requests focus.
 */
package oz.viewer.ui.main.overlay;

class AMemoController$15$1 implements Runnable {
  final AMemoController$15 this$1;
  
  AMemoController$15$1(AMemoController$15 param15) {
    this.this$1 = param15;
  }
  
  public void run() {
    this.this$1.this$0.m_et.bringToFront();
    this.this$1.this$0.m_et.setFocusable(true);
    this.this$1.this$0.m_et.setFocusableInTouchMode(true);
    // This runs after both focusable flags are set, because an unfocusable view does not take
    // focus.
    this.this$1.this$0.m_et.requestFocus();
  }
}
