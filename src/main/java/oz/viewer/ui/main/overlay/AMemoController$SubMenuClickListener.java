package oz.viewer.ui.main.overlay;

import android.os.Build;
import android.view.View;

import oz.util.OZButton;

class AMemoController$SubMenuClickListener implements View.OnClickListener {
  final AMemoController controller;
  
  final boolean isBoldItalicUnderBtn;
  
  AMemoController$SubMenuClickListener(AMemoController paramAMemoController, boolean paramBoolean) {
    this.controller = paramAMemoController;
    this.isBoldItalicUnderBtn = paramBoolean;
  }
  
  /**
   * changeDrawable runs for every click, before the id ranges choose the action.
   */
  public void onClick(View paramView) {
    this.controller.changeDrawable(paramView, this.isBoldItalicUnderBtn);
    // Ids 1111 to 1125 are paragraph buttons. 1211 and 1212 are font styles; 1213, 1221 and 1222
    // pass the button's current action.
    if (paramView.getId() >= 1111 && paramView.getId() <= 1125) {
      this.controller.setMemoParagraph(paramView.getId());
      return;
    } 
    if (paramView.getId() == 1211 || paramView.getId() == 1212) {
      this.controller.setMemoFontStyle(paramView);
      return;
    } 
    if (paramView.getId() == 1213 || paramView.getId() == 1221 || paramView.getId() == 1222) {
	    this.controller.setMemoFontStyleEx(paramView, paramView.getId(), ((OZButton)paramView).getAction());
      return;
    } 
    // Ids 2008 to 2060 are sizes 8 to 60 (id minus 2000).
    if (paramView.getId() >= 2008 && paramView.getId() <= 2060) {
      this.controller.setMemoFontSize(paramView.getId());
      // From API 14 the picker is moved. Below that, the size goes into m_et, and its text watcher
      // clamps the size and marks the button.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        this.controller._horizontalPicker.setValue(paramView.getId() - 2000);
        return;
      }   
      this.controller.m_et.setText(Integer.toString(paramView.getId() - 2000));
    } 
  }
}
