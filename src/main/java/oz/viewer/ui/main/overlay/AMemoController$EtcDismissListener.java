package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$EtcDismissListener implements DialogInterface.OnDismissListener {
  final AMemoController this$0;
  
  AMemoController$EtcDismissListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Unless force closed, sends border, clipping, wrap and printable settings, then returns to the
   * label dialog.
   */
  public void onDismiss(DialogInterface paramDialogInterface) {
    if (!this.this$0.checkForceClose()) {
      this.this$0.getNativeController().memoOnOkEtc(this.this$0.m_isShowBorder, this.this$0.m_isCliping, this.this$0.m_wordWrap, this.this$0.m_wordWrapType, this.this$0.m_isPrintable);
      this.this$0.dialogLabelCreate();
    } 
  }
}
