package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$LabelCancelClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  AMemoController$LabelCancelClickListener(AMemoController paramAMemoController) {
    this.controller = paramAMemoController;
  }
  
  public void onClick(View paramView) {
    // Cancel is reported to the native side before the dialog is dismissed.
    this.controller.getNativeController().memoOnDialogOkCancel(false);
    this.controller.mDialogLabel.dismiss();
  }
}
