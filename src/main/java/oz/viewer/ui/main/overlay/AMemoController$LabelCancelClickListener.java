package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$LabelCancelClickListener implements View.OnClickListener {
  final AMemoController this$0;
  
  AMemoController$LabelCancelClickListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  public void onClick(View paramView) {
    // Cancel is reported to the native side before the dialog is dismissed.
    this.this$0.getNativeController().memoOnDialogOkCancel(false);
    this.this$0.mDialogLabel.dismiss();
  }
}
