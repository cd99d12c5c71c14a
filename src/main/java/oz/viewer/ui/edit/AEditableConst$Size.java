package oz.viewer.ui.edit;

/**
 * Gaps of the editor in pixels. They stay 0 until AEditableUtil.constInit scales them by the
 * screen density.
 */
public class AEditableConst$Size {
    public static float EDITABLE_GAP_1;
    public static float EDITABLE_GAP_2_5;
    public static int EDITABLE_GAP_5;
    public static float EDITABLE_GAP_6;
    public static int EDITABLE_GAP_10;
    public static int EDITABLE_GAP_15;
    public static int EDITABLE_GAP_20;
    public static int EDITABLE_GAP_25;
    public static int EDITABLE_GAP_30;
    public static int EDITABLE_GAP_80;
    public static int EDITABLE_GAP_100;
}
