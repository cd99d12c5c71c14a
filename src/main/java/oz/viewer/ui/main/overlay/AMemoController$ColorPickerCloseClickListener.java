package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$ColorPickerCloseClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  AMemoController$ColorPickerCloseClickListener(AMemoController paramAMemoController) {
    this.controller = paramAMemoController;
  }
  
  /**
   * Closes through dismiss, so the dismiss listener commits the color.
   */
  public void onClick(View paramView) {
    this.controller.mDialogColorPicker.dismiss();
  }
}
