package oz.viewer.ui.main.overlay;

import android.widget.CompoundButton;

class AMemoController$IgnoreBlankCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final AMemoController this$0;
  
  AMemoController$IgnoreBlankCheckedListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Wrap types combine as 2 for ignore blank plus 4 for prevent word cut. So both checked gives 6
   * and neither gives 1.
   */
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
    if (paramBoolean) {
      this.this$0.m_wordWrapType = 2;
      if (!this.this$0.m_checkPreventWordCut.isChecked())
        return; 
      this.this$0.m_wordWrapType = 6;
      return;
    } 
    this.this$0.m_wordWrapType = 1;
    if (!this.this$0.m_checkPreventWordCut.isChecked())
      return; 
    this.this$0.m_wordWrapType = 4;
  }
}
