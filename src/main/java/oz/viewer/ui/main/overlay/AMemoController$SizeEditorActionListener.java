package oz.viewer.ui.main.overlay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AMemoController$SizeEditorActionListener implements TextView.OnEditorActionListener {
  final AMemoController controller;
  
  AMemoController$SizeEditorActionListener(AMemoController controller) {
    this.controller = controller;
  }
  
  /**
   * On done, clearing focus makes the focus listener commit the size. Returning false
   * keeps the default action.
   */
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE)
      this.controller.m_et.clearFocus();
    return false;
  }
}
