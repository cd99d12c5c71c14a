package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$EtcCloseClickListener implements View.OnClickListener {
  final AMemoController this$0;
  
  AMemoController$EtcCloseClickListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Closes through dismiss, so the dismiss listener commits the settings.
   */
  public void onClick(View paramView) {
    this.this$0.mDialogEtc.dismiss();
  }
}
