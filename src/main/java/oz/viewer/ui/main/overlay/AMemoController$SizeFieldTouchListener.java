package oz.viewer.ui.main.overlay;

import android.view.MotionEvent;
import android.view.View;

class AMemoController$SizeFieldTouchListener implements View.OnTouchListener {
  final AMemoController this$0;
  
  AMemoController$SizeFieldTouchListener(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  /**
   * Returns false so the touch is not consumed and normal handling of the touch still happens.
   */
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
	  this.this$0.postDelayed(new AMemoController$SizeFieldTouchListener$FocusSizeFieldRunnable(this), 100L);//100밀리초 뒤에 m_et 에 포커스를 줌
    return false;
  }
}
