package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$SizeDownClickListener implements View.OnClickListener {
  final AMemoController this$0;
  
  AMemoController$SizeDownClickListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Steps the picker one position down; its listeners pick the size.
   */
  public void onClick(View paramView) {
    this.this$0._horizontalPicker.setValue(-1 + this.this$0._horizontalPicker.getValue());
  }
}
