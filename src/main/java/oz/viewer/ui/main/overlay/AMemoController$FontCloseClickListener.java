/*
 * Closes the controller's font dialog, mDialogFont, when the view this listener is set on is
 * clicked.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$FontCloseClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  AMemoController$FontCloseClickListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onClick(View v) {
    this.controller.mDialogFont.dismiss();
  }
}
