/*
 * Gives component interfaces access to the DF manager and reads component properties from the
 * native engine. Every typed getter goes through getInfoValue, which returns null once the
 * interface is invalid, and turns a null or wrongly typed value into a default: empty string,
 * false, 0, 0f or an empty array. The plain getters use index -1.
 */
package oz.viewer.ui.df.ctrl;

import android.app.Dialog;

import oz.viewer.ui.df.DFInfoConnector;
import oz.viewer.ui.df.DFManager;

public class DFInterfaceBase {
    private DFManager mManager;

    public DFInterfaceBase(DFManager manager) {
        mManager = manager;
    }

    public void OnConfirm() {
        // When confirming is allowed this acts as a Next tap with n 1; otherwise the wait flag is
        // cleared and the dialog dismissed.
        if (getCompCtrl().canConfirmNext()) {
            getCompCtrl().OnMoveNextBtnClick(1);
        } else {
            getManager().getConnector().setMessageHandlerWaitFlag(false);
            getManager().callDismissDialog();
        }
    }

    public DFCompCtrl getCompCtrl() {
        return getManager().getCompCtrl();
    }

    public Dialog getDialog() {
        return getManager().getDialog();
    }

    public DFInfoConnector getInfo() {
        return getManager().getConnector();
    }

    public String getLocale() {
        return getManager().getLocale();
    }

    public DFManager getManager() {
        return mManager;
    }

    public boolean isNotDFList() {
        return getManager().isNotDFList();
    }

    public void removeManager() {
        // Afterwards getInfoValue returns null, so every getter returns its default.
        mManager = null;
    }

    /**
     * A property (key) of the current component, or of member index of a group component (index
     * -1 for the component itself), as the engine keeps it.
     */
    private native Object nativeGetInfo(long objectAddress, int index, int key);

    private Object getInfoValue(int index, int key) {
        return isValidInterface() ? nativeGetInfo(getInfo().getObjectAddress(), index, key) : null;
    }

    public String getInfoS(int key) {
        return getGroupInfoS(-1, key);
    }

    public boolean getInfoB(int key) {
        return getGroupInfoB(-1, key);
    }

    public int getInfoI(int key) {
        return getGroupInfoI(-1, key);
    }

    public float getInfoF(int key) {
        return getGroupInfoF(-1, key);
    }

    public Object[] getInfoArray(int key) {
        Object value = getInfoValue(-1, key);
        return value instanceof Object[] ? (Object[]) value : new Object[0];
    }

    public String getGroupInfoS(int index, int key) {
        Object value = getInfoValue(index, key);
        // A non-string value comes back through toString, so an Integer 5 gives "5".
        return value != null ? value.toString() : "";
    }

    public boolean getGroupInfoB(int index, int key) {
        // Only Boolean TRUE counts; a string "true" gives false.
        return Boolean.TRUE.equals(getInfoValue(index, key));
    }

    public int getGroupInfoI(int index, int key) {
        Object value = getInfoValue(index, key);
        // Any Number is cut by intValue, so 2.9f gives 2.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public float getGroupInfoF(int index, int key) {
        Object value = getInfoValue(index, key);
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    /**
     * False once removeManager has run: the interface then reaches no controller.
     */
    public boolean isValidInterface() {
        return mManager != null && mManager.getConnector() != null;
    }

    public void setStopNextSpeech(boolean b) {
        getManager().getSpeechCtrl().setStopNextSpeech(b);
        getManager().getSpeechCtrl().updateMicBtn();
    }
}
