/*
 * Layout parameters that hold a child's absolute position (x, y) and the transform matrix
 * UIViewLayout uses when drawing the child and routing touches to it.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class UIViewLayout$LayoutParams extends ViewGroup.LayoutParams {
    public Matrix matrix;
    public int x;
    public int y;

    public UIViewLayout$LayoutParams(int w, int h, int x, int y) {
        super(w, h);
        this.x = x;
        this.y = y;
        // Only this constructor creates the matrix; the other two leave it null and x, y at 0.
        this.matrix = new Matrix();
    }

    public UIViewLayout$LayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public UIViewLayout$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
