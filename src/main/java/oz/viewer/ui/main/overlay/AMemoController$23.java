/*
 * Click handler that dismisses the controller's fill dialog, so the dismiss listener on that
 * dialog runs.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$23 implements View.OnClickListener {
  final AMemoController this$0;
  
  AMemoController$23(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  public void onClick(View paramView) {
    this.this$0.mDialogFill.dismiss();
  }
}
