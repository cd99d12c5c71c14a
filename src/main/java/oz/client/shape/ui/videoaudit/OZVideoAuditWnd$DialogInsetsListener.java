/*
 * Resizes the dialog content whenever window insets are dispatched, writing into the LayoutParams
 * given at construction and applying them through the window's setLayoutParams. Width and height
 * come from the captured screen size or from the dialog's decor view, minus the height of the
 * LinearLayout with id 10000. Which source is used depends on orientation, SDK level and whether
 * any system window inset is non-zero.
 */
package oz.client.shape.ui.videoaudit;

import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;

class OZVideoAuditWnd$DialogInsetsListener implements View.OnApplyWindowInsetsListener {
    final OZVideoAuditWnd wnd;
    final ViewGroup.LayoutParams layoutParam;
    final Point screenSize;

    OZVideoAuditWnd$DialogInsetsListener(OZVideoAuditWnd wnd, ViewGroup.LayoutParams layoutParams, Point point) {
        this.wnd = wnd;
        this.layoutParam = layoutParams;
        this.screenSize = point;
    }

    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        int navigationBarHeight;
        // A missing view counts as height 0, so nothing is subtracted.
        LinearLayout navigationBar = this.wnd.mDialog.findViewById(10000);
        int left = windowInsets.getSystemWindowInsetLeft();
        int top = windowInsets.getSystemWindowInsetTop();
        int right = windowInsets.getSystemWindowInsetRight();
        int bottom = windowInsets.getSystemWindowInsetBottom();
        if (navigationBar != null) {
            navigationBarHeight = navigationBar.getHeight();
        } else {
            navigationBarHeight = 0;
        }
        // Orientation 1 is Configuration's portrait value. Below R the screen size is used
        // unreduced, and hideNavigationbar is called on the dialog instead.
        if (this.wnd.getResources().getConfiguration().orientation == 1) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                this.layoutParam.width = this.screenSize.x;
                this.layoutParam.height = this.screenSize.y;
                this.wnd.hideNavigationbar(this.wnd.mDialog);
            } else if (left == 0 && top == 0 && right == 0 && bottom == 0) {
                this.layoutParam.width = this.wnd.mDialog.getWindow().getDecorView().getWidth();
                this.layoutParam.height = this.wnd.mDialog.getWindow().getDecorView().getHeight() - navigationBarHeight;
            } else {
                this.layoutParam.width = this.screenSize.x;
                this.layoutParam.height = this.screenSize.y - navigationBarHeight;
            }
        } else if (left != 0 || top != 0 || right != 0 || bottom != 0) {
            // Landscape with a non-zero inset subtracts half the bar height by integer division.
            // For example, decor height 1080 and bar height 121 give 1080 - 60 = 1020, against 959
            // when all insets are zero.
            this.layoutParam.width = this.wnd.mDialog.getWindow().getDecorView().getWidth();
            this.layoutParam.height = this.wnd.mDialog.getWindow().getDecorView().getHeight() - (navigationBarHeight / 2);
        } else {
            this.layoutParam.width = this.wnd.mDialog.getWindow().getDecorView().getWidth();
            this.layoutParam.height = this.wnd.mDialog.getWindow().getDecorView().getHeight() - navigationBarHeight;
        }
        this.wnd.setLayoutParams(this.layoutParam);
        // Returns a copy with the system window insets consumed.
        return windowInsets.consumeSystemWindowInsets();
    }
}
