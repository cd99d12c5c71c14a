/*
 * Base for component-search callbacks, with empty start and end hooks so that subclasses need only
 * OnFind. It also has an object slot for passing a result out.
 */
package oz.main;

import android.view.ViewGroup;

public abstract class OZPageView$OnFindCompWndListenerBase
    implements OZPageView$OnFindCompWndListener
{

    @Override
    public void OnFindEnd(ViewGroup group)
    {
    }

    @Override
    public void OnFindStart(ViewGroup group)
    {
    }

    public Object getObjResult()
    {
        return mObj;
    }

    public void setObjResult(Object obj)
    {
        mObj = obj;
    }

    /**
     * Null until setObjResult is called.
     */
    private Object mObj;

    public OZPageView$OnFindCompWndListenerBase()
    {
    }
}
