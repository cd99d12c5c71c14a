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
    
}
