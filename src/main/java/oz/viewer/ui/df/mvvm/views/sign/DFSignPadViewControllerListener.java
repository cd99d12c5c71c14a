package oz.viewer.ui.df.mvvm.views.sign;

/**
 * What a sign pad's controls tell the sign view.
 */
public interface DFSignPadViewControllerListener {
    /** The user asked to sign with the saved (reusable) signature. */
    void onReusableSign(DFSignPadViewController controller);
}
