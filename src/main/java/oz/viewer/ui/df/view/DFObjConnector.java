package oz.viewer.ui.df.view;

/**
 * A guided-form element's link to its engine object (see DFInflaterConnectorMaker).
 */
public interface DFObjConnector {
    int getCompType();

    long getDFObj();

    int getDFType();

    boolean isInputComp();
}
