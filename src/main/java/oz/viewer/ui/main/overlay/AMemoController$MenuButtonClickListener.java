/*
 * Opens the controller's dialog for the menu button id fixed at construction.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$MenuButtonClickListener implements View.OnClickListener {
  final int btnId;
  
  final AMemoController controller;
  
  AMemoController$MenuButtonClickListener(AMemoController controller, int btnId) {
    this.controller = controller;
    this.btnId = btnId;
  }
  
  public void onClick(View v) {
    switch (this.btnId) {
      // Ids 1001, 1002 and 1003 open no dialog, and their clicks are ignored.
      case 1001:
      case 1002:
      case 1003:
        return;
    } 
    this.controller.dialogCreate(this.btnId);
  }
}
