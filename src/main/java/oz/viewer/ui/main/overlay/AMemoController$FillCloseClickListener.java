package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$FillCloseClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  AMemoController$FillCloseClickListener(AMemoController paramAMemoController) {
    this.controller = paramAMemoController;
  }
  
  /**
   * Closes through dismiss, so the dismiss listener commits the fill.
   */
  public void onClick(View paramView) {
    this.controller.mDialogFill.dismiss();
  }
}
