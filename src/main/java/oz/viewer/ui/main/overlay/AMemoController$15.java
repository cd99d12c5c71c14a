/*
 * Touch listener that gives m_et focus 100 ms later through the outer view's postDelayed.
 */
package oz.viewer.ui.main.overlay;

import android.view.MotionEvent;
import android.view.View;

class AMemoController$15 implements View.OnTouchListener {
  final AMemoController this$0;
  
  AMemoController$15(AMemoController paramAMemoController) {
    this.this$0 = paramAMemoController;
  }
  
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
	  this.this$0.postDelayed(new AMemoController$15$1(this), 100L);//100밀리초 뒤에 m_et 에 포커스를 줌
    // Returning false leaves the touch unconsumed, so the touched view still handles it normally.
    return false;
  }
}
