package oz.viewer.ui.main.overlay;

import android.view.KeyEvent;
import android.widget.TextView;

class AMemoController$SizeEditorActionListener implements TextView.OnEditorActionListener {
  final AMemoController controller;
  
  AMemoController$SizeEditorActionListener(AMemoController paramAMemoController) {
    this.controller = paramAMemoController;
  }
  
  /**
   * 6 is IME_ACTION_DONE. Clearing focus makes the focus listener commit the size. Returning false
   * keeps the default action.
   */
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
    if (paramInt == 6)
      this.controller.m_et.clearFocus();
    return false;
  }
}
