/*
 * Holds the dp sizes, margins and fallback label that the confirm button view uses to size and
 * label its button.
 */
package oz.viewer.ui.df.mvvm.views.confirmbutton;

public class DFConfirmButtonConstants {

    public static final int DP_CONFIRM_HEIGHT = 51;
    public static final int DP_CONFIRM_WIDTH = 112;
    public static final int DP_CONFIRM_TOP_MARGIN = 10;
    public static final int DP_CONFIRM_LEFT_PADDING = 20;
    public static final int DP_LR_MARGIN = 5;
    public static final String STRING_OK = "OK";

}
