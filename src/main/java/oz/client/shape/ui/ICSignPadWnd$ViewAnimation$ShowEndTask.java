/*
 * Runnable that ends a sign pad view animation: it sets the owner's white colour, repaints the
 * page view, pauses, then passes the owner's isShow flag to the page view.
 */
package oz.client.shape.ui;

class ICSignPadWnd$ViewAnimation$ShowEndTask implements Runnable {
    final ICSignPadWnd$ViewAnimation owner;

    ICSignPadWnd$ViewAnimation$ShowEndTask(ICSignPadWnd$ViewAnimation animation) {
        this.owner = animation;
    }

    public void run() {
        owner.owner.setColorWhite(true);
        owner.owner.getPageView().invalidate();
        try {
            // An interrupt only cuts the 100 ms pause short; the animation flag is set either way.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
        }
        owner.owner.getPageView().setSignPadAnimation(owner.owner.isShow);
    }
}
