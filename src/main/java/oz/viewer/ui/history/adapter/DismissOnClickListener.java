/*
 * Handles a click by casting the clicked view's tag to a Dialog and dismissing it.
 */
package oz.viewer.ui.history.adapter;

import android.app.Dialog;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

  final Adapter adapter;

  DismissOnClickListener(Adapter adapter) {this.adapter = adapter;}

  public void onClick(View v) {
    ((Dialog) v.getTag()).dismiss();
  }
}
