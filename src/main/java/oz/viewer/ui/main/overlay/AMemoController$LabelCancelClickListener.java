/*
 * Tells the native side the label dialog was cancelled by passing false to memoOnDialogOkCancel,
 * then dismisses mDialogLabel.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$LabelCancelClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  AMemoController$LabelCancelClickListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onClick(View v) {
    this.controller.getNativeController().memoOnDialogOkCancel(false);
    this.controller.mDialogLabel.dismiss();
  }
}
