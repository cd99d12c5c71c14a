/*
 * Hooks a form layout view implements so a layout pass can add and remove its children, ask for
 * its size, and tell it about orientation, enable, visibility, position and size changes;
 * layout_measure returns the chosen width and height as a two-element array.
 */
package oz.viewer.ui.df.view;

import android.view.View;

public interface DFLayoutInterface {
    View getView();
    void layout_addChild(View view, View child );
    int[] layout_measure( int recommendWidth, int recommendHeight);
    void layout_removeChild(View view, View child);
    void layout_orientationChanged(int orientation, int parentOrientation);
    void layout_enableChanged(boolean enabled);
    void layout_visibleChanged(boolean visible);
    void layout_xyChanged(int left, int top, int right, int bottom);
    void layout_sizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight);
}
