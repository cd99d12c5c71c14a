/*
 * Handles clicks on the memo submenu buttons: changeDrawable first updates the clicked button's
 * look, then the view id chooses which controller setter runs.
 */
package oz.viewer.ui.main.overlay;

import android.os.Build;
import android.view.View;

import oz.util.OZButton;

class AMemoController$SubMenuClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  final boolean isBoldItalicUnderBtn;
  
  AMemoController$SubMenuClickListener(AMemoController controller, boolean isBoldItalicUnderBtn) {
    this.controller = controller;
    this.isBoldItalicUnderBtn = isBoldItalicUnderBtn;
  }
  
  public void onClick(View v) {
    this.controller.changeDrawable(v, this.isBoldItalicUnderBtn);
    // Ids 1111 to 1125 go to setMemoParagraph, and ids 1211 and 1212 go to setMemoFontStyle.
    if (v.getId() >= 1111 && v.getId() <= 1125) {
      this.controller.setMemoParagraph(v.getId());
      return;
    } 
    if (v.getId() == 1211 || v.getId() == 1212) {
      this.controller.setMemoFontStyle(v);
      return;
    } 
    if (v.getId() == 1213 || v.getId() == 1221 || v.getId() == 1222) {
	    // getAction is read after changeDrawable has run on the same view, so the setter gets the
	    // button's state after the click.
	    this.controller.setMemoFontStyleEx(v, v.getId(), ((OZButton)v).getAction());
      return;
    } 
    // Size buttons carry the size plus 2000 as their id, so id 2012 sets size 12; on API 14 and
    // later the picker shows the size, and below that m_et's text does.
    if (v.getId() >= 2008 && v.getId() <= 2060) {
      this.controller.setMemoFontSize(v.getId());
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        this.controller._horizontalPicker.setValue(v.getId() - 2000);
        return;
      }   
      this.controller.m_et.setText(Integer.toString(v.getId() - 2000));
    } 
  }
}
