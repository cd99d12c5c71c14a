/*
 * Fixed side lengths for extra-large, large, medium and small clear buttons and one margin, named
 * as dp values.
 */
package oz.viewer.ui.df.mvvm.views.clearbutton;

public class DFClearConstants {
    public static final int DP_CLEAR_BTN_XL = 50;
    public static final int DP_CLEAR_BTN_L = 40;
    public static final int DP_CLEAR_BTN_M = 31;
    public static final int DP_CLEAR_BTN_S = 22;

    public static final int DP_CLEAR_BTN_MARGIN = 10;
}
