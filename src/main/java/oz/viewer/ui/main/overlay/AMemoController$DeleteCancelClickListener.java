/*
 * Cancel handler for deleting the edit object; its onClick does nothing, so the object is left in
 * place.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$DeleteCancelClickListener implements DialogInterface.OnClickListener {
  final AMemoController controller;
  
  AMemoController$DeleteCancelClickListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
