package oz.viewer.ui.main.overlay;

import android.widget.CompoundButton;

class AMemoController$PreventWordCutCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final AMemoController this$0;
  
  AMemoController$PreventWordCutCheckedListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Same sum as the ignore-blank box. Unchecking here while ignore blank stays checked gives 2.
   */
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
    if (paramBoolean) {
      this.this$0.m_wordWrapType = 4;
      if (!this.this$0.m_checkIgnoreBlank.isChecked())
        return; 
      this.this$0.m_wordWrapType = 6;
      return;
    } 
    this.this$0.m_wordWrapType = 1;
    if (!this.this$0.m_checkIgnoreBlank.isChecked())
      return; 
    this.this$0.m_wordWrapType = 2;
  }
}
