/*
 * Visits the page view's input components to close image pickers and release sign pads. A picker
 * closes through closeWindow(false). A sign pad in video mode only drops its picker and pad
 * references; in embedded mode it is flushed later by a task posted to mHandler; otherwise it is
 * flushed at once. Other component types are left alone, and every path returns false.
 */
package oz.main;

import android.view.ViewGroup;

import oz.client.shape.ui.ICImagePickerWnd;
import oz.client.shape.ui.ICSignPadWnd;
import oz.client.shape.ui.OZInputComponent;

class OZPageView$PickerSignPadUnbinder extends OZPageView$OnFindCompWndListenerBase
{

    final OZPageView pageView;

    OZPageView$PickerSignPadUnbinder(OZPageView view)
    {
        pageView = view;
    }

    @Override
    public boolean OnFind(ViewGroup group, OZInputComponent component)
    {
        int componentType = component.getComponentType();
        switch(componentType)
        {
        default:
            return false;

        // image picker
        case 82:
            ((ICImagePickerWnd)component).closeWindow(false);
            break;

        // sign pad
        case 57:
            ICSignPadWnd wnd = (ICSignPadWnd)component;
            if(wnd.isSignModeVideo())
            {
                wnd.unbindImagePickerAndSignPadReferences();
                return false;
            }
            if(wnd.isSignModeEmbedded())
            {
                pageView.mHandler.post(new OZPageView$PickerSignPadUnbinder$SignPadFlushTask(this, wnd));
                return false;
            }
            wnd.flushInputControls();
            break;
        }
        // This line is reached only for pickers and for sign pads flushed at once. Video-mode pads
        // keep the current value, and embedded ones reset it from the posted task.
        pageView._isIgnoreScrollEvent = 0;
        return false;
    }
}
