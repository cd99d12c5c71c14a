package oz.viewer.ui.main.overlay;

class AMemoController$SizeFieldTouchListener$FocusSizeFieldRunnable implements Runnable {
  final AMemoController$SizeFieldTouchListener this$1;
  
  AMemoController$SizeFieldTouchListener$FocusSizeFieldRunnable(AMemoController$SizeFieldTouchListener listener) {
    this.this$1 = listener;
  }
  
  /**
   * Focusable in touch mode has to be set before requestFocus, or the request fails.
   */
  public void run() {
    this.this$1.this$0.m_et.bringToFront();
    this.this$1.this$0.m_et.setFocusable(true);
    this.this$1.this$0.m_et.setFocusableInTouchMode(true);
    this.this$1.this$0.m_et.requestFocus();
  }
}
