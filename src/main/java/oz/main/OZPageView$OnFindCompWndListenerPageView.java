/*
 * Search-callback base that also carries the page view and the motion event being handled. It
 * holds a boolean result that starts false and that subclasses set when they handle the event.
 */
package oz.main;

import android.view.MotionEvent;

abstract class OZPageView$OnFindCompWndListenerPageView extends OZPageView$OnFindCompWndListenerBase
{

    public OZPageView$OnFindCompWndListenerPageView(OZPageView parent, MotionEvent event)
    {
        mResult = false;
        mParent = parent;
        mEvent = event;
    }

    public MotionEvent getEvent()
    {
        return mEvent;
    }

    public OZPageView getPageView()
    {
        return mParent;
    }

    public boolean getResult()
    {
        return mResult;
    }

    public void setResult(boolean result)
    {
        mResult = result;
    }

    private MotionEvent mEvent;
    private OZPageView mParent;
    private boolean mResult;
}
