/*
 * Pairs an input component with a bitmap for it; OZPageView$2 recycles these bitmaps.
 */
package oz.main;

import android.graphics.Bitmap;

import oz.client.shape.ui.OZInputComponent;

class OZPageView$OZInputComponentBitmapHolder
{

    OZPageView$OZInputComponentBitmapHolder(OZPageView view)
    {
        pageView = view;
    }

    public Bitmap bitmap;
    public OZInputComponent comp;
    final OZPageView pageView;
}
