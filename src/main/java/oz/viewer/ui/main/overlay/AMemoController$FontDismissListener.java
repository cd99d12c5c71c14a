/*
 * When a dialog is dismissed and the controller's checkForceClose() returns false, this calls
 * setFontSytles() and then sends the controller's font style, extended style, size and color
 * string to the native side. It then reopens the label dialog unless the color picker was clicked.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$FontDismissListener implements DialogInterface.OnDismissListener {
  final AMemoController controller;
  
  AMemoController$FontDismissListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onDismiss(DialogInterface dialog) {
    if (!this.controller.checkForceClose()) {
      this.controller.setFontSytles();
      this.controller.getNativeController().memoOnOkFont(this.controller.m_fontStyle, this.controller.m_fontStyleEx, this.controller.m_fontSize, this.controller.m_fontColorStringValue);
      if (!this.controller.isClickedColorPicker)
        this.controller.dialogLabelCreate();
      // The flag is cleared after every dismiss that is not forced, so one color picker click
      // skips the label dialog only once.
      this.controller.isClickedColorPicker = false;
    } 
  }
}
