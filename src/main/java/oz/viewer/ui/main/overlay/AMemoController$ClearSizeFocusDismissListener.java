/*
 * On a dialog's dismissal, clears focus from the controller's m_et text field when that field is
 * set, then always calls checkForceClose on the controller.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$ClearSizeFocusDismissListener implements DialogInterface.OnDismissListener {
  final AMemoController controller;
  
  AMemoController$ClearSizeFocusDismissListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onDismiss(DialogInterface dialog) {
    if (this.controller.m_et != null)
      this.controller.m_et.clearFocus();
    this.controller.checkForceClose();
  }
}
