/*
 * Serves the paragraph dialog's close button by dismissing mDialogParagraph, which runs whatever
 * dismiss listener that dialog holds.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$ParagraphCloseClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  AMemoController$ParagraphCloseClickListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onClick(View v) {
    // Closes the paragraph dialog through dismiss.
    this.controller.mDialogParagraph.dismiss();
  }
}
