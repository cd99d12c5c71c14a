/*
 * Consumes every touch on the view it is attached to by returning true, so touches on the bar's
 * background never reach views beneath it.
 */
package oz.viewer.ui.main.overlay;

import android.view.MotionEvent;
import android.view.View;

class ANavigatorManager$TouchBlockListener implements View.OnTouchListener {
    final ANavigatorManager manager;

    ANavigatorManager$TouchBlockListener(ANavigatorManager aNavigatorManager) {
        this.manager = aNavigatorManager;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
