/*
 * A click listener that dismisses the controller's mDialogFill, which must be non-null when the
 * click arrives.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$FillCloseClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  AMemoController$FillCloseClickListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onClick(View v) {
    this.controller.mDialogFill.dismiss();
  }
}
