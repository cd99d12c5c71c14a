package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$ParagraphCloseClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  AMemoController$ParagraphCloseClickListener(AMemoController paramAMemoController) {
    this.controller = paramAMemoController;
  }
  
  public void onClick(View paramView) {
    // Closes the paragraph dialog through dismiss.
    this.controller.mDialogParagraph.dismiss();
  }
}
