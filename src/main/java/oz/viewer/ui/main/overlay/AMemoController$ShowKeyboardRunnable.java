package oz.viewer.ui.main.overlay;

import android.view.inputmethod.InputMethodManager;

class AMemoController$ShowKeyboardRunnable implements Runnable {
  final AMemoController controller;
  
  AMemoController$ShowKeyboardRunnable(AMemoController paramAMemoController) {
    this.controller = paramAMemoController;
  }
  
  /**
   * Flag 1 is SHOW_IMPLICIT, a request the system may decline.
   */
  public void run() {
    ((InputMethodManager)this.controller.getContext().getSystemService("input_method")).showSoftInput(this.controller.m_labelEditText, 1);
  }
}
