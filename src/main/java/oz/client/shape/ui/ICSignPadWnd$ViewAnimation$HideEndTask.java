/*
 * Runnable for the view animation that redraws the pad's page view and ends its ignore-scroll
 * state, unless the sign pad is in status 2 or 8.
 */
package oz.client.shape.ui;

class ICSignPadWnd$ViewAnimation$HideEndTask implements Runnable {
    final ICSignPadWnd$ViewAnimation owner;

    ICSignPadWnd$ViewAnimation$HideEndTask(ICSignPadWnd$ViewAnimation animation) {
        this.owner = animation;
    }

    public void run() {
        owner.owner.getPageView().invalidate();
        if (!owner.owner.isStatus(new int[]{2, 8}))
            owner.owner.getPageView().endIgnoreScrollEvent();
    }
}
