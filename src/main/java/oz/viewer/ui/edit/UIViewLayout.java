/*
 * A view group that places each child at the absolute x and y held in its
 * UIViewLayout$LayoutParams and sizes itself to the farthest child edge. Nested UIViewLayout
 * children can also carry a matrix, applied when drawing through static transformations, and touch
 * events are mapped through its inverse before they reach that child. Clipping is turned off so
 * transformed children may draw outside their bounds.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

public class UIViewLayout extends ViewGroup implements AEditableChildView {
    private AEditableBaseView mBaseView;

    public UIViewLayout(Context context, AEditableBaseView baseView) {
        super(context);
        this.mBaseView = baseView;
        // With clipping on, a child rotated or scaled by its matrix would be cut at its own and
        // this group's bounds.
        this.setClipChildren(false);
        this.setClipToPadding(false);
        this.setChildrenDrawingOrderEnabled(true);
        // Needed so the framework consults getChildStaticTransformation when drawing children.
        this.setStaticTransformationsEnabled(true);
    }

    protected boolean checkLayoutParams(LayoutParams p) {
        // Only these params carry the x, y and matrix that onLayout, onMeasure and touch dispatch
        // cast to.
        return p instanceof UIViewLayout$LayoutParams;
    }

    /**
     * Each transformed nested layout gets the event first; identity-matrix children and all other
     * views are left to super, which also runs when no transformed child consumes the event.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int i;
        for(i = 0; i < this.getChildCount(); ++i) {
            View child = this.getChildAt(i);
            if(child instanceof UIViewLayout) {
                UIViewLayout$LayoutParams lp = (UIViewLayout$LayoutParams)child.getLayoutParams();
                if(lp.matrix.isIdentity()) {
                    continue;
                }

                // map the event into the transformed child's coordinate space
                MotionEvent newEvent = MotionEvent.obtain(ev);
                // Shifts the event into the child's position, then the inverted matrix undoes the
                // child's transform, giving the coordinates the untransformed child expects.
                newEvent.setLocation(newEvent.getX() - (lp.x), newEvent.getY() - (lp.y));
                Matrix invert = new Matrix();
                lp.matrix.invert(invert);
                newEvent.transform(invert);
                if(child.dispatchTouchEvent(newEvent)) {
                    return true;
                }

                newEvent.recycle();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    protected LayoutParams generateDefaultLayoutParams() {
        return new UIViewLayout$LayoutParams(-2, -2, 0, 0);
    }

    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new UIViewLayout$LayoutParams(this.getContext(), attrs);
    }

    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new UIViewLayout$LayoutParams(p);
    }

    public AEditableBaseView getBaseView() {
        return this.mBaseView;
    }

    protected boolean getChildStaticTransformation(View child, Transformation t) {
        if(child instanceof UIViewLayout) {
            // Reset first so nothing from an earlier use of t remains before lp.matrix is copied
            // in.
            t.getMatrix().reset();
            UIViewLayout$LayoutParams lp = (UIViewLayout$LayoutParams)child.getLayoutParams();
            t.setTransformationType(Transformation.TYPE_MATRIX);
            t.getMatrix().set(lp.matrix);
        }

        // Returns true for every child, so the framework applies t even to children that are not
        // UIViewLayout, whose t is left as passed in.
        return true;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = this.getChildCount();
        int i = 0;
        while(i < count) {
            View child = this.getChildAt(i);
            // Gone children get no position.
            if(child.getVisibility() == View.GONE) {
                ++i;
            }
            else {
                UIViewLayout$LayoutParams lp = (UIViewLayout$LayoutParams)child.getLayoutParams();
                int childLeft = lp.x;
                int childTop = lp.y;
                // Children keep their measured size; lp.x and lp.y are offsets from this layout's
                // top-left, not from the left and top arguments.
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                ++i;
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = this.getChildCount();
        int maxHeight = 0;
        // measureChildren skips GONE children, matching the visibility check in the loop below.
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = 0;
        int i;
        for(i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            if(child.getVisibility() != 8) {
                UIViewLayout$LayoutParams lp = (UIViewLayout$LayoutParams)child.getLayoutParams();
                // The extent is position plus size: a child at x 10 with width 40 makes the width
                // at least 50.
                maxWidth = Math.max(maxWidth, lp.x + child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, lp.y + child.getMeasuredHeight());
            }
        }

        // The suggested minimum wins over a smaller content extent, and the parent's measure spec
        // can still clamp the result.
        this.setMeasuredDimension(this.resolveSizeAndState(Math.max(maxWidth, this.getSuggestedMinimumWidth()), widthMeasureSpec, 0), this.resolveSizeAndState(Math.max(maxHeight, this.getSuggestedMinimumHeight()), heightMeasureSpec, 0));
    }

    public boolean shouldDelayChildPressedState() {
        // Returning false lets children show the pressed state at once instead of after the
        // scroll-detection delay.
        return false;
    }
}
