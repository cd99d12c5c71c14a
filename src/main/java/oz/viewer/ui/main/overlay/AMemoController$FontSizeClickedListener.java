package oz.viewer.ui.main.overlay;

import oz.viewer.ui.main.HorizontalPicker$OnItemClicked;

class AMemoController$FontSizeClickedListener implements HorizontalPicker$OnItemClicked {
  final AMemoController controller;
  
  AMemoController$FontSizeClickedListener(AMemoController paramAMemoController) {
    this.controller = paramAMemoController;
  }
  
  /**
   * Same mapping as selection: position plus one, e.g. 0 gives 1.
   */
  public void onItemClicked(int paramInt) {
    this.controller.selectFontSizeButton(paramInt + 1);
  }
}
