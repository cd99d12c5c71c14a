package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$LabelOkClickListener implements View.OnClickListener {
  final AMemoController this$0;
  
  AMemoController$LabelOkClickListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * The label dialog is dismissed first; confirmation follows 500 ms later.
   */
  public void onClick(View paramView) {
    this.this$0.dialogCreate_labelDismiss();
    this.this$0.postDelayed(new AMemoController$LabelOkClickListener$CommentMemoModeRunnable(this), 500L);
  }
}
