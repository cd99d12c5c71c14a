/*
 * Finds the type of the input component under a point. A component matches only if the point lies
 * in its rectangle and it is in the current preview, or if there are no previews. On a match the
 * type is stored and true is returned; with no match, getTypeResult stays -1.
 */
package oz.main;

import android.view.MotionEvent;
import android.view.ViewGroup;

import oz.client.shape.ui.OZInputComponent;

class OZPageView$OnGetCompTypeListener extends OZPageView$OnFindCompWndListenerPageView
{

    @Override
    public boolean OnFind(ViewGroup group, OZInputComponent component)
    {
        boolean inCurrentPreview;
        // With an empty previews list, every component counts as current regardless of its preview
        // position.
        if(getPageView().previews.size() <= 0 || getPageView().m_previewPosition == component.getPreviewPosition())
            inCurrentPreview = true;
        else
            inCurrentPreview = false;
        if(component.getCompRect().contains(x, y) && inCurrentPreview)
        {
            mTypeResult = component.getComponentType();
            return true;
        } else
        {
            return false;
        }
    }

    public int getTypeResult()
    {
        return mTypeResult;
    }

    private float x;
    private float y;
    private int mTypeResult;

    public OZPageView$OnGetCompTypeListener(OZPageView view, MotionEvent event, float x, float y)
    {
        super(view, event);
        mTypeResult = -1;
        this.x = x;
        this.y = y;
    }
}
