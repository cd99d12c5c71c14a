package oz.viewer.ui.main.overlay;

import android.view.inputmethod.InputMethodManager;

class AMemoController$ShowKeyboardRunnable implements Runnable {
  final AMemoController this$0;
  
  AMemoController$ShowKeyboardRunnable(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Flag 1 is SHOW_IMPLICIT, a request the system may decline.
   */
  public void run() {
    ((InputMethodManager)this.this$0.getContext().getSystemService("input_method")).showSoftInput(this.this$0.m_labelEditText, 1);
  }
}
