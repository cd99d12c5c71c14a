package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$FontDismissListener implements DialogInterface.OnDismissListener {
  final AMemoController this$0;
  
  AMemoController$FontDismissListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Unless the dialog was force closed, commits font settings and returns to the label dialog. If
   * a color picker was opened, the label dialog is skipped instead.
   */
  public void onDismiss(DialogInterface paramDialogInterface) {
    if (!this.this$0.checkForceClose()) {
      this.this$0.setFontSytles();
      this.this$0.getNativeController().memoOnOkFont(this.this$0.m_fontStyle, this.this$0.m_fontStyleEx, this.this$0.m_fontSize, this.this$0.m_fontColorStringValue);
      if (!this.this$0.isClickedColorPicker)
        this.this$0.dialogLabelCreate();
      // Reset so the next dismiss returns to the label dialog again.
      this.this$0.isClickedColorPicker = false;
    } 
  }
}
