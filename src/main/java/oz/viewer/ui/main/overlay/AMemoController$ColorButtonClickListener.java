/*
 * Handles a tap on a color button by climbing three parents from the button and redrawing the
 * button groups at child indexes 0, 2 and 4 of that view. It then sets either the font or the fill
 * color.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;
import android.view.ViewGroup;

class AMemoController$ColorButtonClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  AMemoController$ColorButtonClickListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public void onClick(View v) {
    ViewGroup viewGroup1 = (ViewGroup)((ViewGroup)v.getParent().getParent().getParent()).getChildAt(0);
    this.controller.setColorBtnDrawable(v, viewGroup1);
    viewGroup1 = (ViewGroup)((ViewGroup)v.getParent().getParent().getParent()).getChildAt(2);
    this.controller.setColorBtnDrawable(v, viewGroup1);
    viewGroup1 = (ViewGroup)((ViewGroup)v.getParent().getParent().getParent()).getChildAt(4);
    this.controller.setColorBtnDrawable(v, viewGroup1);
    if (this.controller.mDialogFont != null && this.controller.mDialogFont.isShowing()) {
      // The font color is set while mDialogFont is showing; otherwise the fill color is set.
      // Either way, the button's id minus a fixed offset is passed.
      this.controller.setMemoFontColor(v.getId() - 1261);
      return;
    } 
    this.controller.setMemoFillColor(v.getId() - 1261);
  }
}
