/*
 * Tracks the life of the page view's highlight surface through mHighlightSurfaceReady, which is
 * set when the surface is created and cleared when it is destroyed.
 */
package oz.main;

import android.util.Log;
import android.view.SurfaceHolder;

class OZPageView$HighlightSurfaceCallback
    implements SurfaceHolder.Callback
{

    final OZPageView pageView;

    OZPageView$HighlightSurfaceCallback(OZPageView view)
    {
        pageView = view;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        Log.d("OZViewer", "highlight surfaceCreated");
        pageView.mHighlightSurfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // The flag is cleared before the wait on mHighlightHolder, so it already reads false while
        // this callback blocks, and the callback returns only after that wait.
        pageView.mHighlightSurfaceReady = false;
        Log.d("OZViewer", "highlight surface waiting for draw work");
        // Blocks until any drawing that holds the highlight holder has finished
        synchronized(pageView.mHighlightHolder)
        {
            Log.d("OZViewer", "highlight surfaceDestroyed");
        }
    }
}
