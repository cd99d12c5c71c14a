package oz.viewer.ui.main.overlay;

import oz.viewer.ui.main.HorizontalPicker$OnItemSelected;

class AMemoController$FontSizeSelectedListener implements HorizontalPicker$OnItemSelected {
  final AMemoController this$0;
  
  AMemoController$FontSizeSelectedListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * The picker position is zero-based, so position 11 selects size 12.
   */
  public void onItemSelected(int paramInt) {
    this.this$0.selectFontSizeButton(paramInt + 1);
  }
}
