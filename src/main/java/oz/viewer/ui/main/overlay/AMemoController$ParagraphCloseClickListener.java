package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$ParagraphCloseClickListener implements View.OnClickListener {
  final AMemoController this$0;
  
  AMemoController$ParagraphCloseClickListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  public void onClick(View paramView) {
    // Closes the paragraph dialog through dismiss.
    this.this$0.mDialogParagraph.dismiss();
  }
}
