/*
 * When the color picker closes, sends the chosen values to the native controller and rebuilds the
 * font or fill dialog, as chosen at construction. Nothing happens if checkForceClose returns true.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$ColorPickerDismissListener implements DialogInterface.OnDismissListener {
  final boolean isFontMenu;
  
  final AMemoController controller;
  
  AMemoController$ColorPickerDismissListener(AMemoController controller, boolean isFontMenu) {
    this.controller = controller;
    this.isFontMenu = isFontMenu;
  }
  
  public void onDismiss(DialogInterface dialog) {
    if (!this.controller.checkForceClose())
      if (this.isFontMenu) {
        // setFontSytles runs before the font fields are read and passed to memoOnOkFont.
        this.controller.setFontSytles();
        this.controller.getNativeController().memoOnOkFont(this.controller.m_fontStyle, this.controller.m_fontStyleEx, this.controller.m_fontSize, this.controller.m_fontColorStringValue);
        this.controller.dialogFontCreate();
      } else {
        this.controller.getNativeController().memoOnOkFill(this.controller.m_transparent, this.controller.m_fillColorStringValue, this.controller.m_alpha);
        this.controller.dialogFillCreate();
      }  
  }
}
