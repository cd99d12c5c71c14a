/*
 * Asks the system input method manager to show the soft keyboard for the controller's label edit
 * text, whenever a caller posts or runs this Runnable.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class AMemoController$ShowKeyboardRunnable implements Runnable {
  final AMemoController controller;
  
  AMemoController$ShowKeyboardRunnable(AMemoController controller) {
    this.controller = controller;
  }
  
  /**
   * An implicit request, which the system may decline.
   */
  public void run() {
    ((InputMethodManager)this.controller.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.controller.m_labelEditText, InputMethodManager.SHOW_IMPLICIT);
  }
}
