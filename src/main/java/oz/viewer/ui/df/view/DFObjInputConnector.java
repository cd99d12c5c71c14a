package oz.viewer.ui.df.view;

/**
 * Connector of an input element: its value and focus go to the engine object.
 */
public interface DFObjInputConnector extends DFObjConnector {
    String getValue();

    void onFocus();

    void onKillFocus();

    void onValueChanged(String value);
}
