package oz.viewer.ui.edit;

/**
 * Asset paths of the editor's icons.
 */
public class AEditableConst$Image {
    /**
     * One pair per comment pen mode (0 pen, 1 highlighter, 2 eraser, 3 select stroke, 4 select
     * fill): index 0 is the normal icon, index 1 the selected one.
     */
    public static final String[][] POPUP_ICON_PATHS = {
            {"resource/popup_icon_pen@2x.png", "resource/popup_icon_pen_s@2x.png"},
            {"resource/popup_icon_hpen@2x.png", "resource/popup_icon_hpen_s@2x.png"},
            {"resource/popup_icon_eraser@2x.png", "resource/popup_icon_eraser_s@2x.png"},
            {"resource/popup_icon_stroke@2x.png", "resource/popup_icon_stroke_s@2x.png"},
            {"resource/popup_icon_fill@2x.png", "resource/popup_icon_fill_s@2x.png"},
    };
}
