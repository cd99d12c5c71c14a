/*
 * Lowers the controller's _horizontalPicker value by one for each click, and no lower bound is
 * checked here.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$SizeDownClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  AMemoController$SizeDownClickListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onClick(View v) {
    this.controller._horizontalPicker.setValue(-1 + this.controller._horizontalPicker.getValue());
  }
}
