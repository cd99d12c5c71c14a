/*
 * Recycles the bitmap of each holder in the given list when run; the list reference itself is
 * stored, so its entries are read at run time.
 */
package oz.main;

import java.util.ArrayList;

class OZPageView$BitmapRecycleTask
    implements Runnable
{

    final OZPageView pageView;
    final ArrayList animationHolder;

    OZPageView$BitmapRecycleTask(OZPageView view, ArrayList list)
    {
        pageView = view;
        animationHolder = list;
    }

    @Override
    public void run()
    {
        for(int i = 0; i < animationHolder.size(); i++)
            ((OZPageView$OZInputComponentBitmapHolder)animationHolder.get(i)).bitmap.recycle();

    }
}
