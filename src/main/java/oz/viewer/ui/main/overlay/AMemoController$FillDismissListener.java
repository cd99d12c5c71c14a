/*
 * When the fill dialog closes and checkForceClose returns false, sends the transparency, fill
 * color string and alpha to the native controller's memoOnOkFill.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$FillDismissListener implements DialogInterface.OnDismissListener {
  final AMemoController controller;
  
  AMemoController$FillDismissListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onDismiss(DialogInterface dialog) {
    if (!this.controller.checkForceClose()) {
      this.controller.getNativeController().memoOnOkFill(this.controller.m_transparent, this.controller.m_fillColorStringValue, this.controller.m_alpha);
      // dialogLabelCreate is skipped once if the color picker was clicked; the flag is then reset,
      // so the next dismissal rebuilds the label dialog.
      if (!this.controller.isClickedColorPicker)
        this.controller.dialogLabelCreate();
      this.controller.isClickedColorPicker = false;
    } 
  }
}
