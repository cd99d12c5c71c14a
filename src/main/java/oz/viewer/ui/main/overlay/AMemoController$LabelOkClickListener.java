/*
 * Handles the label dialog's OK button, leaving the native confirmation and the switch to comment
 * memo mode to a runnable the controller posts.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$LabelOkClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  AMemoController$LabelOkClickListener(AMemoController controller) {
    this.controller = controller;
  }
  
  /**
   * The label dialog is dismissed first; confirmation follows 500 ms later.
   */
  public void onClick(View v) {
    this.controller.dialogCreate_labelDismiss();
    this.controller.postDelayed(new AMemoController$LabelOkClickListener$CommentMemoModeRunnable(this), 500L);
  }
}
