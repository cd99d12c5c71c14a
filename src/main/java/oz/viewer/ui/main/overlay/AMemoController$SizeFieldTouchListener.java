/*
 * On each touch event of its view, moves included, posts a runnable through the controller that
 * focuses m_et 100 ms later.
 */
package oz.viewer.ui.main.overlay;

import android.view.MotionEvent;
import android.view.View;

class AMemoController$SizeFieldTouchListener implements View.OnTouchListener {
  final AMemoController controller;
  
  AMemoController$SizeFieldTouchListener(AMemoController controller) {
    this.controller = controller;
  }
  
  public boolean onTouch(View v, MotionEvent event) {
	  this.controller.postDelayed(new AMemoController$SizeFieldTouchListener$FocusSizeFieldRunnable(this), 100L);//100밀리초 뒤에 m_et 에 포커스를 줌
    // Returning false leaves the touch to the view's normal handling.
    return false;
  }
}
