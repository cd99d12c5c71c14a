package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$ColorPickerDismissListener implements DialogInterface.OnDismissListener {
  final boolean isFontMenu;
  
  final AMemoController this$0;
  
  AMemoController$ColorPickerDismissListener(AMemoController paramAMemoController, boolean paramBoolean) {
    this.this$0 = paramAMemoController;
    this.isFontMenu = paramBoolean;
  }
  
  /**
   * After the color picker closes, commits font or fill values to the native controller. Then
   * reopens the menu it came from, font or fill.
   */
  public void onDismiss(DialogInterface paramDialogInterface) {
    if (!this.this$0.checkForceClose())
      if (this.isFontMenu) {
        this.this$0.setFontSytles();
        this.this$0.getNativeController().memoOnOkFont(this.this$0.m_fontStyle, this.this$0.m_fontStyleEx, this.this$0.m_fontSize, this.this$0.m_fontColorStringValue);
        this.this$0.dialogFontCreate();
      } else {
        this.this$0.getNativeController().memoOnOkFill(this.this$0.m_transparent, this.this$0.m_fillColorStringValue, this.this$0.m_alpha);
        this.this$0.dialogFillCreate();
      }  
  }
}
