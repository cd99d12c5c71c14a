package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$DeleteConfirmClickListener implements DialogInterface.OnClickListener {
  final AMemoController controller;
  
  AMemoController$DeleteConfirmClickListener(AMemoController paramAMemoController) {
    this.controller = paramAMemoController;
  }
  
  /**
   * Hands deletion of the edited object to the native controller.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.controller.getNativeController().deleteEditObj();
  }
}
