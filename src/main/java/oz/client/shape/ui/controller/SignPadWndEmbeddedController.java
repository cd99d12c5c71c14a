/*
 * Shows the sign pad content inline, inside the main frame's bottom layout, rather than in a
 * separate window. Whether it is showing depends on whether the content view has a parent.
 */
package oz.client.shape.ui.controller;

import android.view.View;
import android.view.ViewGroup;

import oz.client.shape.ui.ICSignPadWnd;

public class SignPadWndEmbeddedController extends SignPadWndDialogController {
    private View mView;

    public SignPadWndEmbeddedController(ICSignPadWnd wnd){
        super(wnd);
    }

    @Override
    public void dismiss() {
        // Only acts while the view is attached, so a second dismiss neither removes the bottom
        // layout again nor notifies the listener twice.
        if (isShowing()){
            ((ViewGroup)mView.getParent()).removeView(mView);
            getWnd().getMainFrameView().getBottomLayoutManager().removeLayout();
            if (getOnDismissListener() != null){
                getOnDismissListener().onDismiss(this);
            }
        }
    }

    @Override
    public View getContentView() {
        return mView;
    }

    @Override
    protected void init() {
    }

    @Override
    public boolean isShowing() {
        // setContentView must have run first, or mView is null here.
        return mView.getParent() != null;
    }

    @Override
    public void setContentView(View view) {
        mView = view;
    }

    @Override
    public void show() {
        if (!isShowing()) {
            // Builds the bottom layout through addViewEditTextPrevNext when none exists yet,
            // before the view is added to it.
            if (getWnd().getMainFrameView().getBottomLayoutManager() == null){
                getWnd().getMainFrameView().addViewEditTextPrevNext();
            }
            getWnd().getMainFrameView().getBottomLayoutManager().addView(mView);
            getWnd().getMainFrameView().getBottomLayoutManager().update();
        }
    }

}
