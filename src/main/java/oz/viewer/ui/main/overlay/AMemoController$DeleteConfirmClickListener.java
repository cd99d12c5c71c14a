package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$DeleteConfirmClickListener implements DialogInterface.OnClickListener {
  final AMemoController this$0;
  
  AMemoController$DeleteConfirmClickListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Hands deletion of the edited object to the native controller.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.this$0.getNativeController().deleteEditObj();
  }
}
