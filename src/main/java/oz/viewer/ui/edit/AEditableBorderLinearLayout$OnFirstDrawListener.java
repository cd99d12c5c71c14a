package oz.viewer.ui.edit;

/**
 * Told once, when an AEditableBorderLinearLayout is first drawn with a nonzero size.
 */
public interface AEditableBorderLinearLayout$OnFirstDrawListener {
    void onFirstDraw();
}
