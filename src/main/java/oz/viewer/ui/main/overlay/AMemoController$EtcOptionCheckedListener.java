package oz.viewer.ui.main.overlay;

import android.widget.CompoundButton;

class AMemoController$EtcOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final int checkType;
  
  final AMemoController this$0;
  
  AMemoController$EtcOptionCheckedListener(AMemoController paramAMemoController, int paramInt) {
    this.this$0 = paramAMemoController;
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
        this.this$0.m_transparent = paramBoolean;
        return;
      case 1:
        this.this$0.m_isShowBorder = paramBoolean;
        return;
      case 2:
        this.this$0.m_isCliping = paramBoolean;
        return;
      case 3:
        this.this$0.m_wordWrap = paramBoolean;
        // Turning word wrap off disables the two sub-options but leaves their checked state as is.
        this.this$0.m_checkIgnoreBlank.setEnabled(paramBoolean);
        this.this$0.m_checkPreventWordCut.setEnabled(paramBoolean);
        return;
      case 4:
        break;
    } 
    this.this$0.m_isPrintable = paramBoolean;
  }
}
