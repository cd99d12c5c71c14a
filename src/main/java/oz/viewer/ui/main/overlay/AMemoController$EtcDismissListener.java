/*
 * When the etc dialog closes and checkForceClose returns false, sends the border, clipping,
 * word-wrap and printable settings to memoOnOkEtc, then calls dialogLabelCreate.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$EtcDismissListener implements DialogInterface.OnDismissListener {
  final AMemoController controller;
  
  AMemoController$EtcDismissListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onDismiss(DialogInterface dialog) {
    if (!this.controller.checkForceClose()) {
      this.controller.getNativeController().memoOnOkEtc(this.controller.m_isShowBorder, this.controller.m_isCliping, this.controller.m_wordWrap, this.controller.m_wordWrapType, this.controller.m_isPrintable);
      this.controller.dialogLabelCreate();
    } 
  }
}
