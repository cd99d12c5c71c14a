/*
 * Turns GestureDetector callbacks into page view actions. Most handlers skip all or part of their
 * work while the page view ignores scroll events. A double-tap zoom sets isDoubleTouch, and the
 * next onDown consumes it instead of showing a link. onDown records a pending button press and its
 * position, and onSingleTapUp replays the touch-up at that spot. Link, fling, zoom and tap work
 * runs under the page's _eventLock.
 */
package oz.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

class OZPageView$OZGestureListener extends GestureDetector.SimpleOnGestureListener
{

    OZPageView$OZGestureListener(OZPageView view)
    {
        pageView = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        // The zoom path returns false. The user-action check below runs only when zoom is not
        // taken, which happens when events are ignored or double-tap zoom is off.
        if(!pageView.isIgnoreScrollEvent() && pageView.nativeIsZoomByDoubleTap())
        {
            synchronized(pageView._eventLock)
            {
                pageView.nativeOnLinkHide();
                pageView.onDoubleTap(event.getX(), event.getY());
                // Tells the following onDown that it belongs to this double tap, so that onDown
                // does not show a link.
                isDoubleTouch = true;
                return false;
            }
        }
        if(pageView.nativeIsSendUserActionDoubleTap(event.getX(), event.getY()))
            pageView.showDoubleTapEffect(event.getX(), event.getY());
        return true;
    }

    @Override
    public boolean onDown(MotionEvent event)
    {
        if(pageView.isIgnoreScrollEvent())
            return true;
        pageView.onTouchUpInside(event, true, false, false);
        // A press is recorded only outside input rendering, with double-tap zoom on and no press
        // already pending. Its position comes from the page's tracked m_position_x and
        // m_position_y, not from the event.
        if(!pageView.nativeIsInputRender() && pageView.nativeIsZoomByDoubleTap() && !pageView.isButtonDown)
        {
            // 51: button component
            pageView.isButtonDown = pageView.getCompType(pageView.m_position_x, pageView.m_position_y) == 51;
            if(pageView.isButtonDown)
            {
                pageView.button_x = pageView.m_position_x;
                pageView.button_y = pageView.m_position_y;
            }
        }
        synchronized(pageView._eventLock)
        {
            // A down that follows a double-tap zoom only clears the flag. Any other down, in hand
            // mode, shows a link at the finger.
            if(!isDoubleTouch)
            {
                if(pageView.getMainFrameView().getOverlayLayout().getScreenToolController().isHandMode())
                    pageView.nativeOnLinkShow(event.getX(), event.getY());
            } else
            {
                isDoubleTouch = false;
            }
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY)
    {
        if(pageView.isIgnoreScrollEvent())
            return true;
        synchronized(pageView._eventLock)
        {
            pageView.nativeOnLinkHide();
            pageView.onFling(velocityX, velocityY);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event)
    {
        if(pageView.isIgnoreScrollEvent())
            return;
        // Set without the lock; only link hiding is done under it.
        pageView.isLongPress = true;
        synchronized(pageView._eventLock)
        {
            pageView.nativeOnLinkHide();
        }
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY)
    {
        if(!pageView.isIgnoreScrollEvent())
            pageView.nativeOnLinkHide();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event)
    {
        // A true result from onTouchUpInside means the tap was taken, so the page-level tap is
        // skipped.
        if(!pageView.isIgnoreScrollEvent() && pageView.nativeIsZoomByDoubleTap() && !pageView.onTouchUpInside(event, false, false, false))
        {
            // tool type 2: stylus
            if(pageView.getMainFrameView() != null && pageView.getMainFrameView().getOverlayLayout().getNativeController().isOnlyDrawWithStylusPen() && pageView.getMainFrameView().getOverlayLayout().getScreenToolController().isCommentMode() && event.getToolType(0) == 2)
                pageView.onSingleTap2(event.getX(), event.getY());
            else
                pageView.onSingleTap(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event)
    {
        // setLocation moves this event to the recorded button position before it is handed on.
        // Clearing isButtonDown first makes the replay fire once per press.
        if(pageView.isButtonDown)
        {
            event.setLocation(pageView.button_x, pageView.button_y);
            pageView.isButtonDown = false;
            pageView.onTouchUpInside(event, false, true, pageView.isScrolled);
        }
        return true;
    }

    /**
     * Set by a double-tap zoom and cleared by the next onDown, in both cases under _eventLock.
     */
    boolean isDoubleTouch = false;
    final OZPageView pageView;
}
