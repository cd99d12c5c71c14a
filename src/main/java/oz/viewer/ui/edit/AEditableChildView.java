package oz.viewer.ui.edit;

/**
 * A view or item of the editor that knows the editor's base view it belongs to.
 */
public interface AEditableChildView {
    AEditableBaseView getBaseView();
}
