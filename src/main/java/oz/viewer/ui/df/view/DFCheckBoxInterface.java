package oz.viewer.ui.df.view;

/**
 * What a check box component (DFInputCompCheckBox) asks its controller for: the values it stores
 * when checked and when unchecked.
 */
public interface DFCheckBoxInterface extends DFInputCompView.DFInputCompInterface {
    String getCheckValue();

    String getUnCheckValue();
}
