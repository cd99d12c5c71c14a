/*
 * Turns a tap on a horizontal picker item into a font size selection through the controller, the
 * same call the selection listener makes.
 */
package oz.viewer.ui.main.overlay;

import oz.viewer.ui.main.HorizontalPicker$OnItemClicked;

class AMemoController$FontSizeClickedListener implements HorizontalPicker$OnItemClicked {
  final AMemoController controller;
  
  AMemoController$FontSizeClickedListener(AMemoController controller) {
    this.controller = controller;
  }
  
  /**
   * Same mapping as selection: position plus one, e.g. 0 gives 1.
   */
  public void onItemClicked(int index) {
    this.controller.selectFontSizeButton(index + 1);
  }
}
