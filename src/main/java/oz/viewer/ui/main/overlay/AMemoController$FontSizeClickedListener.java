package oz.viewer.ui.main.overlay;

import oz.viewer.ui.main.HorizontalPicker$OnItemClicked;

class AMemoController$FontSizeClickedListener implements HorizontalPicker$OnItemClicked {
  final AMemoController this$0;
  
  AMemoController$FontSizeClickedListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Same mapping as selection: position plus one, e.g. 0 gives 1.
   */
  public void onItemClicked(int paramInt) {
    this.this$0.selectFontSizeButton(paramInt + 1);
  }
}
