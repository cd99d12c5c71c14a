package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$ColorPickerCloseClickListener implements View.OnClickListener {
  final AMemoController this$0;
  
  AMemoController$ColorPickerCloseClickListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Closes through dismiss, so the dismiss listener commits the color.
   */
  public void onClick(View paramView) {
    this.this$0.mDialogColorPicker.dismiss();
  }
}
