package oz.viewer.ui.main.overlay;

import android.widget.CompoundButton;

class AMemoController$EtcOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final int checkType;
  
  final AMemoController controller;
  
  AMemoController$EtcOptionCheckedListener(AMemoController paramAMemoController, int paramInt) {
    this.controller = paramAMemoController;
    this.checkType = paramInt;
  }
  
  /**
   * Types: 0 transparent, 1 border, 2 clipping, 3 word wrap, 4 printable.
   */
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
    switch (this.checkType) {
      default:
        return;
      case 0:
        this.controller.m_transparent = paramBoolean;
        return;
      case 1:
        this.controller.m_isShowBorder = paramBoolean;
        return;
      case 2:
        this.controller.m_isCliping = paramBoolean;
        return;
      case 3:
        this.controller.m_wordWrap = paramBoolean;
        // Turning word wrap off disables the two sub-options but leaves their checked state as is.
        this.controller.m_checkIgnoreBlank.setEnabled(paramBoolean);
        this.controller.m_checkPreventWordCut.setEnabled(paramBoolean);
        return;
      case 4:
        break;
    } 
    this.controller.m_isPrintable = paramBoolean;
  }
}
