package oz.viewer.ui.df;

/**
 * Supplies the dialog-flow settings and current list state, and carries out navigation for
 * DFManager and DFHandler.
 */
public interface DFInfoConnector {

    int getContentVerticalAlign();
    int getContentSize();
    String getTitle();
    String getQuestionText();
    String getAskAgainText();
    int getType();
    String getJsonString(String identity, String defaultValue); // args - identity(KeyName), defaultValue
    String getEformServiceURL();
    String getEformAuthorizedKey();
    String getLocale();
    boolean getAutoNext();
    boolean isShowDisplayName();
    String getDisplayName();
    int getMicrophone();
    int getSpeaker();
    long getCount();
    int getCurrentMethod();
    int getDisplayArea();
    int getPrevNextNavigationRule();
    
    long getSelectedIndex();
    long getFocusedObjectAddress();
    long getObjectAddress();
    /**
     * When true, DFHandler ignores move messages.
     */
    boolean getIsNotDFList();
    /**
     * DFHandler calls this for MSG_REQUEST_HANDLE_DF_MSG and ignores the result.
     */
    boolean callNextDFMessage();
    void callNextMessage();
    void callDismissDialog();
    
    
    void onPrevComp(int method);
    boolean canPrevComp(int method);
    void onNextComp(int method);
    boolean canNextComp(int method);
    boolean canConfirmNext();
    
    void clearList();
    void setMessageHandlerWaitFlag(boolean isWait);
    void setSpeakerOpt(int speakerOpt);
    
    String getFormID();

    // The current component's value and options (the input component controllers, ctrl/DFInterface*).
    Object onGetValue();
    void onValueChanged(String value);
    void onGroupValueChanged(Object value);
    String getParamValue(String name);
    /**
     * A picture (code) or preview frame (name, data) of the camera: the engine's result code, and
     * in idxOut the index it chose.
     */
    int OnCameraPicture(Object code, int[] idxOut);
    int OnCameraPreview(Object name, byte[] data, int[] idxOut);
    byte[] getApplyImageFilter(byte[] data);
    void setImagePickerPaperId(int id);
    void setImagePickerFacingModeOpt(int value);
    void setImagePickerFlashModeOpt(int value);
    /** The text box's text as its filter formats it; index is the caret. */
    String getFilteringText(String text, int index);
    boolean hasTextFilter();
    int getCaret();
    boolean onKeyReturn();
    boolean isCustomUI();
    /** Opens the host's custom sign UI on intf; the signed value goes to window. */
    void openCustomUI(oz.client.shape.ui.ICSignPadWndCustomInterface intf, oz.client.shape.ui.ICSignPadWndCustomAdapter window);
    
}
