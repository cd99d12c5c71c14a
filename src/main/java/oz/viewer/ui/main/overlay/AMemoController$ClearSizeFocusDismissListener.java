package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$ClearSizeFocusDismissListener implements DialogInterface.OnDismissListener {
  final AMemoController this$0;
  
  AMemoController$ClearSizeFocusDismissListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Clearing focus lets the size field's focus listener commit the typed size.
   */
  public void onDismiss(DialogInterface paramDialogInterface) {
    if (this.this$0.m_et != null)
      this.this$0.m_et.clearFocus();
    this.this$0.checkForceClose();
  }
}
