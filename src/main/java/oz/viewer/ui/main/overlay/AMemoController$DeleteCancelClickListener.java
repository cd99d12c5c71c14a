package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$DeleteCancelClickListener implements DialogInterface.OnClickListener {
  final AMemoController controller;
  
  AMemoController$DeleteCancelClickListener(AMemoController paramAMemoController) {
    this.controller = paramAMemoController;
  }
  
  /**
   * Does nothing, so the edited object is left as is.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
