/*
 * Sets the page view's visibility to the value given at construction when run, so the change can
 * be posted as a Runnable.
 */
package oz.main;

class OZPageView$ProgressVisibilityTask
    implements Runnable
{

    final OZPageView pageView;
    final int visibility;

    OZPageView$ProgressVisibilityTask(OZPageView view, int visibility)
    {
        pageView = view;
        this.visibility = visibility;
    }

    @Override
    public void run()
    {
        pageView.setVisibility(visibility);
    }
}
