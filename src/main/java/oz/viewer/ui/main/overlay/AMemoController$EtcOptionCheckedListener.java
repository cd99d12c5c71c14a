/*
 * Copies one checkbox's new state into the AMemoController field picked by checkType, which is
 * fixed at construction. The etc and fill dismiss listeners later send these fields to the native
 * controller.
 */
package oz.viewer.ui.main.overlay;

import android.widget.CompoundButton;

class AMemoController$EtcOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final int checkType;
  
  final AMemoController controller;
  
  AMemoController$EtcOptionCheckedListener(AMemoController controller, int checkType) {
    this.controller = controller;
    this.checkType = checkType;
  }
  
  /**
   * Types: 0 transparent, 1 border, 2 clipping, 3 word wrap, 4 printable.
   */
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (this.checkType) {
      // A checkType outside 0 to 4 leaves every field unchanged.
      default:
        return;
      case 0:
        this.controller.m_transparent = isChecked;
        return;
      case 1:
        this.controller.m_isShowBorder = isChecked;
        return;
      case 2:
        this.controller.m_isCliping = isChecked;
        return;
      case 3:
        this.controller.m_wordWrap = isChecked;
        // Turning word wrap off disables the two sub-options but leaves their checked state as is.
        this.controller.m_checkIgnoreBlank.setEnabled(isChecked);
        this.controller.m_checkPreventWordCut.setEnabled(isChecked);
        return;
      // Case 4 breaks out of the switch to reach the printable assignment that follows it.
      case 4:
        break;
    } 
    this.controller.m_isPrintable = isChecked;
  }
}
