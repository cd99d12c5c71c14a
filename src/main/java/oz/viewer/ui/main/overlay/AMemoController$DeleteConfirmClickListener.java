/*
 * Confirm handler for deletion: whatever button index arrives, the click calls deleteEditObj on
 * the native controller.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$DeleteConfirmClickListener implements DialogInterface.OnClickListener {
  final AMemoController controller;
  
  AMemoController$DeleteConfirmClickListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    this.controller.getNativeController().deleteEditObj();
  }
}
