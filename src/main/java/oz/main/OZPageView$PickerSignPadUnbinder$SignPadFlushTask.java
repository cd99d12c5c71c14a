/*
 * Flushes an embedded sign pad's input controls from a task posted to the page view's handler,
 * then resets _isIgnoreScrollEvent to 0. Both steps happen only if the pad is still shown when the
 * task runs.
 */
package oz.main;

import oz.client.shape.ui.ICSignPadWnd;

class OZPageView$PickerSignPadUnbinder$SignPadFlushTask
    implements Runnable
{

    final OZPageView$PickerSignPadUnbinder listener;
    final ICSignPadWnd wnd;

    OZPageView$PickerSignPadUnbinder$SignPadFlushTask(OZPageView$PickerSignPadUnbinder listener, ICSignPadWnd wnd)
    {
        this.listener = listener;
        this.wnd = wnd;
    }

    @Override
    public void run()
    {
        if(wnd.isShow())
        {
            wnd.flushInputControls();
            listener.pageView._isIgnoreScrollEvent = 0;
        }
    }
}
