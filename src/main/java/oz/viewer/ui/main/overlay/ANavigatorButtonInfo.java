/*
 * Describes one button of the page-navigator bar: it turns the button's code (14–17, 48 or 49)
 * into an image asset path and sets padding that depends on the button's position. toInternalIndex
 * maps each code to a slot 0–5 in NAVIGATOR_BUTTON_PATH, so the array order has to match that
 * mapping. Padding is applied when the base class builds the ImageButton.
 */
package oz.viewer.ui.main.overlay;

import android.widget.ImageButton;

public class ANavigatorButtonInfo extends AButtonInfo {
    public static final int FITTOFRAME = 49;
    public static final int FITTOWIDTH = 48;
    public static final int ID_FITTOFRAME = 36;
    public static final int ID_FITTOWIDTH = 37;
    public static final int ID_LEFT = 59151;
    public static final int ID_LEFTMOST = 59152;
    public static final int ID_RIGHT = 59153;
    public static final int ID_RIGHTMOST = 59154;
    public static final int LEFT = 15;
    public static final int LEFTMOST = 14;
    public static final int RIGHT = 16;
    public static final int RIGHTMOST = 17;
    /**
     * The order is leftmost, left, fit-to-width, fit-to-frame, right, rightmost, which matches the
     * slots returned by toInternalIndex.
     */
    private final String[] NAVIGATOR_BUTTON_PATH = {"resource/navigator_first@2x.png", "resource/navigator_prev@2x.png", "resource/navigator_fittowidth@2x.png", "resource/navigator_fittoframe@2x.png", "resource/navigator_next@2x.png", "resource/navigator_end@2x.png"};

    public ANavigatorButtonInfo(OZOverlayView parent, int index, int id) {
        super(parent, id, index);
    }

    /**
     * Example: FITTOWIDTH (48) gives 2, which selects navigator_fittowidth. Any other value is
     * returned unchanged and used directly as an array index, so it must already lie in 0–5.
     */
    private static int toInternalIndex(int i) {
        switch (i) {
            case FITTOWIDTH:
                return 2;
            case FITTOFRAME:
                return 3;
            case LEFTMOST:
                return 0;
            case LEFT:
                return 1;
            case RIGHT:
                return 4;
            case RIGHTMOST:
                return 5;
            default:
                return i;
        }
    }

    protected String getImagesPath() {
        return this.NAVIGATOR_BUTTON_PATH[toInternalIndex(getIndex())];
    }

    /**
     * Every side starts at 10dp. LEFTMOST gets 0 on the left and 5dp on the right, and RIGHTMOST
     * is the mirror of that. LEFT narrows its left edge to 5dp and RIGHT narrows its right edge to
     * 5dp. The two fit buttons keep 10dp on all sides.
     */
    protected void initButtonInternal(ImageButton imageButton) {
        int DP10 = AOverlayUtil.getDP10();
        int DP102 = AOverlayUtil.getDP10();
        int DP103 = AOverlayUtil.getDP10();
        int DP104 = AOverlayUtil.getDP10();
        switch (getIndex()) {
            case LEFTMOST:
                DP103 = AOverlayUtil.getDP5();
                DP10 = 0;
                break;
            case LEFT:
                DP10 = AOverlayUtil.getDP5();
                break;
            case RIGHT:
                DP103 = AOverlayUtil.getDP5();
                break;
            case RIGHTMOST:
                DP10 = AOverlayUtil.getDP5();
                DP103 = 0;
                break;
        }
        imageButton.setPadding(DP10, DP102, DP103, DP104);
    }
}
