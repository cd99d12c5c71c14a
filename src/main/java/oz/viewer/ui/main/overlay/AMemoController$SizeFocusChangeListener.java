package oz.viewer.ui.main.overlay;

import android.view.View;
import android.widget.EditText;

class AMemoController$SizeFocusChangeListener implements View.OnFocusChangeListener {
  final AMemoController controller;
  
  AMemoController$SizeFocusChangeListener(AMemoController paramAMemoController) {
    this.controller = paramAMemoController;
  }
  
  /**
   * The size is committed only when focus leaves. Until then, the text watcher clamps against the
   * previous m_fontSize.
   */
  public void onFocusChange(View paramView, boolean paramBoolean) {
    if (!paramBoolean)
      this.controller.m_fontSize = Integer.parseInt(((EditText)paramView).getText().toString());
  }
}
