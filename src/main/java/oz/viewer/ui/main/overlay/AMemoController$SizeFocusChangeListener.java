/*
 * Commits the size field's text to the controller's m_fontSize when the field loses focus.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;
import android.widget.EditText;

class AMemoController$SizeFocusChangeListener implements View.OnFocusChangeListener {
  final AMemoController controller;
  
  AMemoController$SizeFocusChangeListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onFocusChange(View v, boolean hasFocus) {
    // Gaining focus changes nothing, and an empty or non-numeric text makes parseInt throw
    // NumberFormatException.
    if (!hasFocus)
      this.controller.m_fontSize = Integer.parseInt(((EditText)v).getText().toString());
  }
}
