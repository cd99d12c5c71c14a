package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$EtcCloseClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  AMemoController$EtcCloseClickListener(AMemoController paramAMemoController) {
    this.controller = paramAMemoController;
  }
  
  /**
   * Closes through dismiss, so the dismiss listener commits the settings.
   */
  public void onClick(View paramView) {
    this.controller.mDialogEtc.dismiss();
  }
}
