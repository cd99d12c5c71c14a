package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$FillCloseClickListener implements View.OnClickListener {
  final AMemoController this$0;
  
  AMemoController$FillCloseClickListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Closes through dismiss, so the dismiss listener commits the fill.
   */
  public void onClick(View paramView) {
    this.this$0.mDialogFill.dismiss();
  }
}
