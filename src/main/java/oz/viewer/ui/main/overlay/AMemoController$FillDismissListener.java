package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$FillDismissListener implements DialogInterface.OnDismissListener {
  final AMemoController this$0;
  
  AMemoController$FillDismissListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Unless force closed, commits fill settings. Then reopens the label dialog, except when a color
   * picker took over.
   */
  public void onDismiss(DialogInterface paramDialogInterface) {
    if (!this.this$0.checkForceClose()) {
      this.this$0.getNativeController().memoOnOkFill(this.this$0.m_transparent, this.this$0.m_fillColorStringValue, this.this$0.m_alpha);
      if (!this.this$0.isClickedColorPicker)
        this.this$0.dialogLabelCreate();
      this.this$0.isClickedColorPicker = false;
    } 
  }
}
