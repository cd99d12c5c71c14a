/*
 * Forwards the horizontal picker's selected position to the controller's font size selection,
 * using the same one-based mapping as the item click listener.
 */
package oz.viewer.ui.main.overlay;

import oz.viewer.ui.main.HorizontalPicker$OnItemSelected;

class AMemoController$FontSizeSelectedListener implements HorizontalPicker$OnItemSelected {
  final AMemoController controller;
  
  AMemoController$FontSizeSelectedListener(AMemoController controller) {
    this.controller = controller;
  }
  
  /**
   * The picker position is zero-based, so position 11 selects size 12.
   */
  public void onItemSelected(int index) {
    this.controller.selectFontSizeButton(index + 1);
  }
}
