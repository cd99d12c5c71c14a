package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$FontCloseClickListener implements View.OnClickListener {
  final AMemoController this$0;
  
  AMemoController$FontCloseClickListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Closes through dismiss, so the dialog's dismiss listener still runs.
   */
  public void onClick(View paramView) {
    this.this$0.mDialogFont.dismiss();
  }
}
