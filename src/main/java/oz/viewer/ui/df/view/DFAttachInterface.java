package oz.viewer.ui.df.view;

/**
 * What an attachment component (DFInputCompAttach) asks its controller for: the texts of its
 * document, camera and gallery buttons, and the text shown once a file is attached.
 */
public interface DFAttachInterface extends DFInputCompView.DFInputCompInterface {
    String getBtnPDFResource();

    String getBtnCameraResource();

    String getBtnGalleryResource();

    String getTextAfterInput();
}
