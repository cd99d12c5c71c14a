package oz.viewer.ui.df.mvvm.views.check;

/**
 * What a DFCheckView is given to report its clicks to; the view keeps it and calls nothing on it.
 */
public interface DFCheckInterface {
}
