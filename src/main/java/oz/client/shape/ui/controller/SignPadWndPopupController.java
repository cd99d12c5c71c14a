/*
 * Shows the sign pad content in an Android PopupWindow anchored to the window view. Size,
 * background, content and touch handling go straight to the popup. Gravity and the x and y offsets
 * are kept in fields and applied only when show calls showAtLocation. The popup's own dismiss is
 * relayed to the controller's listener.
 */
package oz.client.shape.ui.controller;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import oz.client.shape.ui.ICSignPadWnd;

public class SignPadWndPopupController extends SignPadWndDialogController implements PopupWindow.OnDismissListener{
    private PopupWindow mPopup;
    private int mGravity;
    private int mX;
    private int mY;

    public SignPadWndPopupController(ICSignPadWnd wnd){
        super(wnd);
    }

    @Override
    public void dismiss() {
        mPopup.dismiss();
    }

    @Override
    public View getContentView() {
        return mPopup.getContentView();
    }

    @Override
    public int getHeight() {
        return mPopup.getHeight();
    }

    @Override
    public int getWidth() {
        return mPopup.getWidth();
    }

    /**
     * Every other method uses mPopup, so this must run before any of them.
     */
    @Override
    protected void init() {
        mPopup = new PopupWindow(getWnd().getContext());
        mPopup.setOnDismissListener(this);
    }
    @Override
    public boolean isShowing() {
        return mPopup.isShowing();
    }

    @Override
    public void onDismiss() {
        if (getOnDismissListener() != null){
            getOnDismissListener().onDismiss(this);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        mPopup.setBackgroundDrawable(d);
    }

    @Override
    public void setContentView(View view) {
        mPopup.setContentView(view);
    }
    @Override
    public void setGravity(int gravity) {
        mGravity = gravity;
    }
    @Override
    public void setHeight(int height) {
        mPopup.setHeight(height);
    }
    @Override
    public void setTouchInterceptor(View.OnTouchListener l){
        mPopup.setTouchInterceptor(l);
    }
    @Override
    public void setWidth(int width) {
        mPopup.setWidth(width);
    }
    @Override
    public void setX(int x) {
        mX = x;
    }
    @Override
    public void setY(int y) {
        mY = y;
    }

    @Override
    public void show() {
        // Gravity and offsets set while the popup is already showing take effect only on the next
        // call.
        mPopup.showAtLocation(getWnd(), mGravity, mX, mY);
    }

}
