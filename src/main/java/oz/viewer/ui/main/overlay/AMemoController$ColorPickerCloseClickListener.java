/*
 * A click listener that dismisses the controller's mDialogColorPicker, which must be non-null when
 * the click arrives.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$ColorPickerCloseClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  AMemoController$ColorPickerCloseClickListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onClick(View v) {
    this.controller.mDialogColorPicker.dismiss();
  }
}
