/*
 * Handles a touch for one input component at a time, as a visitor over the page view's components.
 * The constructor fixes the touch point: for down, up, move and hover actions it takes the page
 * view's tracked position, and for any other action the event's own coordinates. OnFind forwards
 * the event to an enabled component whose rectangle holds the point in the current preview, and
 * marks a result. When canMemoSelect is set, components of type -1 are instead hit-tested against
 * a memo body and three corner handles.
 */
package oz.main;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import oz.client.shape.ui.ICEditObjectWnd;
import oz.client.shape.ui.OZInputComponent;

class OZPageView$OnTouchUpInsideListener extends OZPageView$OnFindCompWndListenerPageView
{

    public OZPageView$OnTouchUpInsideListener(OZPageView view, MotionEvent event, boolean isDownTouched, boolean isTouchCanceled, boolean isScrolled)
    {
        super(view, event);
        this.isDownTouched = isDownTouched;
        this.isTouchCanceled = isTouchCanceled;
        this.isScrolled = isScrolled;
        // This starts false, so the memo path in OnFind runs only if it is set to true afterwards.
        canMemoSelect = false;
        int action = getEvent().getAction();
        switch(action)
        {
        default:
            x = getEvent().getX();
            y = getEvent().getY();
            return;

        // down, up, move, hover move, hover enter, hover exit: use the page view's tracked position
        case 0:
        case 1:
        case 2:
        case 7:
        case 9:
        case 10:
            x = getPageView().m_position_x;
            y = getPageView().m_position_y;
            break;
        }
    }

    @Override
    public boolean OnFind(ViewGroup group, OZInputComponent component)
    {
        boolean enableInputAll = component.nativeEnableInputAll();
        if(enableInputAll)
        {
            boolean memoSelect = canMemoSelect;
            boolean inCurrentPreview;
            // This is true when there are no previews, or when the component's preview position
            // equals the page view's. A hit outside the current preview is not forwarded, but it
            // still marks a result below.
            if(getPageView().previews.size() <= 0 || getPageView().m_previewPosition == component.getPreviewPosition())
                inCurrentPreview = true;
            else
                inCurrentPreview = false;
            if(component.getComponentType() != -1)
            {
                if(!memoSelect)
                {
                    // A disabled component ends with false and no result, while an enabled one
                    // marks a result even when the point misses it.
                    if(!component.getComponentEnabled())
                        return false;
                    if(component.getCompRect().contains(x, y) && inCurrentPreview)
                        component.onTouch(getEvent(), getPageView(), isDownTouched, isTouchCanceled, isScrolled);
                }
                setResult(true);
            } else
            if(memoSelect)
                processMemoComp((ICEditObjectWnd)component);
        }
        return true;
    }

    public void processMemoComp(ICEditObjectWnd wnd)
    {
        double density = OZStorage.getDensityDPI();
        // Handle side length in pixels: if getDensityDPI returns 1.5, each handle is 60 pixels
        // square.
        int handleSize = (int)(density * 40D);
        // body, bottom-right, top-left and bottom-left handle areas
        Rect[] rects = new Rect[4];
        int[] touchModes = {
            0, 1, -1, -1
        };
        // The body is the window rectangle inset by its padding times m_scale; for example m_left
        // 100, left padding 10 and scale 2 give a left edge of 120. Each handle square lies just
        // outside the matching corner of that body.
        rects[0] = new Rect((int)(wnd.m_left + wnd.getPaddingLeft() * wnd.m_scale), (int)(wnd.m_top + wnd.getPaddingTop() * wnd.m_scale), (int)(wnd.m_right - wnd.getPaddingRight() * wnd.m_scale), (int)(wnd.m_bottom - wnd.getPaddingBottom() * wnd.m_scale));
        rects[1] = new Rect((int)(wnd.m_right - wnd.getPaddingRight() * wnd.m_scale), (int)(wnd.m_bottom - wnd.getPaddingBottom() * wnd.m_scale), (int)(wnd.m_right - wnd.getPaddingRight() * wnd.m_scale) + handleSize, (int)(wnd.m_bottom - wnd.getPaddingBottom() * wnd.m_scale) + handleSize);
        rects[2] = new Rect((int)(wnd.m_left + wnd.getPaddingLeft() * wnd.m_scale) - handleSize, (int)(wnd.m_top + wnd.getPaddingTop() * wnd.m_scale) - handleSize, (int)(wnd.m_left + wnd.getPaddingLeft() * wnd.m_scale), (int)(wnd.m_top + wnd.getPaddingTop() * wnd.m_scale));
        rects[3] = new Rect((int)(wnd.m_left + wnd.getPaddingLeft() * wnd.m_scale) - handleSize, (int)(wnd.m_bottom - wnd.getPaddingBottom() * wnd.m_scale), (int)(wnd.m_left + wnd.getPaddingLeft() * wnd.m_scale), (int)(wnd.m_bottom - wnd.getPaddingBottom() * wnd.m_scale) + handleSize);
        // The rectangles are checked in order and only the first one that contains the point is
        // used; touchModes gives the mode passed to the window for each.
        for(int i = 0; i < 4; i++)
        {
            Rect rect = rects[i];
            if(!rect.contains((int)x, (int)y))
                continue;
            int touchMode = touchModes[i];
            wnd.onTouch(getEvent(), getPageView(), touchMode);
            // For the handles with mode -1, a result is marked only on an up action while the page
            // view reports double-tap zoom; otherwise the loop stops without one.
            if(touchMode == -1)
            {
                boolean isUp;
                if(getEvent().getAction() == MotionEvent.ACTION_UP)
                    isUp = true;
                else
                    isUp = false;
                if(!getPageView().nativeIsZoomByDoubleTap() || !isUp)
                    break;
            }
            setResult(true);
            break;
        }

    }

    boolean canMemoSelect;
    private boolean isDownTouched;
    private boolean isScrolled;
    private boolean isTouchCanceled;
    private float x;
    private float y;
}
