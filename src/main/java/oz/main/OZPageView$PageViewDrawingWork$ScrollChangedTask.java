/*
 * Decides, on a scroll change, whether the page view notifies native code. While an image picker
 * is open, or a sign pad in sign mode 3, it sets isSignPadAndImagePicker and returns without the
 * call.
 */
package oz.main;

import oz.client.shape.ui.ICSignPadWnd;

class OZPageView$PageViewDrawingWork$ScrollChangedTask
    implements Runnable
{

    final OZPageView$PageViewDrawingWork work;

    OZPageView$PageViewDrawingWork$ScrollChangedTask(OZPageView$PageViewDrawingWork work)
    {
        this.work = work;
    }

    @Override
    public void run()
    {
        if(work.owner.getOpenComponent() != null)
        {
            switch(work.owner.getOpenComponent().getComponentType())
            {
            default:
                break;

            // image picker
            case 82:
                work.owner.isSignPadAndImagePicker = true;
                return;

            // sign pad
            case 57:
                if(((ICSignPadWnd)work.owner.getOpenComponent()).getSignModeType() == 3)
                {
                    work.owner.isSignPadAndImagePicker = true;
                    return;
                }
                break;
            }
        }
        // The set flag also suppresses the first run after such a component closes, and is then
        // cleared. For example, with the picker open, then closed, then closed again, only the
        // third run notifies. A running animation also suppresses the call.
        if(!work.owner.isSignPadAndImagePicker && work.owner.getAnimation() == null)
            work.owner.nativeOnScrollChanged();
        work.owner.isSignPadAndImagePicker = false;
    }
}
