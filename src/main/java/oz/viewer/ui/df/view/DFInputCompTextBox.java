package oz.viewer.ui.df.view;

/**
 * Types of the text box input component that the other components share: its interface and its
 * single-line background.
 */
public class DFInputCompTextBox {

    /**
     * What a text box asks its controller for (see DFInterfaceTextBox).
     */
    public interface DFTextBoxInterface extends DFInputCompView.DFInputInterface {
    }

    /**
     * Underlined background of a one-line input; the fill is used only when useBackgroundColor.
     */
    public static class DFSingleLineDrawable extends oz.viewer.ui.df.mvvm.views.text.DFSingleLineDrawable {
        private static final int BORDER_THICK = 2;

        public DFSingleLineDrawable(int backgroundColor, int borderColor, boolean useBackgroundColor) {
            super(backgroundColor, borderColor, BORDER_THICK, useBackgroundColor);
        }
    }
}
