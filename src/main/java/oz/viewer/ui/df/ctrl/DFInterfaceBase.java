package oz.viewer.ui.df.ctrl;

import android.app.Dialog;

import oz.viewer.ui.df.DFInfoConnector;
import oz.viewer.ui.df.DFManager;

public class DFInterfaceBase {
    private DFManager mManager;

    public DFInterfaceBase(DFManager manager) {
        mManager = manager;
    }

    /**
     * When confirming can move on, it acts as a single next-button click; otherwise the waiting
     * handler is released and the dialog is closed.
     */
    public void OnConfirm() {
        if (getCompCtrl().canConfirmNext()) {
            // Goes through OnMoveNextBtnClick, so it is ignored while a component move is already
            // under way.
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

    /**
     * After this call every getter that goes through getManager fails, so it must come last.
     */
    public void removeManager() {
        mManager = null;
    }

    public void setStopNextSpeech(boolean b) {
        getManager().getSpeechCtrl().setStopNextSpeech(b);
        // The mic button is refreshed right away so it matches the new stop-next-speech setting.
        getManager().getSpeechCtrl().updateMicBtn();
    }
}
