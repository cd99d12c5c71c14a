/*
 * Opens the dialog for one of two button types, 1278 or 1311, and sets isClickedColorPicker so
 * that the font dialog's dismiss skips reopening the label dialog.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$OpenColorPickerClickListener implements View.OnClickListener {
  final int btnType;
  
  final AMemoController controller;
  
  AMemoController$OpenColorPickerClickListener(AMemoController controller, int btnType) {
    this.controller = controller;
    this.btnType = btnType;
  }
  
  public void onClick(View v) {
    switch (this.btnType) {
      // Any other type does nothing and leaves the flag unchanged.
      default:
        return;
      case 1278:
        this.controller.dialogCreate(1278);
        this.controller.isClickedColorPicker = true;
        return;
      case 1311:
        break;
    } 
    this.controller.dialogCreate(1311);
    this.controller.isClickedColorPicker = true;
  }
}
