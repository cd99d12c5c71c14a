/*
 * Abstract wrapper for the window that holds a sign pad: it keeps the ICSignPadWnd it was built
 * for and a dismiss listener, and leaves showing, dismissing and setting content to subclasses.
 */
package oz.client.shape.ui.controller;

import android.graphics.drawable.Drawable;
import android.view.View;

import oz.client.shape.ui.ICSignPadWnd;

public abstract class SignPadWndDialogController
{
    private ICSignPadWnd mWnd;

    public SignPadWndDialogController(ICSignPadWnd wnd)
    {
        mWnd = wnd;
        // init runs inside this constructor, before any subclass field initializers, so a
        // subclass's init cannot rely on its own initialized fields.
        init();
    }

    protected abstract void init();
    public abstract void setContentView(View view);
    public abstract void show();
    public abstract void dismiss();
    public abstract boolean isShowing();

    public void setOnDismissListener(OnDismissListener lis)
    {
        mListener = lis;
    }
    
    public OnDismissListener getOnDismissListener()
    {
        return mListener;
    }

    /**
     * The size, position, touch, background and gravity members below do nothing, and the getters
     * return 0 or null, until a subclass overrides them.
     */
    public void setWidth(int width)
    {
    }

    public int getWidth()
    {
        return 0;
    }

    public void setHeight(int height)
    {
    }

    public int getHeight()
    {
        return 0;
    }

    public void setTouchInterceptor(View.OnTouchListener lis)
    {
    }

    public void setOutsideTouchable(boolean touchable)
    {
    }

    public void setBackgroundDrawable(Drawable drawable)
    {
    }

    public View getContentView()
    {
        return null;
    }

    public void setX(int x)
    {

    }

    public void setY(int y)
    {

    }

    public ICSignPadWnd getWnd()
    {
        return mWnd;
    }

    public void setGravity(int gravity)
    {

    }

    public static interface OnDismissListener
    {
        public void onDismiss(SignPadWndDialogController controller);
    }
    
    private OnDismissListener mListener;
}
