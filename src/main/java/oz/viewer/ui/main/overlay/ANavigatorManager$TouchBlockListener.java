package oz.viewer.ui.main.overlay;

import android.view.MotionEvent;
import android.view.View;

class ANavigatorManager$TouchBlockListener implements View.OnTouchListener {
    final ANavigatorManager this$0;

    ANavigatorManager$TouchBlockListener(ANavigatorManager aNavigatorManager) {
        this.this$0 = aNavigatorManager;
    }

    /**
     * Consumes every touch, so presses on the bar's background never reach the views beneath it.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
