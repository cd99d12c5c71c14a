/*
 * Visits the page view's input components and passes each image picker a new size, together with
 * the page view's m_width and m_height. All four values are truncated to int, so 320.7 becomes
 * 320. OnFind returns false for every component.
 */
package oz.main;

import android.view.ViewGroup;

import oz.client.shape.ui.ICImagePickerWnd;
import oz.client.shape.ui.OZInputComponent;

class OZPageView$ImagePickerResizer extends OZPageView$OnFindCompWndListenerBase
{

    final OZPageView pageView;
    final float width;
    final float height;

    OZPageView$ImagePickerResizer(OZPageView view, float width, float height)
    {
        pageView = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean OnFind(ViewGroup group, OZInputComponent component)
    {
        // 82: image picker component
        if(component.getComponentType() == 82)
        {
            ICImagePickerWnd imagePicker = (ICImagePickerWnd)component;
            imagePicker.onGingerbreadSizeChanged((int)width, (int)height, (int)pageView.m_width, (int)pageView.m_height);
        }
        return false;
    }
}
