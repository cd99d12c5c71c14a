/*
 * Gives DFManager the engine's view of the guided form: layout sizes, item count and index, texts
 * and speech settings. It also takes DFManager's calls back to close the form. Every method is
 * native and holds no Java logic. Calling one before the engine's library is loaded throws
 * UnsatisfiedLinkError.
 */
package oz.viewer.ui.df;

/**
 * The engine's guided form (its list of items and the current one), as the engine hands it to
 * ADFController.setDFManagerInfoConnector when it opens the form. Everything here is the engine's
 * knowledge, so every member is native.
 */
public class DFInfoConnectorImpl implements DFInfoConnector {

    public native int getContentVerticalAlign();
    /**
     * When this returns 0, DFManager.getDialogWidth passes -1 as the size argument instead.
     */
    public native int getContentSize();
    public native String getTitle();
    public native String getQuestionText();
    public native String getAskAgainText();
    public native int getType();
    public native String getJsonString(String identity, String defaultValue);
    public native String getEformServiceURL();
    public native String getEformAuthorizedKey();
    public native String getLocale();
    /**
     * DFManager reads this only in its constructor; after that, the auto-progress button toggles
     * only DFManager's own copy.
     */
    public native boolean getAutoNext();
    public native boolean isShowDisplayName();
    public native String getDisplayName();
    public native int getMicrophone();
    public native int getSpeaker();
    /**
     * DFManager shows getSelectedIndex plus one out of getCount, with the count raised to at least
     * 1: index 2 of 5 shows 3 of 5.
     */
    public native long getCount();
    public native int getCurrentMethod();
    public native int getDisplayArea();
    public native int getPrevNextNavigationRule();

    public native long getSelectedIndex();
    public native long getFocusedObjectAddress();
    /**
     * DFManager.callOnResult drops a speech answer whose id differs from this, so an answer for an
     * item already left is not saved.
     */
    public native long getObjectAddress();
    public native boolean getIsNotDFList();
    public native boolean callNextDFMessage();
    public native void callNextMessage();
    /**
     * The dialog's close button calls this, so the engine closes the form.
     */
    public native void callDismissDialog();

    public native void onPrevComp(int method);
    public native boolean canPrevComp(int method);
    public native void onNextComp(int method);
    public native boolean canNextComp(int method);
    public native boolean canConfirmNext();

    public native void clearList();
    public native void setMessageHandlerWaitFlag(boolean isWait);
    public native void setSpeakerOpt(int speakerOpt);

    public native String getFormID();

    public native Object onGetValue();
    public native void onValueChanged(String value);
    public native void onGroupValueChanged(Object value);
    public native String getParamValue(String name);
    public native int OnCameraPicture(Object code, int[] idxOut);
    public native int OnCameraPreview(Object name, byte[] data, int[] idxOut);
    public native byte[] getApplyImageFilter(byte[] data);
    public native void setImagePickerPaperId(int id);
    public native void setImagePickerFacingModeOpt(int value);
    public native void setImagePickerFlashModeOpt(int value);
    public native String getFilteringText(String text, int index);
    public native boolean hasTextFilter();
    public native int getCaret();
    public native boolean onKeyReturn();
    public native boolean isCustomUI();
    public native void openCustomUI(oz.client.shape.ui.ICSignPadWndCustomInterface intf, oz.client.shape.ui.ICSignPadWndCustomAdapter window);
}
