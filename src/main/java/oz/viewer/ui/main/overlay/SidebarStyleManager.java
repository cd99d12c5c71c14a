/*
 * Maps integer style keys to SidebarStyle objects and falls back to a replaceable default style
 * whenever a key has no entry.
 */
package oz.viewer.ui.main.overlay;

import android.util.SparseArray;

public class SidebarStyleManager {
    private SidebarStyle mDefaultStyle = new SidebarStyle();
    private final SparseArray mStyles = new SparseArray();

    public SidebarStyle getDefaultStyle() {
        return this.mDefaultStyle;
    }

    public SidebarStyle getStyle(int style) {
        SidebarStyle mStyle = (SidebarStyle) this.mStyles.get(style);
        return mStyle == null ? getDefaultStyle() : mStyle;
    }

    public boolean hasStyle(int style) {
        return this.mStyles.get(style) != null;
    }

    public void setDefaltStyle(SidebarStyle style) {
        this.mDefaultStyle = style;
    }

    /**
     * Passing null removes the key, so afterwards getStyle returns the default for it and hasStyle
     * returns false.
     */
    public void setStyle(int style, SidebarStyle sidebarStyle) {
        if (sidebarStyle != null) {
            this.mStyles.put(style, sidebarStyle);
        } else {
            this.mStyles.remove(style);
        }
    }
}
