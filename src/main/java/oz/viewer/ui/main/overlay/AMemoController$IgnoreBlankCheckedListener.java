/*
 * Recomputes m_wordWrapType from this check box and m_checkPreventWordCut: checked gives 2, or 6
 * when the word-cut box is also checked; unchecked gives 1, or 4 when it is checked.
 */
package oz.viewer.ui.main.overlay;

import android.widget.CompoundButton;

class AMemoController$IgnoreBlankCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final AMemoController controller;
  
  AMemoController$IgnoreBlankCheckedListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      // The base value is written first and replaced only when m_checkPreventWordCut is checked.
      this.controller.m_wordWrapType = 2;
      if (!this.controller.m_checkPreventWordCut.isChecked())
        return; 
      this.controller.m_wordWrapType = 6;
      return;
    } 
    this.controller.m_wordWrapType = 1;
    if (!this.controller.m_checkPreventWordCut.isChecked())
      return; 
    this.controller.m_wordWrapType = 4;
  }
}
