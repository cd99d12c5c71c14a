/*
 * Adapts an existing Android Dialog to the sign pad controller type, passing show, dismiss and
 * isShowing straight to it.
 */
package oz.client.shape.ui.controller;

import android.app.Dialog;
import android.view.View;

import oz.client.shape.ui.ICSignPadWnd;

public class SignPadWndDialogWrapController extends SignPadWndDialogController {
    private Dialog mDialog;

    /**
     * The dialog must not be null, because show, dismiss and isShowing call it directly.
     */
    public SignPadWndDialogWrapController(ICSignPadWnd wnd, Dialog dialog){
        super(wnd);
        mDialog = dialog;
    }

    @Override
    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Content is not tracked here; the wrapped Dialog keeps its own.
     */
    @Override
    public View getContentView() {
        return null;
    }

    public Dialog getDialog(){
        return mDialog;
    }

    @Override
    protected void init() {

    }

    @Override
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    @Override
    public void setContentView(View view) {

    }

    @Override
    public void show() {
        mDialog.show();
    }

}
