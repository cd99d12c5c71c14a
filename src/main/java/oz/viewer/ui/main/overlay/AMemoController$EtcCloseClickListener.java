/*
 * A click listener that dismisses the controller's mDialogEtc, which must be non-null when the
 * click arrives.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$EtcCloseClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  AMemoController$EtcCloseClickListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onClick(View v) {
    this.controller.mDialogEtc.dismiss();
  }
}
