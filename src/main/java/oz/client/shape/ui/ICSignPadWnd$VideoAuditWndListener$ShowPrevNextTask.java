/*
 * Runnable posted by the video audit listener that calls showPrevNextComp with the previous
 * component id and isPrev as the flag, then requests a redraw with postInvalidate.
 */
package oz.client.shape.ui;

class ICSignPadWnd$VideoAuditWndListener$ShowPrevNextTask implements Runnable {
    final ICSignPadWnd$VideoAuditWndListener owner;

    private final boolean isPrev;

    ICSignPadWnd$VideoAuditWndListener$ShowPrevNextTask(ICSignPadWnd$VideoAuditWndListener listener, boolean isPrev) {
        this.owner = listener;
        this.isPrev = isPrev;
    }

    public void run() {
        if (this.isPrev) {
            owner.owner.showPrevNextComp(owner.owner.getPrevCompId(), true);
        } else {
            owner.owner.showPrevNextComp(owner.owner.getPrevCompId(), false);
        }
        owner.owner.postInvalidate();
    }
}
