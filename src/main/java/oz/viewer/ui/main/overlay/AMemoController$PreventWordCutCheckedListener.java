/*
 * Recomputes m_wordWrapType when the prevent-word-cut box changes, reading the ignore-blank box's
 * current state so both listeners store the same value for the same pair of boxes.
 */
package oz.viewer.ui.main.overlay;

import android.widget.CompoundButton;

class AMemoController$PreventWordCutCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final AMemoController controller;
  
  AMemoController$PreventWordCutCheckedListener(AMemoController controller) {
    this.controller = controller;
  }
  
  /**
   * Same sum as the ignore-blank box. Unchecking here while ignore blank stays checked gives 2.
   */
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      this.controller.m_wordWrapType = 4;
      if (!this.controller.m_checkIgnoreBlank.isChecked())
        return; 
      this.controller.m_wordWrapType = 6;
      return;
    } 
    // With ignore blank also unchecked, 1 stays, the value for neither option.
    this.controller.m_wordWrapType = 1;
    if (!this.controller.m_checkIgnoreBlank.isChecked())
      return; 
    this.controller.m_wordWrapType = 2;
  }
}
